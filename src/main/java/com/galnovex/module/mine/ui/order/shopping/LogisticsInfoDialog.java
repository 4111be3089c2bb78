/*
 * Displays one shipment in a centered modal: carrier name, tracking number and a list of tracking
 * entries from a `LogisticsInfoBean`, plus close and call buttons. The constructor fixes the
 * window layout and then calls `initView`, which reads the bean at once. The bean and its `info`
 * must therefore be non-null when the dialog is built.
 */
package com.galnovex.module.mine.ui.order.shopping;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovex.common.utils.CommonUtils;
import com.galnovex.common.utils.UIUtils;
import com.galnovex.common.view.CommonItemView;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.adapter.LogisticsInfoAdapter;
import com.galnovex.module.mine.bean.LogisticsInfoBean;

public class LogisticsInfoDialog extends Dialog {

    private RecyclerView recyclerView;
    private TextView tvCompany;
    private TextView tvCall;
    private ImageView ivClose;
    private CommonItemView itemCompany;
    private CommonItemView itemNo;
    private LogisticsInfoBean logisticsInfo;
    private Context context;

    public LogisticsInfoDialog(Context context,LogisticsInfoBean logisticsInfo) {
        // The content view must be set before `initView` runs its `findViewById` lookups.
        super(context, R.style.CommonCenterDialogStyle);
        this.setContentView(R.layout.dialog_logistics_info);
        this.context = context;
        this.logisticsInfo = logisticsInfo;
        Window dialogWindow = this.getWindow();//获取对话框窗口
        // These layout params take effect only when written back through `setAttributes` below.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // Insets the content 18dp on the left and right, 85dp at the top and 20dp at the bottom,
        // inside a window that fills the width.
        dialogWindow.getDecorView().setPadding(UIUtils.dp2px(context, 18f),
                UIUtils.dp2px(context, 85f),UIUtils.dp2px(context, 18f),
                UIUtils.dp2px(context, 20f));//设置对话框内部布局四周距
        lp.gravity = Gravity.CENTER; // 位置居于中央
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
        dialogWindow.setAttributes(lp);
        // Back presses and outside taps do not close the dialog; the close icon's `dismiss` is the
        // shown way out.
        this.setCancelable(false);
        initView();
    }

    private void initView() {
        itemCompany = (CommonItemView) findViewById(R.id.item_company);
        itemNo = (CommonItemView) findViewById(R.id.item_no);
        recyclerView = (RecyclerView) findViewById(R.id.recyler_logistics_info);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvCall = (TextView) findViewById(R.id.tv_call);
        ivClose = (ImageView) findViewById(R.id.iv_close);

        // The carrier name appears twice: in this row and in the data-source line below.
        itemCompany.setRightText(logisticsInfo.getComName());
        itemNo.setRightText(logisticsInfo.getInfo().getNu());
        tvCompany.setText("*本数据由"+logisticsInfo.getComName()+"提供");
        // The tracking state string is parsed to an int for the adapter; `Integer.parseInt` throws
        // `NumberFormatException` if it is null or not a decimal integer.
        LogisticsInfoAdapter adapter = new LogisticsInfoAdapter(R.layout.item_logistics_info, logisticsInfo.getInfo().getData(), Integer.parseInt(logisticsInfo.getInfo().getState()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsInfoDialog.this.dismiss();
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the number from the bean's `telPhone` through `CommonUtils.callPhone`.
                CommonUtils.callPhone(context,logisticsInfo.getTelPhone());
            }
        });

    }


}
