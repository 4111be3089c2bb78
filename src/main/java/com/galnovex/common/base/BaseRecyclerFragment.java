/*
 * Fragment version of the list screen. getRecyclerContentView inflates the layout, finds the
 * RecyclerView and empty-state views, and attaches either the MyBaseQuickAdapter from
 * getRecyclerAdapter or, failing that, the multi-type adapter, throwing when both are null.
 * setNewData replaces the list, and setPageData uses pageNum to replace, append or end loading.
 * Each shows the empty panel when there is nothing to show, and setEmptyData sets that panel's
 * image and texts.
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

public abstract class BaseRecyclerFragment<P extends IBasePresenter> extends BaseRefreshFragment<P> {
    protected RecyclerView recyclerView;
    private LinearLayout llEmpty;
    public ImageView ivEmpty;
    public TextView tvPrimary, tvDesc;
    /**
     * Only read in this class; page loading code must set it before setPageData, with 1 marking
     * the first page.
     */
    protected int pageNum = 1;
    /**
     * recyclerAdapter takes precedence, so multiTypeAdapter is only attached and used when
     * recyclerAdapter is null.
     */
    protected MyBaseQuickAdapter recyclerAdapter;
    protected MyBaseMultiTypeAdapter multiTypeAdapter;


    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_base_recycler;
    }

    /**
     * An overriding bindLayout must still provide a RecyclerView with this id.
     */
    protected int getRecyclerId() {
        return R.id.recycler_base;
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void initView(View v) {

    }

    @Override
    public View getRecyclerContentView() {
        View contentView = View.inflate( mContext,bindLayout(), null);
        recyclerView = (RecyclerView) contentView.findViewById(getRecyclerId());
        // In a layout without these ids the fields stay null; setPageData and setEmptyData check
        // llEmpty first.
        llEmpty = (LinearLayout) contentView.findViewById(R.id.ll_empty);
        ivEmpty = (ImageView) contentView.findViewById(R.id.iv_empty);
        tvPrimary = (TextView) contentView.findViewById(R.id.tv_empty);
        tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
        // Runs after recyclerView is found, and is where the subclass's adapter factories are
        // called.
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

        // For example, a subclass that returns null from getRecyclerAdapter but overrides
        // getMultiTypeAdapter gets the multi-type adapter; if neither supplies one, an
        // IllegalArgumentException is thrown.
        if (recyclerAdapter != null) {
            recyclerView.setAdapter(recyclerAdapter);
        } else if(multiTypeAdapter!=null){
            recyclerView.setAdapter(multiTypeAdapter);
        }else {
            throw new IllegalArgumentException("Adapter is null!");
        }
    }

    public void setNewData(List<?> datas) {
        showEmptyView(0);
        // Null and empty are handled the same; old items stay in the adapter but are hidden behind
        // the empty panel.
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
     * Trace: with pageNum 1, an empty result shows the empty panel and ten items replace the list.
     * With pageNum 2, an empty result calls loadMoreEnd and keeps the rows, while ten items are
     * appended. Every non-empty result finishes with loadMoreComplete.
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
            // Pages after the first are added to the end of the adapter that initRecyclerView
            // chose.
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
     * Only the parts with a non-zero id or non-empty text are changed, and nothing happens when
     * the layout has no empty panel.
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
     * Null by default, so a subclass must override this to use a multi-type list.
     */
    protected MyBaseMultiTypeAdapter getMultiTypeAdapter(){
        return null;
    }

    protected abstract MyBaseQuickAdapter getRecyclerAdapter();

    /**
     * Read once, when initRecyclerView creates the layout manager.
     */
    protected int getRecyclerOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

}
