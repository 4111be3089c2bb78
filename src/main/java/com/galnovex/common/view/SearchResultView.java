/*
 * Holds the area under a search bar that switches between a history tag cloud, a loading
 * indicator, an empty message and a result list. A caller supplies the result adapter, sets the
 * visible state with setLayoutType, and pushes history strings through refreshHistory, which
 * rebuilds the tag adapter and shows the history panel. Taps on history tags and on the
 * clear-history icon go out through OnHistoryTagClickListener by position, so the caller maps
 * positions back to its own list. All constructors run the same initView to bind children.
 */
package com.galnovex.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnovex.common.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchResultView extends RelativeLayout implements View.OnClickListener {
    /**
     * State codes for setLayoutType; only HIDE, HISTORY, LOAD, NO_RESULT and RESULT change
     * visibility there.
     */
    public static final int LAYOUT_HIDE = 0;
    public static final int LAYOUT_HISTORY = 1;
    public static final int LAYOUT_LOAD = 2;
    public static final int LAYOUT_EMPTY = 3;
    public static final int LAYOUT_NET_ERROR = 4;
    public static final int LAYOUT_RESULT = 5;
    public static final int LAYOUT_NO_HISTORY = 6;
    public static final int LAYOUT_NO_RESULT = 7;
    private RecyclerView recyclerResult;
    private LayoutInflater inflater;
    private TagFlowLayout flowLayout;
    private ViewGroup viewGroup;

    /**
     * The ViewGroup is stored but no shown method reads it.
     */
    public SearchResultView(Context context, ViewGroup viewGroup) {
        super(context);
        this.viewGroup = viewGroup;
        initView();
    }

    private LinearLayout llHistory;
    private LinearLayout llProgress;
    private LinearLayout llEmpty;
    private TextView tvEmpty;

    public SearchResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SearchResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the layout as this view's child.
        View view = inflater.inflate(R.layout.view_layout_search, this);
        recyclerResult = view.findViewById(R.id.recycler_result);
        flowLayout = view.findViewById(R.id.tag_flowlayout);
        llHistory = view.findViewById(R.id.ll_history);
        llProgress = view.findViewById(R.id.ll_progress);
        llEmpty = view.findViewById(R.id.ll_empty);
        tvEmpty = view.findViewById(R.id.tv_empty);
        ivClearHistory = findViewById(R.id.iv_clear_history);
        // Results are laid out as a vertical list by default.
        recyclerResult.setLayoutManager(new LinearLayoutManager(getContext()));
        ivClearHistory.setOnClickListener(this);
    }

    public void setResultAdapter(BaseQuickAdapter adapter) {
        recyclerResult.setAdapter(adapter);
    }

    private int currentState;

    /**
     * Each handled state shows the root and exactly one child group (results, progress, empty or
     * history), hiding the other three. Codes with no branch, such as LAYOUT_EMPTY,
     * LAYOUT_NET_ERROR or LAYOUT_NO_HISTORY, are only recorded in currentState and leave the
     * current visibility as it is.
     */
    public void setLayoutType(int currentState) {
        this.currentState = currentState;
        if (currentState == LAYOUT_HIDE) {
            setVisibility(View.GONE);
        } else if (LAYOUT_HISTORY == currentState) {
            setVisibility(View.VISIBLE);
            recyclerResult.setVisibility(View.GONE);
            llProgress.setVisibility(GONE);
            llEmpty.setVisibility(GONE);
            llHistory.setVisibility(View.VISIBLE);
        } else if (LAYOUT_LOAD == currentState) {
            setVisibility(View.VISIBLE);
            recyclerResult.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);
            llHistory.setVisibility(View.GONE);
            llProgress.setVisibility(VISIBLE);
        } else if (LAYOUT_NO_RESULT == currentState) {
            setVisibility(View.VISIBLE);
            recyclerResult.setVisibility(View.GONE);
            llProgress.setVisibility(GONE);
            llHistory.setVisibility(GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else if (LAYOUT_RESULT == currentState) {
            setVisibility(View.VISIBLE);
            llProgress.setVisibility(GONE);
            llHistory.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);
            recyclerResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilt on every refreshHistory call, so it always wraps the latest list reference.
     */
    private TagAdapter<String> tagAdapter;
    private List<String> historyList = new ArrayList<>();

    /**
     * Builds a fresh adapter over historyList and installs it along with the tag click listener.
     */
    private void initHistoryView() {
        tagAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView item = (TextView) inflater.inflate(R.layout.item_flow_search_history, flowLayout, false);
                if (!TextUtils.isEmpty(s)) {
                    // Labels longer than 15 chars are cut: a 20-char entry shows as its first 15
                    // chars plus "...", 18 chars in all; null or empty entries show as blank tags.
                    s = (s.length() > 15) ? s.substring(0, 15) + "..." : s;
                } else {
                    s = "";
                }
                item.setText(s);
                return item;
            }
        };
        flowLayout.setAdapter(tagAdapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (onHistoryTagClickListener != null) {
                    // Only the position is passed, as an index into the list given to
                    // refreshHistory.
                    onHistoryTagClickListener.onHistoryTagClick(position);
                }
                // Returning true marks the tag click as handled.
                return true;
            }
        });
    }

    private String keyword;

    public void setSearchKeyword(String keyword) {
        this.keyword = keyword;
    }

    private OnHistoryTagClickListener onHistoryTagClickListener;

    public void setOnHistoryTagClickListener(OnHistoryTagClickListener onHistoryTagClickListener) {
        this.onHistoryTagClickListener = onHistoryTagClickListener;
    }

    /**
     * A null or empty list hides the whole view rather than showing an empty history panel.
     * Otherwise the caller's list object itself is kept, so later changes to it show up on the
     * next adapter refresh.
     */
    public void refreshHistory(List<String> historyList) {
        if (historyList == null || historyList.isEmpty()) {
            setLayoutType(SearchResultView.LAYOUT_HIDE);
            return;
        }
        this.historyList = historyList;
        initHistoryView();
        setLayoutType(SearchResultView.LAYOUT_HISTORY);
    }

    private ImageView ivClearHistory;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the clear-history icon is wired to this listener, in initView.
        if (R.id.iv_clear_history == id) {
            if (onHistoryTagClickListener != null) {
                onHistoryTagClickListener.onClearHistory();
            }
        }
    }

    public interface OnHistoryTagClickListener {
        void onHistoryTagClick(int position);

        void onClearHistory();
    }
}
