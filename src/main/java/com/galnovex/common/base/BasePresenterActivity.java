/*
 * Base activity that builds its presenter in onCreate through the subclass's getPresenter and
 * implements the IBaseView feedback methods. Progress uses one lazily created LoadingDialog, and
 * toasts skip null or empty text. onDestroy dismisses the dialog, then calls the presenter's
 * onDestroy and drops it. finish dismisses the dialog before closing. BasePresenterFragment
 * forwards its progress calls here, so a fragment and its host activity share this dialog.
 */
package com.galnovex.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galnovex.common.widget.LoadingDialog;

public abstract class BasePresenterActivity<P extends IBasePresenter> extends AppCompatActivity implements IBaseView{
    /**
     * Null before onCreate and after onDestroy, which is why cancelNetWork checks it.
     */
    public P presenter;
    /**
     * One dialog per activity, created on the first showProgress and then reused, so repeated
     * calls update its text and cancelable flag instead of stacking dialogs.
     */
    private LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = getPresenter();
    }

    @Override
    public void showProgress() {
        showProgress("");
    }

    @Override
    public void showProgress(String msg) {
        // Progress is not cancelable unless the three-argument form asks for it.
        showProgress(msg, false);
    }

    @Override
    public void showProgress(String msg, boolean cancelable) {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setLoadText(msg);
        }
        // A dialog that is already showing only gets its text and flag updated. A new one is not
        // shown while the activity is finishing.
        if (!loadingDialog.isShowing()) {
            if (!isFinishing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void dismissProgress() {
        // This does nothing once the activity is finishing, which is why finish calls it before
        // super.finish, while isFinishing is still false.
        if (!this.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog.cancel();
            }
        }
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showCenterToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    @Override
    public void cancelNetWork() {
        if (presenter != null) {
            presenter.cancelNetWork();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses directly rather than through dismissProgress, because by now isFinishing is
        // usually true and dismissProgress would skip it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        // Through BasePresenterImp, the presenter's onDestroy cancels the api work tied to this
        // view and releases both references.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void finish() {
        dismissProgress();
        super.finish();
    }

    protected abstract P getPresenter();

}
