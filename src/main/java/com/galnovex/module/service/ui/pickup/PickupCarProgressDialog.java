/*
 * Shows a centred dialog listing the progress of a pickup or return order; it can't be cancelled.
 * PickupCarProgressAdapter builds the rows from the whole PickupCarProgressBean. The constructor
 * stores the context and the bean, sizes the window and then calls initView, which reads both
 * fields.
 */
package com.galnovex.module.service.ui.pickup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.service.R;
import com.galnovex.module.service.adapter.PickupCarProgressAdapter;
import com.galnovex.module.service.bean.PickupCarProgressBean;

public class PickupCarProgressDialog extends Dialog {

    private Context context;
    private PickupCarProgressBean progressBean;

    public PickupCarProgressDialog(Context context, PickupCarProgressBean progressBean) {
        super(context, R.style.CommonCenterDialogStyle);
        setContentView(R.layout.dialog_pickup_car_progress);
        this.context = context;
        this.progressBean = progressBean;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Insets the dialog content by 18 dp on each side, 85 dp at the top and 20 dp at the
        // bottom, converted to pixels by UIUtils.dp2px.
        window.getDecorView().setPadding(UIUtils.dp2px(context, 18), UIUtils.dp2px(context, 85), UIUtils.dp2px(context, 18), UIUtils.dp2px(context, 20));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Neither the back key nor an outside tap dismisses the dialog, so the close icon is the
        // only way out.
        setCancelable(false);
        // This call must come after the fields are set, because initView reads progressBean and
        // context.
        initView();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        RecyclerView recyclerView = findViewById(R.id.recyler_pickup_progress);
        // progressBean and its getPickOrderBO() must be non-null here. A take-delivery type equal
        // to 10471002 picks the pickup title; any other value shows the return title.
        tvTitle.setText(10471002 == progressBean.getPickOrderBO().getTakeDeliveryType() ?
                context.getString(R.string.title_pickup_car_progress) : context.getString(R.string.title_return_car_progress));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new PickupCarProgressAdapter(R.layout.item_pickup_car_progress, progressBean));

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickupCarProgressDialog.this.dismiss();
            }
        });
    }
}
