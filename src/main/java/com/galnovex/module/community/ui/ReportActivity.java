/*
 * Lets the user report content by ticking one or more preset reasons in a three-column grid and
 * adding an optional description. The ReportParam received in the extras is filled with the joined
 * reasons and the description, then sent through the presenter. The submit button in the title bar
 * starts disabled and is enabled while at least one reason is ticked. On success a toast is shown
 * and the screen closes, and on failure only the progress dialog is dismissed.
 */
package com.galnovex.module.community.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galnovex.common.base.BaseActivity;
import com.galnovex.module.community.R;
import com.galnovex.module.community.adapter.ReportContentAdapter;
import com.galnovex.module.community.bean.ReportContentInfo;
import com.galnovex.module.community.bean.ReportParam;
import com.galnovex.module.community.presenter.IReportPresenter;
import com.galnovex.module.community.presenter.impl.ReportPresenterImp;

import java.util.ArrayList;

public class ReportActivity extends BaseActivity<IReportPresenter> implements IReportPresenter.IReportView {
    private ReportParam reportParam;
    private RecyclerView recyclerView;
    private ArrayList<ReportContentInfo> reportList;
    private ReportContentAdapter adapter;
    private EditText etDes;
    private TextView tvWordsNum;

    @Override
    protected IReportPresenter getPresenter() {
        return new ReportPresenterImp(this);
    }

    @Override
    public void initParam(Bundle bundle) {
        // Read under "report_param"; if it is missing, submit does nothing because the handler
        // checks for null.
        reportParam = (ReportParam) bundle.getSerializable("report_param");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_report;
    }

    @Override
    public void initView(View view) {
        initTitleBar(getString(R.string.report), getString(R.string.submit), new OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                if (reportParam != null) {
                    StringBuilder builder = new StringBuilder();
                    // Joins the texts of ticked reasons with commas in list order, e.g. ticking
                    // the first and third of "A", "B", "C" gives "A,C"; with none ticked the type
                    // is an empty string.
                    for (int i = 0; i < reportList.size(); i++) {
                        if (reportList.get(i).isChecked()) {
                            if (TextUtils.isEmpty(builder)) {
                                builder.append(reportList.get(i).getContent());
                            } else {
                                builder.append("," + reportList.get(i).getContent());
                            }
                        }
                    }
                    reportParam.setType(builder.toString());
                    reportParam.setDescription(etDes.getText().toString());
                    presenter.report(reportParam);
                    showProgress();
                }
            }
        });
        // Disabled until a reason is ticked; the item click handler toggles it.
        tvRight.setEnabled(false);
        tvRight.setTextColor(getResources().getColorStateList(R.color.selector_color_title_right_text));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_report);
        etDes = (EditText) findViewById(R.id.et_des);
        tvWordsNum = (TextView) findViewById(R.id.tv_words_num);
        // Creates reportList and the adapter, which initListener and the submit handler both use,
        // so it must run before either.
        initRecyclerView();
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        String[] reportOption = getResources().getStringArray(R.array.report_option);
        // One unticked entry per string in report_option, in resource order, and the same list is
        // handed to the adapter.
        reportList = new ArrayList<ReportContentInfo>();
        for (String str : reportOption) {
            reportList.add(new ReportContentInfo(str, false));
        }
        adapter = new ReportContentAdapter(R.layout.item_recycler_report_option, reportList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped reason in the list the adapter was given, then redraws only
                // that row.
                boolean checked = reportList.get(position).isChecked();
                reportList.get(position).setChecked(!checked);
                adapter.notifyItemChanged(position);
                //刷新状态
                boolean showConfirm = false;
                // showConfirm ends up true if any reason is still ticked, so unticking the last
                // one disables submit again.
                for (ReportContentInfo reportContentInfo : reportList) {
                    if (reportContentInfo.isChecked()) {
                        showConfirm = reportContentInfo.isChecked();
                    }
                }
                tvRight.setEnabled(showConfirm);
            }
        });
        etDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 100, e.g. 12 characters display as "(12/100)".
                tvWordsNum.setText("(" + etDes.getText().length() + "/100)");
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void doNetWork() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void reportSucc() {
        showToast(getString(R.string.report_succ));
        // Closing the screen after success ends this report flow.
        finish();
    }

    @Override
    public void reportFailed() {
        // Only the progress dialog is dismissed; the ticked reasons and text stay so the user can
        // submit again.
        dismissProgress();
    }
}
