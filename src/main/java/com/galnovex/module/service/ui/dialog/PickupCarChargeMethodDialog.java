/*
 * Builds a bottom sheet that shows a fixed pickup fee table and a close button. All setup happens
 * in the constructor, so a caller only creates the dialog and shows it. The window is stretched to
 * full width, sized to its content and pinned to the bottom centre, and PickupChargeAdapter fills
 * the list from three hard-coded rows.
 */
package com.galnovex.module.service.ui.dialog;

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

import com.galnovex.module.service.R;
import com.galnovex.module.service.adapter.PickupChargeAdapter;
import com.galnovex.module.service.bean.PickupChargeItemBean;

import java.util.ArrayList;
import java.util.List;

public class PickupCarChargeMethodDialog extends Dialog {

    public PickupCarChargeMethodDialog(Context context) {
        super(context, R.style.CommonDialogStyle);

        setContentView(R.layout.dialog_pickup_car_charge_method);
        // The layout params are edited after setContentView, and setAttributes is the call that
        // pushes the changed values back to the window.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        TextView tvExample = findViewById(R.id.tv_example);
        RecyclerView recyclerView = findViewById(R.id.recycler_charge);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<PickupChargeItemBean> itemBeans = new ArrayList<>();
        // The first row holds the column headings, so the adapter gets it as ordinary data at
        // index 0, before the two price bands.
        PickupChargeItemBean titleItem = new PickupChargeItemBean();
        titleItem.setTitle("公里数(km)");
        titleItem.setContent("价格（元）");
        PickupChargeItemBean item1 = new PickupChargeItemBean();
        item1.setTitle("≤ 10");
        item1.setContent("¥ 39");
        PickupChargeItemBean item2 = new PickupChargeItemBean();
        item2.setTitle("> 10");
        item2.setContent("每5km加收 ¥20（不足5km按5km计算)");
        itemBeans.add(titleItem);
        itemBeans.add(item1);
        itemBeans.add(item2);
        recyclerView.setAdapter(new PickupChargeAdapter(R.layout.item_recycler_pickup_charge_dialog, itemBeans));

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickupCarChargeMethodDialog.this.dismiss();
            }
        });
    }
}
