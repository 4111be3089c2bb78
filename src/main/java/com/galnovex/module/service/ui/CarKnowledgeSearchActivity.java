/*
 * Searches car knowledge articles as the user types and keeps a short list of recent searches in
 * shared preferences. Views are bound in initView, and the stored history is loaded in initData.
 * Listeners are wired in initListener. Each text change restarts the query at page 1 through the
 * presenter, and load-more asks for the next page with the same key. The presenter answers through
 * getKnowledgeListSucc, which reads pageNum to decide whether to replace or append rows. Tapping a
 * result records the typed text in the history and opens the article in a web view.
 */
package com.galnovex.module.service.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galnovex.business.constant.RouterPath;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnovex.business.base.WebviewActivity;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.common.base.BaseRecyclerActivity;
import com.galnovex.common.utils.BuildConfigHelper;
import com.galnovex.common.utils.SPUtils;
import com.galnovex.common.view.SearchResultView;
import com.galnovex.module.service.R;
import com.galnovex.module.service.adapter.CarKnowledgeAdapter;
import com.galnovex.module.service.bean.CarKnowledgeBean;
import com.galnovex.module.service.presenter.ICarKnowledgeListPresenter;
import com.galnovex.module.service.presenter.impl.CarKnowledgeListPresenterImpl;

import java.util.ArrayList;
import java.util.List;

@Route(path = RouterPath.ACTIVITY_SERVICE_CAR_KNOWLEDGE)
public class CarKnowledgeSearchActivity extends BaseRecyclerActivity<ICarKnowledgeListPresenter> implements ICarKnowledgeListPresenter.ICarKnowledgeListView {

    /**
     * Last page requested. A new keyword resets it to 1 and load-more increments it;
     * getKnowledgeListSucc compares it with 1 to choose between replacing and appending.
     */
    private int pageNum = 1;
    private String lastInput;

    private ImageView ivBack;
    private EditText etSearch;
    private ImageView ivDelete;
    private TextView tvCancel;
    private SearchResultView searchView;

    /**
     * Recent searches, newest first and capped at six by addHistory. It is never null after
     * initSearchHistory runs.
     */
    private List<String> localHistoryList;
    private Gson gson;
    /**
     * Trimmed text of the search box, reused by load-more so later pages match the first one.
     */
    private String searchKey;

    @Override
    protected ICarKnowledgeListPresenter getPresenter() {
        return new CarKnowledgeListPresenterImpl(this);
    }

    @Override
    public void doNetWork() {
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler_knowledge;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_car_knowledge_search;
    }

    @Override
    protected MyBaseQuickAdapter getRecyclerAdapter() {
        // The adapter starts with no data; rows arrive through getKnowledgeListSucc.
        return new CarKnowledgeAdapter(R.layout.item_car_knowledge2, null);
    }

    @Override
    public void initParam(Bundle bundle) {

    }

    @Override
    public boolean isEnableRefresh() {
        return false;
    }

    @Override
    public boolean isShowEmptyView() {
        return false;
    }

    @Override
    public int getTitleBarId() {
        return R.layout.title_search;
    }

    @Override
    public void initView(View view) {
        searchView = (SearchResultView) findViewById(R.id.search_history);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etSearch = (EditText) findViewById(R.id.et_search);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);

