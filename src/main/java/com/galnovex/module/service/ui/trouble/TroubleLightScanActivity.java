/*
 * Drives a camera screen that captures a photo of a warning light and shows what the presenter
 * finds out about it. Pressing scan hides the previous result, starts the camera preview and
 * queues a capture three seconds later through the Handler. When the picture arrives, it is
 * cropped and shown, and the full JPEG bytes go to the presenter as Base64. The presenter answers
 * through queryTroubleDetailSucc, queryTroubleDetailFailed or getImageClassifyFailed, and each of
 * these restores the buttons. While a scan runs, btnScan is GONE, and onResume uses that state to
 * restart an interrupted scan.
 */
package com.galnovex.module.service.ui.trouble;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.cameraview.CameraImpl;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.utils.Base64Util;
import com.galnovex.common.utils.GlideUtils;
import com.galnovex.module.service.R;
import com.galnovex.module.service.bean.TroubleLightDetailBean;
import com.galnovex.module.service.presenter.ITroubleLightScanPresenter;
import com.galnovex.module.service.presenter.impl.TroubleLightScanPresenterImpl;
import com.galnovex.module.service.ui.dialog.TroubleLightGuideDialog;

import me.pqpo.smartcameralib.MaskView;
import me.pqpo.smartcameralib.SmartCameraView;

/**
 * 故障灯扫描
 */
public class TroubleLightScanActivity extends BaseActivity<ITroubleLightScanPresenter> implements ITroubleLightScanPresenter.ITroubleLightScanView {

    /**
     * The only message code used; takePicture schedules it and onPause cancels it.
     */
    private static final int MSG_TAKE_PICTURE = 0;

    private TextView tvHistory;
    private TextView tvGuide;
    private TextView tvTroubleName;
    private RelativeLayout rlScan;
    private SmartCameraView mCameraView;
    private TextView tvScanFailed;
    private ImageView ivBgResult;
    private ImageView ivTroubleLight;
    private TextView tvTroubleDesc;
    private Button btnScan;

    /**
     * Created on the main thread, so messages run there; every message, whatever its code,
     * triggers a capture and shows the progress indicator that the result callbacks later dismiss.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mCameraView.takePicture();
            showProgress();
        }
    };

    @Override
    protected ITroubleLightScanPresenter getPresenter() {
        // The presenter gets this activity as its view so it can call the success and failure
        // methods below.
        return new TroubleLightScanPresenterImpl(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_trouble_light_scan;
    }

    @Override
    public void initView(View view) {
        tvHistory = findViewById(R.id.tv_history);
        tvGuide = findViewById(R.id.tv_guide);
        tvTroubleName = findViewById(R.id.tv_trouble_name);
        rlScan = findViewById(R.id.rlScan);
        mCameraView = findViewById(R.id.camera_view);
        tvScanFailed = findViewById(R.id.tv_scan_failed);
        ivBgResult = findViewById(R.id.iv_bg_result);
        ivTroubleLight = findViewById(R.id.iv_trouble_light);
        tvTroubleDesc = findViewById(R.id.tv_trouble_desc);
        btnScan = findViewById(R.id.btn_scan);

        initTitleBar(getString(R.string.title_trouble_light));
        // Runs after the camera view is found, because the mask comes from mCameraView.
        initMaskView();
    }

    private void initMaskView() {
        // The cast requires the camera view's current mask to be a MaskView.
        MaskView maskView = ((MaskView) mCameraView.getMaskView());
        maskView.setShowScanLine(false);
        // No scan line and square corners: the mask is a plain rectangle.
        maskView.setMaskRadius(0);

        // Deferred with post until layout has run; read directly in initView, the width and height
        // would still be 0.
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                int width = mCameraView.getWidth();
                int height = mCameraView.getHeight();
                maskView.setMaskSize(width, height);
            }
        });

        // 设置自定义的MaskView
        mCameraView.setMaskView(maskView);
    }

    @Override
    public void doNetWork() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View view) {
        // Scan branch: disables history and guide so the user cannot leave or open the dialog
        // mid-scan, and hides btnScan, which marks a scan as running.
        if (view.getId() == R.id.btn_scan) {
            tvHistory.setEnabled(false);
            tvGuide.setEnabled(false);
            btnScan.setEnabled(false);
            btnScan.setVisibility(View.GONE);
            mCameraView.setVisibility(View.VISIBLE);
            tvTroubleName.setVisibility(View.INVISIBLE);
            ivBgResult.setVisibility(View.GONE);
            ivTroubleLight.setVisibility(View.GONE);
            tvScanFailed.setVisibility(View.GONE);
            // Resets the description to the scan hint, replacing any previous result text.
            tvTroubleDesc.setText(getString(R.string.trouble_light_scan_tip));

            // Preview and scan start first; takePicture only queues the capture for 3000 ms later
            // so the camera has time to run.
            mCameraView.start();
            mCameraView.startScan();
            takePicture();

        } else if (view.getId() == R.id.tv_history) {
            startActivity(new Intent(this, TroubleLightHistoryListActivity.class));

        } else if (view.getId() == R.id.tv_guide) {
            // Calls onPause directly to stop the camera and cancel a queued capture while the
            // guide is open; cancelling the dialog calls onResume, which restarts only if a scan
            // was running.
            onPause();
            TroubleLightGuideDialog dialog = new TroubleLightGuideDialog(this);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onResume();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void initListener() {
        tvHistory.setOnClickListener(this);
        tvGuide.setOnClickListener(this);
        btnScan.setOnClickListener(this);

        // Every captured frame goes through this callback, whether a scan or an onResume restart
        // took it.
        mCameraView.addCallback(new CameraImpl.Callback() {
            @Override
            public void onPictureTaken(CameraImpl camera, final byte[] data) {
                super.onPictureTaken(camera, data);

                // 按MaskView区域裁剪拍到的图片
                mCameraView.cropJpegImage(data, new SmartCameraView.CropCallback() {
                    @Override
                    public void onCropped(Bitmap bitmap) {
                        // A non-null crop counts as a valid capture: the camera stops and the
                        // cropped image stays on screen while the presenter works.
                        if (bitmap != null) {
                            mCameraView.stop();
                            mCameraView.stopScan();
                            mCameraView.setVisibility(View.GONE);
                            ivBgResult.setVisibility(View.VISIBLE);
                            ivBgResult.setImageBitmap(bitmap);

                            // data为拍照得到的图片字节，base64编码后传入Presenter
                            presenter.getEasyDlConfig(Base64Util.encode(data));

                        } else {
                            // A null crop brings the camera view back and goes down the shared
                            // failure path, which shows btnScan again.
                            ivBgResult.setVisibility(View.GONE);
                            mCameraView.setVisibility(View.VISIBLE);
                            getImageClassifyFailed();
                        }
                    }
                });
            }
        });
    }

    /**
     * 故障灯识别失败
     */
    @Override
    public void getImageClassifyFailed() {
        // Hides the progress indicator shown by the Handler, then re-enables all three controls
        // and shows the retry state.
        dismissProgress();
        tvScanFailed.setVisibility(View.VISIBLE);
        btnScan.setVisibility(View.VISIBLE);
        tvTroubleDesc.setText(getString(R.string.trouble_light_scan_tip));
        tvHistory.setEnabled(true);
        tvGuide.setEnabled(true);
        btnScan.setEnabled(true);
    }

