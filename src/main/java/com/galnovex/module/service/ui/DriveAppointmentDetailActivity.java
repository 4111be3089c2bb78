/*
 * Shows one test-drive appointment, fetched by the "business_id" extra: the customer's name with
 * an honorific, the dealer, a status caption, a step timeline in a child fragment, and the service
 * comments. doNetWork asks the presenter for the detail and getDetailSucc fills the views; the
 * timeline fragment is attached in initView, before any detail is requested. Once the appointment
 * is completed a comment button appears; the dialog it opens sends text to the presenter, and
 * saveDriveCommentSucc appends the saved comment to commentList, which initComment sets from each
 * loaded detail.
 */
package com.galnovex.module.service.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.constant.Constants;
import com.galnovex.common.view.CommonItemView;
import com.galnovex.common.view.NoScrollListView;
import com.galnovex.module.service.R;
import com.galnovex.module.service.adapter.ServiceCommentAdapter;
import com.galnovex.module.service.bean.DriveAppointmentDetialBean;
import com.galnovex.module.service.constant.ServiceConstants;
import com.galnovex.module.service.presenter.IDriveAppointmentDetailPresenter;
import com.galnovex.module.service.presenter.impl.DriveAppointmentDetailPresenterImpl;
import com.galnovex.module.service.ui.dialog.DriveCommentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * description：试驾预约详情
 */
@Route(path = RouterPath.ACTIVITY_SERVICE_TEST_DRIVE_APPOINTMENT_DETAIL)
public class DriveAppointmentDetailActivity extends BaseActivity<IDriveAppointmentDetailPresenter>
        implements IDriveAppointmentDetailPresenter.IDriveAppointmentDetailView {
    /**
     * Bundle.getInt yields 0 when the extra is missing; the id is used both to load the detail and
     * to attach a new comment.
     */
    private int businessId;//列表跳过来需要id

    private TextView tvUserName;//用户姓名
    private TextView tvStatusDesc;//状态描述
    private CommonItemView itemDealer;//经销商信息

    private DriveAppointmentProcessFragment processFragment;

    private NoScrollListView lvServiceComment;//服务评价
    private TextView tvTitleComment;
    private Button btnComment;
    /**
     * Set by initComment to the detail's evaluation list and appended to by saveDriveCommentSucc;
     * it can be null when the detail has none.
     */
    private List<DriveAppointmentDetialBean.CommentBean> commentList;

    @Override
    protected IDriveAppointmentDetailPresenter getPresenter() {
        return new DriveAppointmentDetailPresenterImpl(this);
    }

    @Override
    public void initParam(Bundle bundle) {
        businessId = bundle.getInt("business_id");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_drive_appointment_detail;
    }

    @Override
    public void initView(View contentView) {
        initTitleBar(getString(R.string.my_appointment));
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvStatusDesc = (TextView) findViewById(R.id.tv_status_desc);
        itemDealer = (CommonItemView) findViewById(R.id.item_dealer);
        lvServiceComment = (NoScrollListView) findViewById(R.id.lv_service_comment);
        tvTitleComment = (TextView) findViewById(R.id.tv_title_comment);
        btnComment = (Button) findViewById(R.id.btn_comment);
        initProcessUi();
    }

    private void initProcessUi() {
        // commitAllowingStateLoss avoids the exception a plain commit raises after the activity
        // state was saved; the commit itself runs asynchronously.
        processFragment = new DriveAppointmentProcessFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_process, processFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Created lazily on the first click and then reused; saveDriveCommentSucc clears its input
     * after each successful save.
     */
    private DriveCommentDialog commentDialog;

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_comment) {//添加评价
            if (commentDialog == null) {
                commentDialog = new DriveCommentDialog(this, new DriveCommentDialog.OnCommentDialogClickListener() {
                    @Override
                    public void onConfirm(String comment) {
                        // The dialog's text is sent with the appointment id; the result comes back
                        // through saveDriveCommentSucc.
                        presenter.saveDriveComment(businessId, comment);
                    }
                });
            }
            commentDialog.show();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        btnComment.setOnClickListener(this);
    }

    @Override
    public void doNetWork() {
        presenter.getDetail(businessId);
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public void getDetailSucc(final DriveAppointmentDetialBean data) {
        showEmptyView(0);
        if (data != null) {
            // Any sex value other than GENDER_MAN gets the madam suffix; a male customer's name
            // ends up as honorific + name + sir.
            String userSex = data.getSex() == Constants.GENDER_MAN ? getString(R.string.sir) : getString(R.string.madam);
            tvUserName.setText(getString(R.string.honorific) + data.getName() + userSex);
            itemDealer.setLeftText(data.getDealerName());
            //状态左上角描述
            switch (data.getAppointmentStatus()) {
                case ServiceConstants.APPOINTMENT_STATUS_COMMITED://已提交
                    tvStatusDesc.setText(R.string.appointment_status_desc_commited);
                    break;
                case ServiceConstants.APPOINTMENT_STATUS_CONFIRMED://已确认
                    tvStatusDesc.setText(R.string.appointment_status_desc_confirmed);
                    break;
                case ServiceConstants.APPOINTMENT_STATUS_COMPLETED://已完成
                    tvStatusDesc.setText(R.string.appointment_status_desc_completed);
                    break;
                case ServiceConstants.APPOINTMENT_STATUS_CANCELED://已取消
                    tvStatusDesc.setText(R.string.appointment_status_desc_canceled);
                    break;
            }
            // The timeline is fed only when the detail has at least one follow-up step; passing
            // true makes it select the newest step.
            if (!processFragment.isDetached() && !data.getFollowList().isEmpty()) {
                processFragment.initData(data, true);
            }
            //服务评价
            initComment(data);
            int appointmentStatus = data.getAppointmentStatus();
            //已完成状态展示评价按钮
            btnComment.setVisibility(ServiceConstants.APPOINTMENT_STATUS_COMPLETED != appointmentStatus ?
                    View.GONE : View.VISIBLE);
            // The listener is replaced on each load, so it opens the dealer of the most recently
            // loaded detail.
            itemDealer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, DealerDetailActivity.class)
                            .putExtra("param_dealer_code", data.getDealerCode()));
                }
            });
        }
    }

    @Override
    public void saveDriveCommentSucc(DriveAppointmentDetialBean.CommentBean comment) {
        // The dialog is reused, so its text is cleared before the next comment.
        commentDialog.clearInput();
        // commentList is null when the detail had no evaluations. In that case the new comment
        // starts a fresh list, and the title is shown now that the list has an entry.
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        commentList.add(comment);
        tvTitleComment.setVisibility(View.VISIBLE);
        // A new adapter over the whole list redraws the comments including the one just added.
        lvServiceComment.setAdapter(new ServiceCommentAdapter(mContext, commentList));
    }

    /**
     * Runs on every detail load, so commentList is replaced by the server's list and any comment
     * appended locally since is superseded by it.
     */
    private void initComment(DriveAppointmentDetialBean detialBean) {
        commentList = detialBean.getEvaluationList();
        if (commentList == null || commentList.isEmpty()) {
            tvTitleComment.setVisibility(View.GONE);
        } else {
            //初始化评论列表
            tvTitleComment.setVisibility(View.VISIBLE);
            lvServiceComment.setAdapter(new ServiceCommentAdapter(mContext, commentList));
        }
    }

}