        // The back arrow is hidden and the cancel text shown, so only tv_cancel is visible for
        // leaving the screen.
        ivBack.setVisibility(View.GONE);
        tvCancel.setVisibility(View.VISIBLE);
        etSearch.setHint(getString(R.string.hint_search_car_knowledge));
        etSearch.requestFocus();
    }

    @Override
    public void initData() {
        initSearchHistory();
    }

    /**
     * Reads the stored JSON array. When it is non-empty, the history is shown and the search view
     * switches to layout type 1; otherwise an empty list is created and layout type 0 is used.
     */
    private void initSearchHistory() {
        gson = new Gson();
        String jsonStr = SPUtils.readString(this, "spkey_search_history_knowledge");
        if (!TextUtils.isEmpty(jsonStr)) {
            // A TypeToken is needed because List<String> loses its element type at runtime, so
            // Gson could not otherwise build a list of strings.
            localHistoryList = gson.fromJson(jsonStr, new TypeToken<List<String>>() {
            }.getType());
            searchView.refreshHistory(localHistoryList);
            searchView.setLayoutType(1);
        } else {
            localHistoryList = new ArrayList<>();
            searchView.setLayoutType(0);
        }
    }

    @Override
    public void onRefreshBegin() {

    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (R.id.iv_back == id) {
            finish();
        } else if (R.id.iv_delete == id) {
            etSearch.setText("");
        } else if (R.id.tv_cancel == id) {
            finish();
        }
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action unconsumed, so the keyboard keeps its
                // default behaviour.
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed so blank input counts as empty. For example, "  " hides the
                // delete icon and shows the history instead of querying.
                searchKey = s.toString().trim();
                ivDelete.setVisibility(TextUtils.isEmpty(searchKey) ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(searchKey)) {
                    searchView.refreshHistory(localHistoryList);
                } else {
                    // Every edit starts again at page 1, so the callback replaces the list rather
                    // than appending to the old keyword's rows.
                    pageNum = 1;
                    presenter.getKnowledgeList(pageNum, 0, searchKey);
                }
            }
        });

        recyclerAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; searchKey is unchanged, so the next
                // page of the same query is fetched.
                pageNum++;
                presenter.getKnowledgeList(pageNum, 0, searchKey);
            }
        });

        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the search box's current contents, then opens the tapped row.
                addHistory(etSearch.getText().toString());
                CarKnowledgeBean.RowsBean item = (CarKnowledgeBean.RowsBean) adapter.getData().get(position);
                // The detail URL is the H5 base plus "/knowledge?id=" and the row id. For example,
                // id 42 gives base + "/knowledge?id=42".
                startActivity(new Intent(mContext, WebviewActivity.class)
                        .putExtra("param_title", mContext.getString(R.string.title_car_knowledge_detail))
                        .putExtra("param_url", BuildConfigHelper.H5_BASE_URL + "/knowledge?id=" + item.getId())
                );
            }
        });

        searchView.setOnHistoryTagClickListener(new SearchResultView.OnHistoryTagClickListener() {
            @Override
            public void onHistoryTagClick(int position) {
                // Setting the text fires afterTextChanged, which runs the search; the cursor is
                // then moved to the end.
                String history = localHistoryList.get(position);
                etSearch.setText(history);
                etSearch.setSelection(history.length());
            }

            @Override
            public void onClearHistory() {
                // Clears both the in-memory list and the stored copy, so the cleared history does
                // not come back on the next launch.
                localHistoryList.clear();
                SPUtils.removeByKey(mContext, "spkey_search_history_knowledge");
                searchView.setLayoutType(0);
            }
        });
    }

    /**
     * Moves a keyword to the front and persists the list. Empty keywords are ignored, and a
     * keyword already at index 0 changes nothing. A keyword found further down is removed before
     * reinsertion, so [a,b,c] plus c gives [c,a,b]. A full list of six drops its last entry first,
     * so [a,b,c,d,e,f] plus g gives [g,a,b,c,d,e].
     */
    private void addHistory(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            if (localHistoryList.contains(keyword)) {
                int index = localHistoryList.indexOf(keyword);
                if (index == 0) {
                    return;
                } else {
                    localHistoryList.remove(keyword);
                }
            }
            if (localHistoryList.size() == 6) {
                localHistoryList.remove(localHistoryList.get(5));
            }
            localHistoryList.add(0, keyword);
            SPUtils.keepContent(mContext, "spkey_search_history_knowledge", localHistoryList);
        }
    }

    @Override
    public void getKnowledgeListSucc(CarKnowledgeBean bean) {
        // No rows means layout type 7 on the first page. On a later page, loadMoreEnd stops
        // further load-more calls.
        if (bean == null || bean.getRows() == null || bean.getRows().isEmpty()) {
            if (pageNum == 1) {
                searchView.setLayoutType(7);
            } else {
                recyclerAdapter.loadMoreEnd();
            }
        } else {
            searchView.setLayoutType(0);
            ((CarKnowledgeAdapter) recyclerAdapter).setKeyWord(searchKey);
            // Later pages are appended and page 1 replaces the list. loadMoreComplete then lets
            // the next load-more fire.
            if (pageNum > 1) {
                recyclerAdapter.addData(bean.getRows());
            } else {
                recyclerAdapter.setNewDatas(bean.getRows());
            }
            recyclerAdapter.loadMoreComplete();
        }
    }
}
