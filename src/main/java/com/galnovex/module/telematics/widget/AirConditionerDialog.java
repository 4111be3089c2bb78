/*
 * Builds a bottom-anchored, non-cancelable dialog for controlling an air conditioner from a
 * SwitchMenuBean. It offers an on/off switch, circulation and heat checkboxes, and two wheels for
 * temperature and fan speed. The bean is the shared state: the constructor reads it to set up the
 * views, and the switch listener writes back into it and then refreshes the views. initWheelView
 * must run before setWheelData, because the wheels need their adapters and style before they
 * receive data.
 */
package com.galnovex.module.telematics.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galnovex.common.utils.UIUtils;
import com.galnovex.common.view.wheelview.adapter.ArrayWheelAdapter;
import com.galnovex.common.view.wheelview.widget.WheelView;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.bean.SwitchMenuBean;

import java.util.ArrayList;

public class AirConditionerDialog extends Dialog {

    private final CheckBox cbCirculation;
    private final CheckBox cbHeat;
    private final CheckBox cbSwitch;

    private Context context;
    private WheelView wvTemp;
    private WheelView wvSpeed;
    /**
     * Holds the caller's own bean object, so the switch listener's changes are visible to the
     * caller after the dialog closes.
     */
    private SwitchMenuBean switchMenuBean;
    /**
     * Both lists are allocated once and cleared and refilled on every setWheelData call.
     */
    private ArrayList<String> tempList;
    private ArrayList<String> speedList;

    public AirConditionerDialog(Context context, final SwitchMenuBean switchMenuBean) {
        super(context, R.style.CommonDialogStyle);

        setContentView(R.layout.dialog_air_conditioner);

        this.context = context;
        this.switchMenuBean = switchMenuBean;

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Pins the window to the bottom edge at full screen width, so the content height decides
        // how tall the dialog is.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // Back presses and outside touches do not close the dialog; the close icon below calls
        // dismiss.
        setCancelable(false);

        wvTemp = (WheelView) findViewById(R.id.wvTemp);
        wvSpeed = (WheelView) findViewById(R.id.wvSpeed);
        cbCirculation = (CheckBox) findViewById(R.id.cbCirculation);
        cbHeat = (CheckBox) findViewById(R.id.cbHeat);
        cbSwitch = (CheckBox) findViewById(R.id.cb_switch);
        // The initial state is applied before the change listener is attached, so this call does
        // not run the listener or modify the bean.
        cbSwitch.setChecked(switchMenuBean.isChecked());
        initSwitchs();

        tempList = new ArrayList<>();
        speedList = new ArrayList<>();

        initWheelView();
        setWheelData();

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        cbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String actionName = isChecked ? "空调关闭" : "空调开启";
                // Updates the bean first, because initSwitchs and setWheelData both read their
                // state from it.
                switchMenuBean.setChecked(isChecked);
                switchMenuBean.setActionName(actionName);
                initSwitchs();
                setWheelData();
            }
        });
    }

    private void initSwitchs() {
        cbSwitch.setText(switchMenuBean.getActionName());
        // When the switch is on, the side toggles get selector drawables that react to their own
        // checked state. When it is off, both show one fixed white drawable.
        if (switchMenuBean.isChecked()) {
            cbCirculation.setButtonDrawable(R.drawable.selector_bg_circulation_switch);
            cbHeat.setButtonDrawable(R.drawable.selector_bg_heat_switch);
        } else {
            cbCirculation.setButtonDrawable(R.drawable.ic_switch_bg_white);
            cbHeat.setButtonDrawable(R.drawable.ic_switch_bg_white);
        }
    }

    private void initWheelView() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = context.getResources().getColor(R.color.common_text_color_black);
        style.textColor = context.getResources().getColor(R.color.common_text_color_grey);
        style.selectedTextSize = 36;
        style.selectedTextBold = true;
        style.holoBorderColor = context.getResources().getColor(R.color.common_bg_color_grey);

        wvTemp.setWheelAdapter(new ArrayWheelAdapter<String>(context));
        wvTemp.setSkin(WheelView.Skin.Holo);
        wvTemp.setWheelSize(5);
        wvTemp.setStyle(style);
        // Adds a label and unit to the wheel, with text and offset sizes given in dp and converted
        // to pixels.
        wvTemp.setExtraText("温度", "℃", context.getResources().getColor(R.color.common_text_color_grey), UIUtils.dp2px(context, 14.0F), UIUtils.dp2px(context, 40.0F));

        wvSpeed.setWheelAdapter(new ArrayWheelAdapter<String>(context));
        wvSpeed.setSkin(WheelView.Skin.Holo);
        wvSpeed.setWheelSize(5);
        wvSpeed.setStyle(style);
        wvSpeed.setExtraText("风速", "级", context.getResources().getColor(R.color.common_text_color_grey), UIUtils.dp2px(context, 14.0F), UIUtils.dp2px(context, 40.0F));
    }

    /**
     * Rebuilds both wheels from the bean's on/off state, so it must be called again after every
     * toggle.
     */
    private void setWheelData() {
        tempList.clear();
        speedList.clear();
        if (switchMenuBean.isChecked()) {
            // When on, the temperature wheel shows 15 to 35 (21 entries) and the speed wheel shows
            // 0 to 6 (7 entries).
            for (int i = 15; i < 36; i++) {
                tempList.add(i + "");
            }
            for (int i = 0; i < 7; i++) {
                speedList.add(i + "");
            }
        } else {
            // When off, each wheel holds a single "-" entry, so no value can be chosen.
            tempList.add("-");
            speedList.add("-");
        }
        wvTemp.setWheelData(tempList);
        wvSpeed.setWheelData(speedList);
    }

}