    /**
     * 根据训练结果查询故障灯详情：名称、排查方法、图片
     *
     * @param troubleName
     */
    @Override
    public void queryTroubleDetailSucc(TroubleLightDetailBean troubleName) {
        // Success: shows the title, a fixed result background in place of the photo, the light
        // image loaded by URL, and the description, then re-enables the controls.
        dismissProgress();
        tvTroubleName.setVisibility(View.VISIBLE);
        tvTroubleName.setText(troubleName.getTitle());
        // Replaces the cropped photo set in onCropped with a fixed background image.
        ivBgResult.setImageResource(R.drawable.img_bg_trouble_reslut);
        ivTroubleLight.setVisibility(View.VISIBLE);
        GlideUtils.loadImage(mContext, troubleName.getUrl(), ivTroubleLight);
        tvTroubleDesc.setVisibility(View.VISIBLE);
        tvTroubleDesc.setText(troubleName.getMessage());

        btnScan.setVisibility(View.VISIBLE);
        tvHistory.setEnabled(true);
        tvGuide.setEnabled(true);
        btnScan.setEnabled(true);
    }

    /**
     * 根据训练结果查询故障灯详情失败
     */
    @Override
    public void queryTroubleDetailFailed() {
        // Hides the camera view first; the rest is the same failure handling as classification.
        mCameraView.setVisibility(View.GONE);
        getImageClassifyFailed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // btnScan is GONE only between pressing scan and a result or failure, so only an
        // interrupted scan restarts, for example after the guide dialog is cancelled.
        if (btnScan.getVisibility() == View.GONE) {
            mCameraView.start();
            mCameraView.startScan();
            takePicture();
        }
    }

    private void takePicture() {
        // Clearing first keeps a single capture pending; two calls 1000 ms apart give one capture
        // 3000 ms after the second call.
        handler.removeMessages(MSG_TAKE_PICTURE);
        handler.sendEmptyMessageDelayed(MSG_TAKE_PICTURE, 3000L);
    }

    @Override
    protected void onPause() {
        // The camera stops before the superclass pause runs; scanning stops after it.
        mCameraView.stop();
        super.onPause();
        mCameraView.stopScan();
        // Drops a queued capture so the Handler does not call takePicture on a stopped camera.
        handler.removeMessages(MSG_TAKE_PICTURE);
    }
}
