/*
 * Shows a grid of dashboard indicator lights, each cell with a label and an icon, and opens a
 * detail dialog when a cell is tapped. initData builds the whole list in memory as IndicatorLight
 * objects, each made of a label, a drawable resource and three description strings. The list is
 * then handed to a CommonAdapter for the grid and read by the click listener. initData uses
 * indicatorLightGv, so it relies on initView having run first.
 */
package com.galnovex.module.telematics.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galnovex.common.base.BaseActivity;
import com.galnovex.common.base.IBasePresenter;
import com.galnovex.module.telematics.R;
import com.galnovex.module.telematics.adapter.commonadapter.CommonAdapter;
import com.galnovex.module.telematics.adapter.commonadapter.ViewHolder;
import com.galnovex.module.telematics.bean.IndicatorLight;
import com.galnovex.module.telematics.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class IndicatorLightActivity extends BaseActivity {


    /**
     * Grid view that shows one cell per entry in indicatorLightData; it is assigned in initView.
     */
    private GridView indicatorLightGv;
    /**
     * This one list instance backs both the adapter and the click listener, so a grid position is
     * also a valid index into it; adding, removing or reordering entries changes both the cells
     * and the dialog contents together.
     */
    private List<IndicatorLight> indicatorLightData;

    @Override
    public int bindLayout() {
        return R.layout.activity_indictor_light;
    }

    @Override
    public void initView(View view) {
        // The cast relies on indicatorLight_gv being a GridView in activity_indictor_light; if
        // initView has not run, initData fails with a null indicatorLightGv.
        indicatorLightGv = (GridView)findViewById(R.id.indicatorLight_gv);
    }

    @Override
    public void initData() {
        initTitleBar(getString(R.string.title_indicator_light));

        // A new list is built on each initData call, so entries are never duplicated across calls.
        indicatorLightData = new ArrayList<>();
        // Each entry passes a label, a mipmap icon and three text fields; only the label and icon
        // are drawn in the grid, and the whole object goes to the dialog.
        indicatorLightData.add(new IndicatorLight("左/右转向灯", R.mipmap.light_zyzxd,"闪烁","打开左/右转向","关闭左/右转向灯"));
        indicatorLightData.add(new IndicatorLight("远光灯", R.mipmap.light_ygd,"常亮","打开远光灯","关闭远光灯"));
        indicatorLightData.add(new IndicatorLight("位置灯", R.mipmap.light_wzd,"常亮","打开位置灯","关闭位置灯"));
        indicatorLightData.add(new IndicatorLight("近光灯", R.mipmap.light_jgd,"常亮","打开近光灯","关闭近光灯"));
        indicatorLightData.add(new IndicatorLight("日间车行灯", R.mipmap.light_rjchd,"常亮","“READY”指示灯点亮，远光灯或近光灯未打开","打开远光灯或近光灯"));
        indicatorLightData.add(new IndicatorLight("后雾灯", R.mipmap.light_hwd,"常亮","灯光开关处于近光灯时，打开后雾灯","关闭后雾灯"));
        indicatorLightData.add(new IndicatorLight("ECO指示灯", R.mipmap.light_eco,"常亮","常亮进入ECO模式","退出ECO模式"));
        // Where a light has several cases, they are packed into one string as numbered items
        // separated by newlines instead of separate fields; the numbers pair up across the strings
        // of the same entry.
        indicatorLightData.add(new IndicatorLight("充电线连接指示", R.mipmap.light_cdxlj,"1、常亮充\n" + "2、闪烁同时蜂鸣器鸣叫","1、充电枪连接\n" + "2、直流充电枪与交流充电枪同时插入或者非“OFF”挡插枪","断开充电枪"));
        indicatorLightData.add(new IndicatorLight("充电指示", R.mipmap.light_cdzs,"1、常亮同时蜂鸣器鸣叫一声\n" +
                "2、常亮",
                "1、电量低\n" +
                "2、开始充电",
                "1、及时充电完成后断开充电\n" +
                        "2、断开充电"));
        indicatorLightData.add(new IndicatorLight("运动准备就绪", R.mipmap.light_ydzbjx,
                "1、常亮\n" +
                        "2、点亮同时蜂鸣器鸣叫一声",
                "1、整车进入“START”挡\n" +
                        "2、车辆正常行驶中",
                "整车电源退电至OFF/ACC挡，或车辆出现故障"));
        indicatorLightData.add(new IndicatorLight("停车制动", R.mipmap.light_tczd,
                "1、常亮\n" +
                        "2、点亮同时蜂鸣器鸣叫一声",
                "1、拉起驻车手柄\n" +
                        "2、当指示车速≥ 6km/h 时，驻车手柄仍未松开",
                "松开驻车手柄"));
        indicatorLightData.add(new IndicatorLight("电量过低报警", R.mipmap.light_dlgz,
                "此格闪烁，同时蜂鸣器鸣叫一声",
                "电量很低",
                "及时充电"));
        indicatorLightData.add(new IndicatorLight("整车系统故障", R.mipmap.light_zcxtgz,
                "常亮", "整车系统出现故障",
                "请立即停车，并联系电咖EV10 授权服务站"));
        indicatorLightData.add(new IndicatorLight("安全气囊故障", R.mipmap.light_aqqngz,
                "常亮", "安全气囊系统出现故障",
                "请立即驶往电咖EV10 授权服务站排除故障"));
        indicatorLightData.add(new IndicatorLight("ABS故障", R.mipmap.lightabs,
                "常亮", "制动防抱死系统出现故障",
                "车辆保留基本的制动功能，请谨慎驾驶，并尽快驶往电咖EV10 授权服务站排除故障"));
        indicatorLightData.add(new IndicatorLight("动力电池保养", R.mipmap.light_dldcby,
                "常亮", "动力电池需要保养",
                "请立即驶往电咖EV10 授权服务站进行保养"));
        indicatorLightData.add(new IndicatorLight("EPS故障", R.mipmap.light_eps,
                "常亮或闪烁", "电动助力系统出现故障",
                "请立即驶往电咖EV10 授权服务站排除故障"));
        indicatorLightData.add(new IndicatorLight("EBD故障", R.mipmap.light_ebd,
                "常亮", "制动系统出现故障",
                "请立即停车， 并联系电咖EV10 授权服务站"));
        indicatorLightData.add(new IndicatorLight("电机及控制器过热报警", R.mipmap.light_djjkz,
                "常亮", "电机及控制器任意一个出现过热",
                "请立即停车，并联系电咖EV10 授权服务站"));
        indicatorLightData.add(new IndicatorLight("电驱动系统故障", R.mipmap.light_dqd,
                "常亮", "电驱动系统故障",
                "请立即停车，并联系电咖EV10 授权服务站"));
        indicatorLightData.add(new IndicatorLight("安全带报警", R.mipmap.light_aqbj,
                "车速≥ 20km/h，报警灯闪烁，同时蜂鸣器鸣叫，60s后蜂鸣器停止鸣叫，报警灯停止闪烁，改为常亮；在报警期间，仪表指示车速≤ 18km/h 声音报警解除，报警灯变为常亮",
                "驾驶员侧安全带未系或被解开",
                "正确系好安全带"));
        indicatorLightData.add(new IndicatorLight("制动系统故障", R.mipmap.light_zdxtgz,
                "1、点亮2s 后熄灭\n" +
                        "2、常亮",
                "1、整车电源处于“ON”位置，制动系统故障报警自检，系统正常2s\n" +
                        "2、制动储液壶的液面低于“MIN”位置\n" +
                        "3、真空系统故障",
                "1、2s 后自动熄灭\n" +
                        "2、添加规定型号的制动液\n" +
                        "3、请立即停车， 并联系电咖EV10 授权服务站"));
        indicatorLightData.add(new IndicatorLight("12V 蓄电池故障报警", R.mipmap.light_cdc,
                "常亮", "12V 蓄电池故障、DCDC 系统故障或线束系统故障",
                "请谨慎驾驶，并尽快驶往电咖EV10 授权服务站排除故障"));
        indicatorLightData.add(new IndicatorLight("绝缘故障", R.mipmap.light_jygz,
                "常亮", "绝缘系统发生故障",
                "请立即停车， 并联系电咖EV10 授权服务站"));
        // Line breaks sit in the middle of sentences here, so this text wraps wherever the data
        // breaks it, not wherever the view would.
        indicatorLightData.add(new IndicatorLight("整车保养", R.mipmap.light_zcby,
                "常亮",
                "从上次保养指示清除后，\n" +
                        "里程即将累计到下一个\n" +
                        "5000km( 提前200km) 时，\n" +
                        "正常保养指示灯亮起，直到\n" +
                        "使用诊断仪进行清除该指示\n" +
                        "灯将一直亮着，每次启动上\n" +
                        "电提示，10min 后关闭"
                ,"请立即驶往电咖EV10 授权\n服务站进行保养"));
        indicatorLightData.add(new IndicatorLight("功率降低指示", R.mipmap.light_gljd,
                "常亮",
                "动力系统过热或故障导致整\n" +
                        "车动力下降"
                ,"请立即停车， 并联系电咖EV10 授权服务站"));
        indicatorLightData.add(new IndicatorLight("动力蓄电池切断", R.mipmap.light_dlxdc,
                "常亮",
                "整车电源处于“ON”挡后，\n" +
                        "高压动力系统处于断开未连\n" +
                        "接状态，该灯点亮，车辆将\n" +
                        "无法行驶"
                ,"请立即停车， 并联系电咖EV10 授权服务站"));
        indicatorLightData.add(new IndicatorLight("ACM 故障", R.mipmap.light_acm,
                "常亮",
                "当ACM 出现故障报警时，\n" +
                        "报警灯点亮"
                ,"请谨慎驾驶，并尽快驶往电咖"));
        // CommonAdapter inflates grid_item_indictor_light for each item and calls convert with
        // that item and its position to fill the cell.
        indicatorLightGv.setAdapter(new CommonAdapter<IndicatorLight>(mContext,indicatorLightData,R.layout.grid_item_indictor_light) {
            @Override
            public void convert(ViewHolder holder, IndicatorLight item,int position) {
                holder.setText(R.id.tv_light,item.getTitle());
                // getIcon() returns a drawable resource id, which getResources() turns into the
                // image shown in the cell.
                holder.setImageDrawable(R.id.iv_light,IndicatorLightActivity.this.getResources().getDrawable(item.getIcon()));
            }
        });
        indicatorLightGv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's position maps straight to the same index in indicatorLightData
                // because the adapter was built from that list, so the dialog gets the entry whose
                // cell was tapped.
                DialogUtil.showIndictorLightDialog(IndicatorLightActivity.this,indicatorLightData.get(position));
            }
        });
    }

    /**
     * Listeners are attached inside initData once the grid is filled, so nothing is set here.
     */
    @Override
    public void initListener() {

    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public void doNetWork() {

    }

    @Override
    protected IBasePresenter getPresenter() {
        // This screen has no presenter, so null is returned.
        return null;
    }

    @Override
    public int getTitleBarColor() {
        // The title bar color matches the black used across the app's screens.
        return R.color.common_color_black;
    }
}
