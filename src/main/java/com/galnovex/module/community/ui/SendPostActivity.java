/*
 * Screen for writing and publishing a community post: a title, a rich-text body with inline
 * images, and an optional location. Images picked from the album or camera go to the presenter for
 * upload first. On success, their local paths are inserted into the editor on the main thread and
 * mapped to the returned URLs in imgUrlMap, which getEditData later uses to turn the editor
 * contents into HTML. The publish action in the title bar sends that HTML with the title, blockId
 * and address, and the presenter answers through sendPostSucc or sendPostFailed. The location
 * comes back from AddressSelectActivity through onActivityResult once the location permission is
 * granted.
 */
package com.galnovex.module.community.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.sendtion.xrichtext.RichTextEditor;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.galnovex.business.base.AddressSelectActivity;
import com.galnovex.business.utils.BusinessUtils;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.FileUtils;
import com.galnovex.common.utils.LogUtils;
import com.galnovex.common.utils.imagepicker.ImagePickerUtils;
import com.galnovex.common.widget.PictureSelectorDialog;
import com.galnovex.module.community.R;
import com.galnovex.module.community.bean.SendPostParam;
import com.galnovex.module.community.presenter.ISendPostPresenter;
import com.galnovex.module.community.presenter.impl.SendPostPresenterImp;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view; the presenter callbacks at the bottom dismiss the progress
 * dialog, insert uploaded images, or finish the screen.
 */
public class SendPostActivity extends BaseActivity<ISendPostPresenter> implements ISendPostPresenter.ISendPostView {

    private static final String TAG = "SendPostActivity";

    private EditText etTitle;
    private RichTextEditor etContent;
    private RelativeLayout rlAddImage;
    private RelativeLayout rlLocate;
    private RelativeLayout rlKeyboard;
    private TextView tvAddress;
    private LinearLayout llLocation;
    private ImageView ivDeleteLocation;
    /**
     * Local paths of the latest pick only; it is replaced on every pick, and uploadFilesSucc reads
     * it by index.
     */
    private ArrayList<String> imgPathList = new ArrayList<>();

    /**
     * Matched in onActivityResult to recognise the address picker's result.
     */
    private static final int REQUEST_CODE_ADDRESS_SELECT = 16;

    private int blockId = 1;//发文章时选择的板块id 默认随便写了个id
    private HashMap<String, String> imgUrlMap = new HashMap<>();//后台返回的图片链接 和imgPathList 里的路径 对应
    private Disposable subsInsert;//图片插入订阅
    /**
     * Null until a location is picked and "" after it is removed; it is sent as the post position
     * in either state.
     */
    private String address;//地址

    @Override
    protected ISendPostPresenter getPresenter() {
        return new SendPostPresenterImp(this);
    }

