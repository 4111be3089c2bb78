/*
 * Shows a bottom dialog with the province abbreviations in an 8-column grid, marked as checked
 * where one equals currentProvince. A list of beans is built once in the constructor, one bean per
 * character of PROVINCES, and is handed to the adapter. The click handler maps the tapped position
 * back into the same list, passes that character to the listener and then closes the dialog. The
 * cancel view only closes it.
 */
package com.galnovex.business.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovex.business.R;
import com.galnovex.business.adapter.ProvinceDialogAdapter;
import com.galnovex.business.bean.ProvinceNameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 车牌省份简称选择弹框，当前省份选中显示，点击即回调并关闭
 */
public class ProvinceDialog extends Dialog {

    /**
     * Each character becomes one grid cell, in this order. The 31 characters fill 4 rows of 8, and
     * the last row has 7. Every character here is a single Java char, so substring(i, i + 1)
     * always yields one whole character.
     */
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";

    public ProvinceDialog(Context context, String currentProvince, final OnDialogItemClickListener listener) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_province);

        // 底部弹出，宽度铺满
        Window window = getWindow();
        // The window attributes are changed after setContentView, and setAttributes pushes them
        // back so the dialog sits at the bottom at full width.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        final List<ProvinceNameBean> provinceList = new ArrayList<>();
        for (int i = 0; i < PROVINCES.length(); i++) {
            ProvinceNameBean bean = new ProvinceNameBean(PROVINCES.substring(i, i + 1));
            // The match is an exact string compare. A null or unknown currentProvince leaves every
            // cell unchecked.
            bean.setChecked(bean.getProvince().equals(currentProvince));
            provinceList.add(bean);
        }
        RecyclerView recyclerProvince = findViewById(R.id.recycler_province);
        recyclerProvince.setLayoutManager(new GridLayoutManager(context, 8));
        ProvinceDialogAdapter adapter = new ProvinceDialogAdapter(R.layout.item_grid_province, provinceList);
        recyclerProvince.setAdapter(adapter);
        // The position indexes provinceList directly because the adapter was built from that same
        // list in the same order.
        adapter.setOnItemClickListener((a, view, position) -> {
            // The listener is called before dismiss and must not be null, because it is called
            // without a check.
            listener.onItemClick(provinceList.get(position).getProvince());
            dismiss();
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnDialogItemClickListener {
        void onItemClick(String province);
    }
}
