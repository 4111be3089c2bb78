/*
 * Fragment counterpart of BasePresenterActivity: it builds its presenter in onCreate and releases
 * it in onDestroy. Progress calls are forwarded to the host activity when that host is a
 * BasePresenterActivity, so fragment and activity share one dialog. Toasts use the context saved
 * in onAttach.
 */
package com.galnovex.common.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BasePresenterFragment<P extends IBasePresenter> extends Fragment implements IBaseView{
    protected P presenter;
    /**
     * Saved in onAttach and used by both toast methods.
     */
    private Context context;

    /**
     * Null when the host is not a BasePresenterActivity, and then every progress method here does
     * nothing.
     */
    private BasePresenterActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof  BasePresenterActivity){
            this.activity = (BasePresenterActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter=getPresenter();
    }

    @Override
    public void showProgress() {
        showProgress("");
    }

    @Override
    public void showProgress(String msg) {
      // Forwarding happens only while the fragment is added to its activity, so calls that arrive
      // after detaching are dropped.
      if (activity!=null && isAdded()){
          activity.showProgress(msg);
      }
    }

    @Override
    public void showProgress(String msg, boolean cancelable) {
        if (activity!=null && isAdded()){
            activity.showProgress(msg,cancelable);
        }
    }

    @Override
    public void dismissProgress() {
        if (activity!=null && isAdded()){
            activity.dismissProgress();
        }
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void cancelNetWork() {
        // Unlike the activity version there is no null check here, so this must be called between
        // onCreate and onDestroy.
        presenter.cancelNetWork();
    }

    @Override
    public void showCenterToast(String msg) {
        // msg must be non-null here because isEmpty is called on it directly, while showToast
        // accepts null.
        if (!msg.isEmpty()) {
            Toast mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    protected abstract P getPresenter();

}