    @Override
    public void initParam(Bundle arguments) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_send_post;
    }

    @Override
    public void initView(View view) {

        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        rlAddImage = findViewById(R.id.rl_add_image);
        rlLocate = findViewById(R.id.rl_locate);
        rlKeyboard = findViewById(R.id.rl_keyboard);
        tvAddress = findViewById(R.id.tv_address);
        llLocation = findViewById(R.id.ll_location);
        ivDeleteLocation = findViewById(R.id.iv_delete_location);

        // Publish starts disabled; afterTextChanged and the onComplete of insertImagesAsync enable
        // it only while the title is non-empty.
        tvRight.setEnabled(false);
        tvRight.setTextColor(getResources().getColorStateList(R.color.selector_color_title_right_text));
        initTitleBar(getString(R.string.send_post), getString(R.string.publish), new OnRightClickListener() {

            @Override
            public void onRightClick(View view) {
                CommonUtils.closeKeyBoard(mContext);//关闭键盘
                // Only the body is checked here, since an empty title already keeps the button
                // disabled. A body holding only images that have no valid uploaded URL builds to
                // "" and is rejected with a toast.
                if(!TextUtils.isEmpty(getEditData())){
                    SendPostParam param = new SendPostParam();
                    param.setBlockId(blockId);
                    param.setTitle(etTitle.getText().toString());
                    param.setContent(getEditData());
                    param.setUserId(AccountUtils.getUserId());
                    param.setPosition(address);
                    // The progress dialog shown next is dismissed in sendPostFailed; on success
                    // the activity finishes instead.
                    presenter.sendPost(param);
                    showProgress("");
                }else{
                    showToast(getString(R.string.content_cannot_empty));
                }
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        if(R.id.rl_add_image == v.getId()){
            showPicSelectDialog();
        }
        else if(R.id.rl_keyboard == v.getId()){
            if(CommonUtils.isOpenKeyBoard(this)){
                CommonUtils.closeKeyBoard(this);
            }
        }
        else if(R.id.rl_locate == v.getId()) {
            // Only on API 23 and above does a tap open the address picker, and only after the
            // location permission group is granted.
            if (Build.VERSION.SDK_INT >= 23) {
                AndPermission.with(this).runtime().permission(Permission.Group.LOCATION).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Intent intent = new Intent(mContext, AddressSelectActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_ADDRESS_SELECT);
                    }
                }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        //TODO 暂时不做任何处理
                    }
                }).start();
            }
        }
        else if(R.id.iv_delete_location == v.getId()){
            llLocation.setVisibility(View.GONE);
            // Reset to "" rather than null, so a later publish sends an empty position.
            address = "";
        }
    }

    private void showPicSelectDialog(){
        PictureSelectorDialog dialog = new PictureSelectorDialog(mContext);
        dialog.show();
        // Album and camera results both end in updateImages, so either path triggers an upload.
        dialog.setOnDialogClickListener(new PictureSelectorDialog.OnDialogClickListener() {
            @Override
            public void onPhotoAlbum() {
                ImagePickerUtils.getMultiPickerBuilder(10).pick(activity, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        updateImages(items);
                    }
                });
            }

            @Override
            public void onTakePhoto() {
                // A millisecond timestamp as the photo name keeps successive shots from sharing a
                // name.
                String name = "" + System.currentTimeMillis();
                ImagePicker.takePhoto(activity, name, false, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        updateImages(items);
                    }
                });
            }
        });
    }

    private void updateImages(ArrayList<ImageItem> images) {
        // Only the newest selection is uploaded and inserted; images inserted earlier keep their
        // entries in imgUrlMap.
        imgPathList.clear();
        for (ImageItem localMedia : images) {
            imgPathList.add(localMedia.getPath());
        }
        // Nothing reaches the editor yet; the images are inserted only after uploadFilesSucc
        // reports the upload.
        presenter.uploadFiles(imgPathList);
        showProgress(getString(R.string.updating));
    }

    @Override
    public void initListener() {
        rlAddImage.setOnClickListener(this);
        rlKeyboard.setOnClickListener(this);
        rlLocate.setOnClickListener(this);
        ivDeleteLocation.setOnClickListener(this);
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //判断标题是否为空, 并决定是否使能标题栏上的发送按钮
                tvRight.setEnabled(editable.length() > 0);

                //限制输入字数
                int selectionStart = etTitle.getSelectionStart();
                // The limit uses the cursor position, not the text length, so text edited before
                // position 30 is not trimmed.
                if(selectionStart - 1 >= 0){
                    if(selectionStart > 30){//标题最多输入30个字
                        int index = selectionStart - 1;
                        // Deletes the character just before the cursor. For example, typing a 31st
                        // character at the end gives selectionStart 31, and index 30 is removed.
                        // The delete edits the text again and re-enters this watcher, so an
                        // overshooting paste is trimmed one character per pass until the cursor
                        // reaches 30.
                        etTitle.getText().delete(index, index + 1);
                        Toast.makeText(mContext, R.string.word_limit_exceeded, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void insertImagesAsync(final ArrayList<String> imgPathList) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    // measure(0,0) fills in getMeasuredWidth, which onNext passes to insertImage
                    // as the width for each image.
                    etContent.measure(0,0);
                    for (String imgPath : imgPathList) {
                        // One event per path, delivered in pick order to onNext on the main
                        // thread.
                        emitter.onNext(imgPath);
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//subscribe是运行在io，onNext是主线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onComplete() {
                        tvRight.setEnabled(!TextUtils.isEmpty(etTitle.getText()));//如果标题不为空，则使能发表按钮
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "insertImagesAsync: " + e.getMessage());
                        showToast(getString(R.string.img_insert_failed));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        subsInsert = d;
                    }

                    @Override
                    public void onNext(String imgPath) {
                        //调用RichEditor的方法，去插入图片
                        etContent.insertImage(imgPath, etContent.getMeasuredWidth());
                    }
                });
    }

    /**
     * Builds the HTML body. Each text block becomes an escaped div, e.g. "a<b" becomes
     * "<div>a&lt;b</div>". Images go in only if their upload URL is valid. Returns "" when nothing
     * qualifies.
     */
    private String getEditData() {
        List<RichTextEditor.EditData> editList = etContent.buildEditData();
        StringBuilder content = new StringBuilder();
        for (RichTextEditor.EditData itemData : editList) {
            // A block with text is written as text, so any image path on the same block is
            // ignored.
            if (!TextUtils.isEmpty(itemData.inputStr)) {
                content.append("<div>");
                content.append(TextUtils.htmlEncode(itemData.inputStr));
                content.append("</div>");
            } else if (itemData.imagePath != null) {
                String imgUrl = imgUrlMap.get(itemData.imagePath);
                if(CommonUtils.isValidUrl(imgUrl)){
                    content.append("<img src=\"");
                    content.append(imgUrl);
                    content.append("\"/>");
                }
            }
        }
        return content.toString();
    }

    @Override
    public void doNetWork() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void sendPostSucc() {
        BusinessUtils.showScoreAddToast(this, "1006");//发表论坛文章成功
        // RESULT_OK tells the calling screen that a post was published.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void sendPostFailed() {
        dismissProgress();
    }

    @Override
    public void uploadFilesSucc(Map<String, String> urlMap) {
        dismissProgress();
        // Insertion is only scheduled here; onNext runs later on the main thread, and imgUrlMap is
        // read only when the user publishes.
        insertImagesAsync(imgPathList);
        // Pairs the i-th picked path with the URL the presenter returned under that file's name
        // with suffix. For example, /sdcard/a/b.jpg is looked up as b.jpg.
        for(int i = 0; i < urlMap.size(); i++){
            String path = imgPathList.get(i);
            String name = FileUtils.getFileNameWithSuffix(path);
            imgUrlMap.put(path, urlMap.get(name));
        }
    }

    @Override
    public void uploadFilesFailed() {
        dismissProgress();
        showToast(getString(R.string.img_upload_failed));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the current address unchanged.
        if(RESULT_OK != resultCode){
            return;
        }
        if(REQUEST_CODE_ADDRESS_SELECT == requestCode) {
            // The address picker returns a PoiItem under "arg_param_obj"; its title is both shown
            // and sent as the position.
            PoiItem poiItem = data.getParcelableExtra("arg_param_obj");
            address = poiItem.getTitle();
            llLocation.setVisibility(View.VISIBLE);
            tvAddress.setText(address);
        }

    }
}
