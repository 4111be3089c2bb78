/*
 * Wraps an inflated search bar layout (back icon, city label, text field, clear icon, cancel text)
 * and reports user actions through one OnSearchListener. The constructor reads the hint attribute,
 * inflates and binds the child views, then attaches listeners, so the hint must be read before
 * initView applies it. Touching the unfocused field switches the bar into input mode (back and
 * city hidden, cancel shown), and cancel switches back. Text edits toggle the clear icon and are
 * forwarded as plain strings. Enter-key submits close the keyboard and ask the listener to search.
 */
package com.galnovex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galnovex.common.R;
import com.galnovex.common.utils.CommonUtils;

public class SearchInputView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for the keyboard helpers in CommonUtils and for inflation.
     */
    private final Context context;
    private ImageView ivBack, ivDelete;
    private TextView tvCancel;
    private TextView tvCity;
    private EditText etSearch;
    private String etHint;
    private LinearLayout llSearch;
    /**
     * Holds the full, untruncated city name; the label may show a shortened form.
     */
    private String city;

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Only searchHint is read; if it is absent the hint is null and the field shows no hint.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchInputView);
        etHint = typedArray.getString(R.styleable.SearchInputView_searchHint);
        typedArray.recycle();
        initView();
        initListener();
    }

    private void initView() {
        // Inflating with this as root attaches the layout directly under the LinearLayout, so
        // lookups on inflate also search this view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.title_search, this);
        ivBack = inflate.findViewById(R.id.iv_back);
        ivDelete = inflate.findViewById(R.id.iv_delete);
        tvCancel = inflate.findViewById(R.id.tv_cancel);
        tvCity = inflate.findViewById(R.id.tv_city);
        etSearch = inflate.findViewById(R.id.et_search);
        llSearch = inflate.findViewById(R.id.ll_search);
        etSearch.setHint(etHint);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    try {
                        // The listener is told first; if it throws, the exception is printed and
                        // the clear icon update below is skipped for that edit.
                        if (onSearchListener != null) {
                            onSearchListener.onTextChanged(s.toString());
                        }
                        // Shows the clear icon only while there is text, so clearing via the icon
                        // or setText("") also hides it again.
                        if (!TextUtils.isEmpty(s.toString())) {
                            ivDelete.setVisibility(VISIBLE);
                        } else {
                            ivDelete.setVisibility(GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action id passed when an Enter key event fires rather than an
                // IME action button.
                if (actionId == EditorInfo.IME_NULL) {
                    //执行搜索
                    CommonUtils.closeKeyBoard(context);
                    if (onSearchListener != null) {
                        onSearchListener.onSearch();
                    }
                }
                // Returning false lets the field still run its default editor action handling.
                return false;
            }
        });

        etSearch.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when the field is not yet focused, so the mode switch and onInputFocus
                // fire once per entry into input mode, not on every tap.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!etSearch.hasFocus()) {
                        ivBack.setVisibility(GONE);
                        tvCity.setVisibility(GONE);
                        tvCancel.setVisibility(VISIBLE);
                        if (onSearchListener != null) {
                            onSearchListener.onInputFocus();
                        }
                    }
                }
                // Returning false leaves the touch to the EditText, which still takes focus and
                // places the cursor.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every branch sits behind this check, so with no listener set even the clear and cancel
        // buttons do nothing.
        if (onSearchListener != null) {
            if (id == R.id.iv_back) {
                if (onSearchListener != null) {
                    onSearchListener.onBack();
                }
            } else if (id == R.id.iv_delete) {
                // Clearing the text runs afterTextChanged, which reports an empty string and hides
                // the clear icon.
                etSearch.setText("");
            } else if (id == R.id.tv_cancel) {
                // Restores back and cancel only; the city label stays as the touch handler left it
                // unless setCityVisibility is called.
                ivBack.setVisibility(VISIBLE);
                tvCancel.setVisibility(GONE);
                etSearch.setText("");
                if (onSearchListener != null) {
                    onSearchListener.onCancel();
                }
                CommonUtils.closeKeyBoard(context);
            } else if (id == R.id.tv_city) {
                if (onSearchListener != null) {
                    onSearchListener.onCityClick();
                }
            }
        }
    }

    public String getEditText() {
        return etSearch.getText().toString();
    }

    /**
     * text must not be null, since its length places the cursor at the end; setting it also fires
     * the text watcher.
     */
    public void setEditText(String text) {
        etSearch.setText(text);
        etSearch.setSelection(text.length());
    }

    public void setCityVisibility(int visibility) {
        tvCity.setVisibility(visibility);
    }

    /**
     * Empty or null names are ignored, keeping the previous city. Longer names are cut for
     * display: "Shanghai" (8 chars) shows as "Sha...", while getCityName still returns "Shanghai".
     */
    public void setCityName(String city) {
        if (TextUtils.isEmpty(city)) {
            return;
        }
        this.city = city;
        if (city != null && city.length() > 3) {
            city = city.substring(0, 3) + "...";
        }
        tvCity.setText(city);
    }

    public String getCityName() {
        return city;
    }

    public void requestEditFocus() {
        CommonUtils.openKeyBoard(context, etSearch);
    }

    private OnSearchListener onSearchListener;

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    public interface OnSearchListener {

        void onBack();

        void onCityClick();

        void onInputFocus();

        void onCancel();

        void onSearch();

        void onTextChanged(String text);
    }
}
