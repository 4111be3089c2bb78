/*
 * Shows a discrete SeekBar above a row of answer labels, with a popup naming the selected answer.
 * setData sets the bar's max to the answer count minus one and builds one label per answer. Each
 * progress change puts that answer's text in the popup, moves the popup above the thumb and passes
 * the index to an optional listener. Widths captured in onSizeChanged drive the popup position,
 * and the popup hides when the finger lifts.
 */
package com.galnovex.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnovex.common.utils.UIUtils;
import com.galnovex.module.mine.R;
import com.galnovex.module.mine.bean.QuestionnaireDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * SeekBar控件
 */
public class SeekbarView extends RelativeLayout {

    private final Context context;
    private SeekBar seekBar;
    private LinearLayout llPopup,llScore;
    private TextView tvScorePopup;
    /**
     * Answers must be supplied through setData before any progress change, because the callback
     * reads the entry at the progress index.
     */
    private List<QuestionnaireDetailBean.AnswerInfoBean> answerList = new ArrayList<>();
    private int width,seekbarWidth,popupWidth;
    /**
     * Lets the first progress callback update the popup text and position without showing it.
     * Later callbacks make it visible.
     */
    private boolean isFirstInit = true;
    private OnSeekBarChangeListener onSeekBarChangeListener;

    public SeekbarView(Context context) {
        this(context, null);
    }

    public SeekbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = inflate(context, R.layout.view_seekbar, this);
        seekBar = view.findViewById(R.id.seekBar);
        llPopup = view.findViewById(R.id.ll_popup);
        tvScorePopup = view.findViewById(R.id.tv_score);
        llScore = view.findViewById(R.id.ll_score);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!isFirstInit)
                    llPopup.setVisibility(VISIBLE);
                isFirstInit = false;
                tvScorePopup.setText(answerList.get(progress).getAnswer());
                // The ends are pinned so the popup stays inside this view. The first answer sits
                // at the left edge, and the last is aligned to the right edge.
                if (progress == 0){
                    llPopup.setX(0);
                }else if (progress == answerList.size()-1){
                    llPopup.setX(width-popupWidth);
                }else {
                    // Interior steps are spaced at seekbarWidth divided by the answer count minus
                    // one, shifted by 7dp, minus half the popup width to centre the popup. For
                    // example, width 300 with 5 answers at progress 2 gives 75 × 2 = 150, plus
                    // 7dp, minus half the popup.
                    llPopup.setX(seekbarWidth/((float)(answerList.size()-1))*progress+UIUtils.dp2px(context,7)-(float)popupWidth/2);
                }
                if (onSeekBarChangeListener != null)
                    onSeekBarChangeListener.onProgressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                llPopup.setVisibility(INVISIBLE);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        // These measured widths stay 0 until the first layout pass, so popup positions computed
        // earlier use zeros.
        this.seekbarWidth = seekBar.getMeasuredWidth();
        this.popupWidth = llPopup.getMeasuredWidth();
    }

    /**
     * 获取进度
     */
    public int getProgress(){
        return seekBar.getProgress();
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress){
        seekBar.setProgress(progress);
    }

    /**
     * 设置刻度数据
     */
    public void setData(List<QuestionnaireDetailBean.AnswerInfoBean> scoreList){
        // A null or empty list keeps the previous answers and labels.
        if (scoreList == null || scoreList.isEmpty())
            return;
        answerList = scoreList;
        notifyDataChanged();
    }

    /**
     * 刷新数据
     */
    private void notifyDataChanged(){
        // The max is the count minus one, so each progress value from 0 to max indexes exactly one
        // answer.
        seekBar.setMax(answerList.size()-1);
        llScore.removeAllViews();
        for (int i = 0; i < answerList.size(); i++) {
            View itemView = inflate(context, R.layout.item_seekbar_score, null);
            TextView tvScore = itemView.findViewById(R.id.tv_score);
            TextView tvEmpty = itemView.findViewById(R.id.tv_empty);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvEmpty.getLayoutParams();
            tvScore.setText(answerList.get(i).getAnswer());
            // The spacer's params, with weight 1 for every item except the last, are applied to
            // the whole item. Earlier items share the leftover width, and the last item ends the
            // row at its natural size.
            if (i < answerList.size()-1)
                layoutParams.weight = 1;
            llScore.addView(itemView,layoutParams);
        }
    }

    public interface OnSeekBarChangeListener{
        void onProgressChanged(int progress);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener){
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }


}
