/*
 * Shows a single-choice list of places from a POI search, with an optional null first item that
 * stands for "no location". The POIUtils callback rebuilds the list on each result and clears the
 * selection. A click stores the position, redraws the rows so the check mark moves, and forwards
 * the position to the outside listener. getCurrentData maps the stored index back to a PoiItem.
 */
package com.galnovex.business.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.business.R;
import com.galnovex.business.utils.POIUtils;
import com.galnovex.common.adapter.MyBaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 地址选择列表：周边或关键字搜索到的地点，单选。
 * 需要时首项为“不显示位置”，其数据为null
 */
public class AddressSelectRecyclerView extends RecyclerView {

    private AddressAdapter addressAdapter;
    private POIUtils poiUtils;
    /**
     * Read each time results arrive, so changing it affects the next search result, not the list
     * already shown.
     */
    private boolean isNeedNoDisplayItem;
    /**
     * -1 表示未选中
     */
    private int selectedIndex = -1;
    private OnItemClickListener onItemClickListener;

    public AddressSelectRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addressAdapter = new AddressAdapter();
        setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedIndex = position;
            // Redraws every row because both the previously checked row and the new one must
            // update their check mark.
            addressAdapter.notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });

        poiUtils = new POIUtils(context);
        // 每次搜索结果替换列表并清除选中，搜索失败时列表为空
        poiUtils.setOnCallBack((flag, poiList) -> {
            List<PoiItem> data = new ArrayList<>();
            // Putting null first shifts the places down by one, so positions reported to the
            // listener count that item.
            if (isNeedNoDisplayItem) {
                data.add(null);
            }
            if (flag && poiList != null) {
                data.addAll(poiList);
            }
            // Clears the selection because old positions do not match the new list.
            selectedIndex = -1;
            addressAdapter.setNewDatas(data);
        });
    }

    /**
     * 是否在列表首项显示“不显示位置”
     */
    public void isNeedNoDisplayItem(boolean isNeedNoDisplayItem) {
        this.isNeedNoDisplayItem = isNeedNoDisplayItem;
        // Seeds the list only when it is empty, so the no-location item shows before any search
        // and an existing list is left untouched.
        if (isNeedNoDisplayItem && addressAdapter.getData().isEmpty()) {
            List<PoiItem> data = new ArrayList<>();
            data.add(null);
            addressAdapter.setNewDatas(data);
        }
    }

    /**
     * 关键字搜索
     */
    public void goKeyWordRetrieval(String keyWord) {
        // Passes 1 as the second argument every time.
        poiUtils.goKeyWordRetrieval(keyWord, 1);
    }

    /**
     * 周边搜索
     *
     * @param radius 搜索半径（米）
     */
    public void goPeripheralRetrieval(String keyWord, double latitude, double longitude, int radius) {
        poiUtils.goPeripheralRetrieval(keyWord, latitude, longitude, radius);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 选中的地点，未选中或选中“不显示位置”时为null
     */
    public PoiItem getCurrentData() {
        // Example: with the null item on, picking row 0 returns null and picking row 2 returns the
        // second place.
        return selectedIndex == -1 ? null : addressAdapter.getData().get(selectedIndex);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class AddressAdapter extends MyBaseQuickAdapter<PoiItem, BaseViewHolder> {

        AddressAdapter() {
            super(R.layout.item_address_select, new ArrayList<PoiItem>());
        }

        @Override
        protected void convert(BaseViewHolder helper, PoiItem item) {
            // A null item is the no-location entry, so its address line is hidden.
            if (item == null) {
                helper.setText(R.id.tv_title, R.string.no_display_location)
                        .setGone(R.id.tv_address, true);
            } else {
                // The address line joins the city name, district name and snippet with no
                // separator.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_address, item.getCityName() + item.getAdName() + item.getSnippet())
                        .setGone(R.id.tv_address, false);
            }
            // Compares against getLayoutPosition, so after notifyDataSetChanged the check mark
            // shows only on the selected row.
            helper.setVisible(R.id.iv_selected, helper.getLayoutPosition() == selectedIndex);
        }
    }
}
