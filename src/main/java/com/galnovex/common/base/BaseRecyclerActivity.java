/*
 * Builds a list screen. getRecyclerContentView inflates the layout, finds the RecyclerView and the
 * empty-state views, and attaches one adapter: the subclass's MyBaseQuickAdapter if
 * getRecyclerAdapter returns one, otherwise the multi-type adapter, otherwise it throws.
 * setNewData replaces the whole list. setPageData reads pageNum to choose between replacing the
 * first page, appending a later page and ending load-more. Both methods switch between the list
 * and the empty panel, and setEmptyData customizes that panel's image and texts.
 */
package com.galnovex.common.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovex.common.R;
import com.galnovex.common.adapter.MyBaseMultiTypeAdapter;
import com.galnovex.common.adapter.MyBaseQuickAdapter;

import java.util.List;

public abstract class BaseRecyclerActivity<P extends IBasePresenter> extends BaseRefreshActivity<P> {
    public RecyclerView recyclerView;
    private LinearLayout llEmpty;
    public ImageView ivEmpty;
    public TextView tvPrimary, tvDesc;
    /**
     * Starts at 1, and this class only reads it, so whatever loads pages must set it before
     * calling setPageData. 1 means the first page.
     */
    protected int pageNum = 1;
    /**
     * At most one of these two adapters is attached. recyclerAdapter wins when both are non-null.
     */
    protected MyBaseQuickAdapter recyclerAdapter;
    public MyBaseMultiTypeAdapter multiTypeAdapter;

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_base_recycler;
    }

    @Override
    public void onViewClick(View v) {

    }

    /**
     * A layout returned by an overridden bindLayout must contain a RecyclerView with this id,
     * because initRecyclerView uses it right away.
     */
    protected int getRecyclerId() {
        return R.id.recycler_base;
    }


    protected int getBgColorResId() {
        return R.color.common_color_white;
    }



    @Override
    public View getRecyclerContentView() {
        View contentView = View.inflate( mContext,bindLayout(), null);
        recyclerView = (RecyclerView) contentView.findViewById(getRecyclerId());
        // The background is applied only for the default layout, since a custom layout need not
        // contain ll_root.
        if (R.layout.activity_base_recycler == bindLayout()) {
            LinearLayout llRoot = contentView.findViewById(R.id.ll_root);
            llRoot.setBackgroundResource(getBgColorResId());
        }
        // These lookups return null when a custom layout lacks the ids; setPageData and
        // setEmptyData check llEmpty before using the panel.
        llEmpty = (LinearLayout) contentView.findViewById(R.id.ll_empty);
        ivEmpty = (ImageView) contentView.findViewById(R.id.iv_empty);
        tvPrimary = (TextView) contentView.findViewById(R.id.tv_empty);
        tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
        // Must follow the recyclerView lookup above. The adapters are requested from the subclass
        // here, while the content view is being built.
        initRecyclerView();
        return contentView;
    }

    protected void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(getRecyclerOrientation());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAnimation(null);
        recyclerAdapter = getRecyclerAdapter();
        multiTypeAdapter = getMultiTypeAdapter();
        // For example, if getRecyclerAdapter returns null and getMultiTypeAdapter is overridden,
        // the multi-type adapter is attached; if both return null, setup fails with
        // IllegalArgumentException.
        if (recyclerAdapter != null) {
            recyclerView.setAdapter(recyclerAdapter);
        } else  {
            if (multiTypeAdapter!=null) {
                recyclerView.setAdapter(multiTypeAdapter);
            }else{
                throw new IllegalArgumentException("Adapter is null!");
            }
        }
    }

    public void setNewData(List<?> datas) {
        showEmptyView(0);
        // Null and empty lists are treated alike: the adapter keeps its old items and the list is
        // only hidden behind the empty panel.
        if (datas == null || datas.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            if (recyclerAdapter != null) {
                recyclerAdapter.setNewDatas(datas);
            } else
                multiTypeAdapter.setNewDatas(datas);
        }
    }


    /**
     * Trace: pageNum 1 with no items shows the empty panel; pageNum 3 with no items keeps the list
     * and calls loadMoreEnd; pageNum 1 with ten items replaces the list; pageNum 2 with ten items
     * appends them. Every non-empty page ends with loadMoreComplete.
     */
    public void setPageData(List<?> datas) {
        showEmptyView(0);
        if (datas == null || datas.isEmpty()) {
            if(pageNum == 1) {
                if (llEmpty != null) {
                    recyclerView.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }else if (recyclerAdapter != null) {
                recyclerAdapter.loadMoreEnd();
            } else
                multiTypeAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            if (llEmpty != null) {
                recyclerView.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
            }
           // The conditional picks the same adapter that initRecyclerView attached.
           if(pageNum > 1) {
                (recyclerAdapter != null ? recyclerAdapter : multiTypeAdapter).addData(datas);
            }else if (recyclerAdapter != null) {
                recyclerAdapter.setNewDatas(datas);
            } else
                multiTypeAdapter.setNewDatas(datas);
           (recyclerAdapter != null ? recyclerAdapter : multiTypeAdapter).getLoadMoreModule().loadMoreComplete();
        }

    }

    /**
     * A zero imgId or a null or empty string leaves that part of the panel unchanged, so callers
     * can pass only what they want to change. Nothing happens if the layout has no ll_empty.
     */
    public void setEmptyData(int imgId, String primary, String desc) {
        if (llEmpty != null) {
            if (imgId != 0)
                ivEmpty.setImageResource(imgId);
            if (!TextUtils.isEmpty(primary))
                tvPrimary.setText(primary);
            if (!TextUtils.isEmpty(desc))
                tvDesc.setText(desc);
        }
    }


    /**
     * Returns null by default; override it together with a getRecyclerAdapter that returns null to
     * use a multi-type list.
     */
    protected MyBaseMultiTypeAdapter getMultiTypeAdapter(){
        return null;
    }

    protected abstract MyBaseQuickAdapter getRecyclerAdapter();

    /**
     * Read once, in initRecyclerView, so changing it later has no effect on an existing layout
     * manager.
     */
    protected int getRecyclerOrientation() {
        return LinearLayoutManager.VERTICAL;
    }
}
