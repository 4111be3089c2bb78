/*
 * Supplies the map's info windows. Each call inflates a new custom_map_info_window view and fills
 * it with the single content string given at construction, so every marker shows the same text.
 */
package com.galnovex.module.service.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.galnovex.module.service.R;

public class MyMapInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context context;
    private String content;

    public MyMapInfoWindowAdapter(Context context , String content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = View.inflate(context, R.layout.custom_map_info_window, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvContent.setText(content);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here leaves the whole window to the view built in getInfoWindow.
        return null;
    }
}
