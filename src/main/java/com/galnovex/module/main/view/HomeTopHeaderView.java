/*
 * Top of the home screen: one line of weather text and a carousel of the user's bound cars. The
 * constructor only inflates the layout and finds the views. Data comes in through setWeatherInfo
 * and updateBanner, and each updateBanner call gives the Banner a new page list and a new view
 * holder, then starts it.
 */
package com.galnovex.module.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.common.view.banner.Banner;
import com.galnovex.common.view.banner.holder.BannerViewHolder;
import com.galnovex.module.main.R;
import com.galnovex.module.main.bean.BindCarInfo;
import com.galnovex.module.main.bean.WeatherBean;

import java.util.List;

/**
 * @Des 首页顶部：天气与已绑定车辆轮播
 */
public class HomeTopHeaderView extends LinearLayout {

    private TextView tvWeather;
    private Banner bannerCar;

    public HomeTopHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_home_top_header, this);
        tvWeather = findViewById(R.id.tv_weather);
        bannerCar = findViewById(R.id.banner_car);
    }

    /**
     * @param weatherBean null时隐藏天气
     */
    public void setWeatherInfo(WeatherBean weatherBean) {
        // A null bean hides the line completely, so no old text stays visible.
        if (weatherBean == null) {
            tvWeather.setVisibility(GONE);
        } else {
            tvWeather.setVisibility(VISIBLE);
            // The temperature carries no unit, so ℃ is added here: text "多云" and temperature "20"
            // end in "多云 20℃". String concatenation turns any null field into the word "null".
            tvWeather.setText(weatherBean.getLocation() + " " + weatherBean.getText() + " " + weatherBean.getTemperature() + "℃");
        }
    }

    public void updateBanner(List<BindCarInfo> bindCarInfo) {
        // tvCar is a field of this one holder: createView assigns it and onBind reads it, so
        // createView has to run before onBind.
        bannerCar.setPages(bindCarInfo, new BannerViewHolder<BindCarInfo>() {
            private TextView tvCar;

            @Override
            public View createView(Context context) {
                tvCar = (TextView) LayoutInflater.from(context).inflate(R.layout.item_home_car, bannerCar, false);
                return tvCar;
            }

            @Override
            public void onBind(Context context, int position, BindCarInfo data) {
                // Shows the plate and the model separated by a space.
                tvCar.setText(data.getLicenseNo() + " " + data.getModelName());
            }
        }).start();
    }
}
