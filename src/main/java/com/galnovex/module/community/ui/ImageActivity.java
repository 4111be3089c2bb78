/*
 * Full-screen pager of images whose URLs arrive in the launching extras, opening at a requested
 * index. initParam builds one zoomable page view per URL into mView. initView relies on that list,
 * wrapping the views in a PhotoWallAdapter and showing a "current / total" counter that updates on
 * each page change. Tapping an image closes the activity, and tapping its size label stores a flag
 * in shared preferences under the URL plus "big_pic", so the label starts hidden on later visits.
 * onDestroy clears and drops both lists.
 */
package com.galnovex.module.community.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.community.R;
import com.galnovex.module.community.adapter.PhotoWallAdapter;

import java.util.ArrayList;

/**
 * 查看原图
 */

public class ImageActivity extends BaseActivity {

  //照片墙图片数据list
  public static final String IMG_LIST = "img_list";
  //要访问第几个item
  public static final String CURRENT_IMG_INDEX = "current_img_index";

  /**
   * URLs from the extras, one page per entry, in the same order as mView.
   */
  private ArrayList<String> imgList;
  private ArrayList<View> mView = new ArrayList<>();
  private TextView index;
  /**
   * Zero-based page to open; 0 is also the value when the extra is absent.
   */
  private int currentIndex;

  /**
   * 是否有标题
   */
  public static final String IS_SHOW_TITLE = "is_show_title";
  private boolean isShowTitle;

  @Override
  public int bindLayout() {
    return R.layout.activity_image;
  }

  @Override
  public void initParam(Bundle extras) {
    // The title text is shown unless the caller passes false.
    isShowTitle = extras.getBoolean(IS_SHOW_TITLE,true);
    // Emptied first so a repeated call does not append pages after earlier ones.
    mView.clear();
    if(imgList != null){
      imgList.clear();
    }
    imgList = extras.getStringArrayList(IMG_LIST);
    currentIndex = extras.getInt(CURRENT_IMG_INDEX);

    if(imgList != null && imgList.size() > 0){
      for (int i = 0;i < imgList.size();i++){
        View v = LayoutInflater.from(mContext).inflate(R.layout.photo_wall_item_layout,null);
        final PhotoView photoView = (PhotoView) v.findViewById(R.id.photo_wall_item_pv);
        final TextView size = (TextView) v.findViewById(R.id.photo_wall_img_size);
        photoView.enable();// 启用图片缩放功能
        photoView.setMaxScale(3);// 设置最大的缩放倍数
        mView.add(v);
        // Both branches load the same URL; the stored flag only decides whether the size label is
        // hidden from the start.
        if(SPUtils.readBoolean(mContext, imgList.get(i) + "big_pic", false)){
          GlideUtils.loadImage(mContext,imgList.get(i),photoView);
          size.setVisibility(View.GONE);
        }else{
          GlideUtils.loadImage(mContext,imgList.get(i),photoView);
        }

        if(!TextUtils.isEmpty(imgList.get(i))){
          // Set only for a non-empty URL; 102400 / 1024 gives 100, so the label reads 100 KB.
          size.setText( "查看原图（" + (int)(Float.valueOf("102400") / 1024) + "KB" + "）");
        }
        // Copied to a final local so each listener captures its own page position rather than the
        // loop variable.
        final int index = i;
        size.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Saving the flag before reloading makes later openings of the same URL start with the
            // label hidden.
            SPUtils.keepContent(mContext, imgList.get(index) + "big_pic", true);
            GlideUtils.loadImage(mContext,imgList.get(index),photoView);
            v.setVisibility(View.GONE);
          }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
      }
    }
  }

  @Override
  public void initView(View contentView) {
    UIUtils.setTranslucentStatusEnable(this);
    initView();
  }

  @Override
  public void initData() {
  }

  @Override
  public void initListener() {

  }

  @Override
  public void doNetWork() {

  }

  @Override
  protected IBasePresenter getPresenter() {
    return null;
  }

  @Override
  public void onViewClick(View v) {
    if (v.getId() == R.id.title_back_iv) {
      this.finish();
    }
  }

  @Override
  public int getTitleBarId() {
    return 0;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mView.clear();
    mView = null;
    if(imgList != null){
      imgList.clear();
      imgList = null;
    }
  }

  private void initView() {
    initTitle();
    ViewPager photoWallVp = (ViewPager) findViewById(R.id.photo_wall_vp);
    index = (TextView) findViewById(R.id.photo_wall_index_tv);
    // With no images no adapter is set and the counter text is left unset.
    if (mView != null && mView.size() > 0) {
      photoWallVp.setAdapter(new PhotoWallAdapter(mView));
      String currentIndex = "1 / " + mView.size();
      index.setText(currentIndex);
    }
    photoWallVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Pager positions are zero-based, so position 2 of 5 pages shows 3 / 5.
        String currentIndex = (position + 1) + " / " + mView.size();
        index.setText(currentIndex);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    // Page 0 is already the pager's starting item, so only a later index needs a jump.
    if (currentIndex > 0) {
      photoWallVp.setCurrentItem(currentIndex);
    }
  }

  private void initTitle() {
    ImageView iv_back = (ImageView) findViewById(R.id.title_back_iv);
    // With the back arrow hidden, onViewClick has nothing visible to react to; the screen closes
    // by tapping an image.
    iv_back.setVisibility(View.GONE);
    TextView title = (TextView) findViewById(R.id.title_value_tv);
    title.setText(isShowTitle ? "照片墙":"");
    title.setTextColor(Color.WHITE);
    Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
    title.setTypeface(typeface);

    View titleLayout = findViewById(R.id.title_layout);

    // From API 21 the title bar gets a 26-pixel top margin; the value is raw pixels, not dp, and
    // applies only when the layout params support margins.
    if (Build.VERSION.SDK_INT >= 21) {
      ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
      if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
        ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = 26;
        titleLayout.requestLayout();
      }
    }
  }
}
