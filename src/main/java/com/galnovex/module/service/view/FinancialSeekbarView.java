/*
 * Combines a SeekBar with a value label, inflated from a layout, and moves the label so it follows
 * the thumb. On every progress change the label's left margin is recomputed, and the progress is
 * passed to an optional listener. When the user lets go, the final progress is passed on as well.
 * setMaxMin turns a min..max range with a step into a step count from 0, and callers must map
 * progress back to a value.
 */
package com.galnovex.module.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnovex.common.utils.LogUtils;
import com.galnovex.module.service.R;

public class FinancialSeekbarView extends LinearLayout {

    private SeekBar seekBar;
    private TextView tvRatio;

    private OnSeekBarTouchListener onSeekBarTouchListener;

    public FinancialSeekbarView(Context context) {
        this(context, null);
    }

    public FinancialSeekbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FinancialSeekbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_financial_seekbar, this);
        seekBar = view.findViewById(R.id.seek_bar);
        tvRatio = view.findViewById(R.id.tv_ratio);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label is measured with no constraints, so its text width is known even
                // before layout.
                int w = View.MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
                tvRatio.measure(w, h);
                int width = tvRatio.getMeasuredWidth();//textview宽度
                int pbwidth = seekBar.getMeasuredWidth();//seekbar宽度
                LayoutParams layoutParams = (LayoutParams) tvRatio.getLayoutParams();
                // Margin is progress/max × (barWidth − labelWidth), so the label stays inside the
                // bar. Example: max 100, progress 50, bar 400 px, label 60 px gives 200 − 30 =
                // 170. Progress 0 gives 0; progress max gives 340, right-aligned. Before the bar
                // is measured its width is 0.
                layoutParams.leftMargin = (int) (progress / (double) seekBar.getMax() * pbwidth - (width * progress) / (double) seekBar.getMax());
                tvRatio.setLayoutParams(layoutParams);

                // The listener is optional; with none set, only the label moves.
                if (onSeekBarTouchListener != null) {
                    onSeekBarTouchListener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.i("FinancialSeekbarView", "停止滑动了：" + seekBar.getProgress());
                if (onSeekBarTouchListener != null) {
                    onSeekBarTouchListener.onStopTrackingTouch(seekBar.getProgress());
                }
            }
        });
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setMax(int max) {
        seekBar.setMax(max);
        // Any change of maximum resets progress to 0, which also fires onProgressChanged.
        setProgress(0);
    }

    public void setMaxMin(int max, int min, int step) {
        // Integer division gives the step count: max 100, min 10, step 20 gives 90/20 = 4. A step
        // of 0 throws ArithmeticException.
        seekBar.setMax((max - min) / step);
        setProgress(0);
    }

    public void setText(String text) {
        tvRatio.setText(text);
    }

    public void setOnSeekBarTouchListener(OnSeekBarTouchListener onSeekBarTouchListener) {
        this.onSeekBarTouchListener = onSeekBarTouchListener;
    }

    /**
     * Implemented by the owner; onProgressChanged fires for user and programmatic changes,
     * onStopTrackingTouch only when a drag ends.
     */
    public interface OnSeekBarTouchListener {
        void onProgressChanged(int progress);

        void onStopTrackingTouch(int progress);
    }

}
