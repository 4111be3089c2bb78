/*
 * Builds a comment bar that shows a compact bottom row while the soft keyboard is hidden and swaps
 * to a pop-up input row while it is open. The constructor inflates the layout, installs the
 * listeners and reads comment_type from XML, which decides what setBottomViewVisible shows. A
 * global layout listener works out the keyboard state from the window's visible frame and moves
 * focus and text between the two editors. A text watcher on the pop-up editor enables or disables
 * the send buttons. onClick hands each click to the news or forum callback interface, whichever is
 * set, and sends the user to login first for actions that need an account.
 */
package com.galnovex.module.community.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovex.common.utils.AccountUtils;
import com.galnovex.common.utils.NumberUtils;
import com.galnovex.module.community.R;
import com.galnovex.module.community.adapter.PostPictureAdapter;

import java.util.ArrayList;

/**
 * desc --> 评论区输入框封装
 */
public class CommentInputView extends LinearLayout implements View.OnClickListener {
    private LinearLayout mCommentBottomLayout;// 底部布局评论布局
    private LinearLayout mInputLayout; // 弹出布局输入框布局
    private ImageView ivPraise;// 点赞图标
    private ImageView ivShare, collection;// 分享图标
    private ImageView ivComment;// 评论图标
    public EditText editPopup;// 输入框 弹出的
    private EditText editBottom;// 输入框 底部的
    private Button btnSend;// 发送按钮
    private LinearLayout llInputBottom;// 底部笔记正文输入框
    private LinearLayout llComnentCount;// 底部评论布局
    private ImageView ivAtForum, ivAddPic, ivAtNews; //论坛的话题，加图片，新闻的@
    private TextView tvCancel, tvSendPost, tvForumReplySend; //发送评论的取消按，论坛的发表文章和回复文章的发送
    private LinearLayout llPostSend, llForumTools, llNewsSend; //论坛的工具，发送布局和评论的发送
    private TextView tvCommentCount;// 评论数量
    private View editUnderline, bottomDivider;// 输入框下划线
    private Context context;
    /**
     * Custom attributes are read under the res-auto namespace, so comment_type must be written as
     * an app-prefixed attribute in XML.
     */
    private static final String NAMESPACE = "http://schemas.android.com/apk/res-auto"; //命名空间
    /**
     * Values of the comment_type attribute. An unknown value matches no branch of
     * setBottomViewVisible, so every view keeps the visibility the layout gives it.
     */
    public static final int NEWS_TYPE = 0; // 新闻详情类型
    public static final int REPLY_TYPE = 1; // 点击回复按钮类型，展开输入框
    public static final int FORUM_TYPE = 2; // 论坛详情输入框
    public static final int FORUM_REPLY_TYPE = 3; // 论坛回复类型，点击回复弹出输入框
    /**
     * Written only by the global layout listener, so it reflects the result of the last layout
     * pass.
     */
    private boolean isKeyboardOpen;// 是否打开软件盘
    /**
     * Read once from XML in the constructor. Later calls to setBottomViewVisible do not change it,
     * so keyboard handling keeps following the XML type.
     */
    private int commentType; // 评论类型
    private RecyclerView recyclerPicture; //论坛发表文章图片recyclerview
    private PostPictureAdapter addPicAdapter;
    private ArrayList<String> imgPathList; //论坛发表文章图片地址保存

    private OnCommentViewClick onCommentViewClick;
    private OnCommentForumViewClick onCommentForumViewClick;

    public CommentInputView(Context context) {
        this(context, null);
    }

    public CommentInputView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommentInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Views must be inflated before initListener, because the listeners attach to editPopup
        // and editBottom. comment_type is read afterwards and falls back to NEWS_TYPE when there
        // are no attrs or the attribute is absent.
        initViews();
        initListener();

        // 设置界面的显示类型
        commentType = attrs != null ? attrs.getAttributeIntValue(NAMESPACE, "comment_type", NEWS_TYPE) : NEWS_TYPE;
        setBottomViewVisible(commentType);
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout directly to this view. A second call
        // to this public method would add another copy of the layout and rebind the fields to that
        // copy.
        View view = mInflater.inflate(R.layout.view_community_comment_input, this);
        llInputBottom = (LinearLayout) view.findViewById(R.id.ll_input_bottom);
        ivShare = (ImageView) view.findViewById(R.id.shared);
        collection = (ImageView) view.findViewById(R.id.collection);
        btnSend = (Button) view.findViewById(R.id.btn_send);
        editPopup = (EditText) view.findViewById(R.id.edit_popup);
        editBottom = (EditText) view.findViewById(R.id.edit_bottom);
        mCommentBottomLayout = (LinearLayout) view.findViewById(R.id.commentLayout);
        mInputLayout = (LinearLayout) view.findViewById(R.id.inputLayout);
        ivPraise = (ImageView) view.findViewById(R.id.iv_praise);
        llComnentCount = (LinearLayout) view.findViewById(R.id.ll_comment_count);
        tvCommentCount = (TextView) view.findViewById(R.id.tv_comment_num);
        this.ivAddPic = (ImageView) view.findViewById(R.id.iv_add_pic);
        this.ivAtForum = (ImageView) view.findViewById(R.id.iv_at_forum);
        this.ivAtNews = (ImageView) view.findViewById(R.id.iv_at_news);
        recyclerPicture = (RecyclerView) view.findViewById(R.id.recycler_picture);
        this.llNewsSend = (LinearLayout) view.findViewById(R.id.ll_news_send);
        llPostSend = (LinearLayout) view.findViewById(R.id.ll_send_post);
        llForumTools = (LinearLayout) view.findViewById(R.id.ll_forum_tools);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSendPost = (TextView) view.findViewById(R.id.tv_send_post);
        tvForumReplySend = (TextView) view.findViewById(R.id.tv_forum_reply_send);
        editUnderline = view.findViewById(R.id.edit_underline);
        bottomDivider = view.findViewById(R.id.bottom_divider);
        ivComment = (ImageView) view.findViewById(R.id.iv_comment);

        // Every clickable child goes to the single onClick below, which tells them apart by view
        // id.
        llComnentCount.setOnClickListener(this);
        // ll_input_bottom has no branch of its own in onClick. Its only effect is the login
        // redirect when a listener is set and no user is logged in.
        llInputBottom.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        collection.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        ivPraise.setOnClickListener(this);
        ivAddPic.setOnClickListener(this);
        ivAtForum.setOnClickListener(this);
        ivAtNews.setOnClickListener(this);
        tvSendPost.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvForumReplySend.setOnClickListener(this);
    }

    /**
     * 设置布局显示
     *
     * @param commentType
     */
    public void setBottomViewVisible(int commentType) {
        // Each branch only turns on or off the views for its own type and never resets views
        // changed by another branch. Calling this with several types in a row can therefore leave
        // a mix, and views a branch does not name keep their layout visibility.
        if (commentType == NEWS_TYPE) { // 新闻界面类型
            ivPraise.setVisibility(GONE);
            llComnentCount.setVisibility(VISIBLE);
            collection.setVisibility(VISIBLE);
            llNewsSend.setVisibility(VISIBLE);
        } else if (REPLY_TYPE == commentType) { //点击回复按钮
            ivPraise.setVisibility(GONE);
            llComnentCount.setVisibility(GONE);
            collection.setVisibility(INVISIBLE);
            llNewsSend.setVisibility(VISIBLE);
        } else if (FORUM_TYPE == commentType) {
            ivPraise.setVisibility(GONE);
            llComnentCount.setVisibility(VISIBLE);
            collection.setVisibility(VISIBLE);
            llForumTools.setVisibility(VISIBLE);
            llPostSend.setVisibility(VISIBLE);
            recyclerPicture.setVisibility(VISIBLE);
            // Only FORUM_TYPE sets a hint on the bottom editor; the other types keep the layout's
            // hint.
            setEditBottomHint("发表回帖");
        } else if (FORUM_REPLY_TYPE == commentType) {
            llComnentCount.setVisibility(GONE);
            ivPraise.setVisibility(GONE);
            collection.setVisibility(GONE);
            // INVISIBLE keeps the share icon's space, so the remaining row items do not shift,
            // unlike the GONE views above.
            ivShare.setVisibility(INVISIBLE);
            tvForumReplySend.setVisibility(VISIBLE);
            llNewsSend.setVisibility(VISIBLE);
        }
    }

    /**
     * 软件盘事件监听
     */
    private void initListener() {
        // Runs on every layout pass of the tree, not only when the keyboard changes, so whichever
        // branch applies runs again each time anything is laid out.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        android.graphics.Rect rect = new android.graphics.Rect();
                        getWindowVisibleDisplayFrame(rect);
                        int displayHeight = rect.bottom;
                        // The part of the root view below the visible frame is taken as the
                        // keyboard height. For example, a root height of 1920 with rect.bottom
                        // 1100 gives 820, which is over 200 px, so the keyboard counts as open;
                        // rect.bottom 1920 gives 0, which counts as closed.
                        int mainInvisibleHeight = getRootView().getHeight() - displayHeight;
                        if (mainInvisibleHeight > 200) {
                            isKeyboardOpen = true;
                            mCommentBottomLayout.setVisibility(View.GONE);
                            mInputLayout.setVisibility(View.VISIBLE);
                            // Only one editor is focusable at a time. Typed text lands in
                            // editPopup while the keyboard is up, and editBottom becomes tappable
                            // again after it closes.
                            editBottom.setFocusableInTouchMode(false);
                            editBottom.setFocusable(false);
                            editPopup.setFocusable(true);
                            editPopup.setFocusableInTouchMode(true);
                            editPopup.requestFocus();
                            if (FORUM_TYPE == commentType) {
                                setEditHint("请写下你的回帖吧~");
                            }
                            if (onKeyboardListener != null) {
                                onKeyboardListener.onOpenInput();
                            }
                        } else {
                            isKeyboardOpen = false;
                            mCommentBottomLayout.setVisibility(View.VISIBLE);
                            editPopup.setFocusable(false);
                            editPopup.setFocusableInTouchMode(false);
                            editBottom.setFocusableInTouchMode(true);
                            editBottom.setFocusable(true);
                            mInputLayout.setVisibility(View.GONE);
                            // The hint is reset only when the draft is empty, so an unfinished
                            // reply keeps the hint it was given.
                            if (TextUtils.isEmpty(editPopup.getText())) {
                                setEditHint(FORUM_TYPE == commentType ? "请写下你的回帖" : "写评论");
                            }
                            // For forum replies the bottom editor shows the trimmed draft, so it
                            // stays visible after the keyboard closes. Other types clear
                            // editBottom, and because this runs on every layout pass, any text put
                            // there by code is wiped again while the keyboard is hidden.
                            if (FORUM_REPLY_TYPE == commentType) {
                                editBottom.setCursorVisible(true);
                                editBottom.setText(getInputText());
                            } else {
                                editBottom.setText("");
                            }
                            if (onKeyboardListener != null) {
                                onKeyboardListener.onHideInput();
                            }
                        }
                    }
                }
        );

        //文本的改变
        editPopup.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editPopup.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Sending is enabled from the raw text, so a draft of only spaces still
                    // enables it even though getInputText trims that draft to empty. Both callback
                    // interfaces get onInputEmpty when the editor becomes empty.
                    if (!TextUtils.isEmpty(s)) {
                        setSendEnable(true);
                    } else {
                        setSendEnable(false);
                        if (onCommentViewClick != null) {
                            onCommentViewClick.onInputEmpty();
                        }

                        if (onCommentForumViewClick != null) {
                            onCommentForumViewClick.onInputEmpty();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //Enter键的监听
        editPopup.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String trim = v.getText().toString();
                // The action is consumed only when the editor is empty and the action id is
                // IME_NULL, as with a hardware Enter. Every other case returns false, so the
                // default IME handling goes ahead.
                if (TextUtils.isEmpty(trim)) {
                    if (actionId == EditorInfo.IME_NULL) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });

        //底部输入框点击事件
        editBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The listener returns false below, so the touch still reaches the EditText's
                    // own handling after the login redirect.
                    if (!AccountUtils.isLogin()) {
                        AccountUtils.goLogin(context);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 设置评论数量
     *
     * @param count
     */
    public void setCommentCount(int count) {
        // A count of zero or less hides the number. The text is still set, formatted by
        // NumberUtils.formatNum.
        tvCommentCount.setVisibility(count > 0 ? VISIBLE : GONE);
        tvCommentCount.setText(NumberUtils.formatNum(count));
    }

    /**
     * 底部评论数字颜色
     *
     * @param colorRes
     */
    public void setCommentCountColor(int colorRes) {
        // colorRes is a color resource id resolved through resources. The background setters below
        // instead take a color value directly.
        tvCommentCount.setTextColor(getResources().getColor(colorRes));
    }

    public void setCollectBackground(int iconRes) {
        collection.setImageResource(iconRes);
    }

    public void setPraiseRes(int iconRes) {
        ivPraise.setImageResource(iconRes);
    }

    /**
     * 获取输入字符
     *
     * @return
     */
    public String getInputText() {
        // Returns the draft without leading or trailing whitespace, so an all-space draft comes
        // back empty.
        return editPopup.getText().toString().trim();
    }

    public void clearInput() {
        editPopup.setText("");
        editBottom.setText("");
    }

    public void setEditHint(String hint) {
        editPopup.setHint(hint);
    }

    public String getEditHint() {
        return editPopup.getHint().toString();
    }

    public void setEditBottomHint(String hint) {
        editBottom.setHint(hint);
    }

    public void setSendEnable(boolean enable) {
        // The news, forum-reply and forum-post send buttons are enabled together; visibility
        // decides which one the user sees.
        btnSend.setEnabled(enable);
        tvForumReplySend.setEnabled(enable);
        tvSendPost.setEnabled(enable);
    }

    public void setEditInput(String text) {
        editPopup.setText(text);
        // Places the cursor after the new text. text must not be null, because its length is read.
        editPopup.setSelection(text.length());
    }

    public boolean isKeyboardOpen() {
        return isKeyboardOpen;
    }

    /**
     * 设置底部输入框背景颜色
     *
     * @param color
     */
    public void setBottomInputBg(int color) {
        mCommentBottomLayout.setBackgroundColor(color);
    }

    public void setEditBottomBg(int color) {
        editBottom.setBackgroundColor(color);
    }

    public void setEditUnderlineColor(int color) {
        editUnderline.setBackgroundColor(color);
    }

    /**
     * 隐藏底部分割线
     */
    public void hideBottomDivider() {
        bottomDivider.setVisibility(GONE);
    }

    public void setCommentIconRes(int redId) {
        ivComment.setImageResource(redId);
    }

    public void setShareIconRes(int resId) {
        ivShare.setImageResource(resId);
    }

    @Override
    public void onClick(View view) {
        // The news block and the forum block below are independent. When both listeners are set,
        // one click passes through both, and an id handled in each block is delivered by each.
        int viewId = view.getId();
        //新闻详情界面的
        if (onCommentViewClick != null) {
            if (viewId == R.id.ll_comment_count) {
                onCommentViewClick.onCommentCount();
            } else if (viewId == R.id.shared) {
                onCommentViewClick.onShare();
                if (onCommentForumViewClick != null) {
                    onCommentForumViewClick.onShare();
                }
            } else {
                // Every id except comment count and share needs a logged-in account. Otherwise the
                // user is sent to login and no callback fires.
                if (AccountUtils.isLogin()) {
                    if (viewId == R.id.btn_send) {
                        onCommentViewClick.onPublish();
                    } else if (viewId == R.id.collection) {
                        onCommentViewClick.onCollect();
                        if (onCommentForumViewClick != null) {
                            onCommentForumViewClick.onCollect();
                        }
                    } else if (viewId == R.id.iv_praise) {
                        onCommentViewClick.onPraise();
                    } else if (viewId == R.id.iv_at_news) {
                        onCommentViewClick.onNewsAt();
                    } else if (viewId == R.id.tv_forum_reply_send) {
                        onCommentViewClick.onForumBottomSend();
                    }
                } else {
                    AccountUtils.goLogin(context);
                }
            }
        }

        //论坛的界面
        if (onCommentForumViewClick != null) {
            if (viewId == R.id.ll_comment_count) {
                onCommentForumViewClick.onCommentCount();
            } else if (viewId == R.id.tv_cancel) {
                onCommentForumViewClick.onSendCancel();
            } else if (viewId == R.id.shared) {
                onCommentForumViewClick.onShare();
            } else {
                // In the forum block, cancel, comment count and share skip the login check.
                if (AccountUtils.isLogin()) {
                    if (viewId == R.id.iv_add_pic) {
                        // The horizontal layout manager is set first, so onAddPic receives a
                        // RecyclerView that is ready for an adapter.
                        addPicture();
                        onCommentForumViewClick.onAddPic(recyclerPicture);
                    } else if (viewId == R.id.iv_at_forum) {
                        onCommentForumViewClick.onAtForum();
                    } else if (viewId == R.id.tv_send_post) {
                        onCommentForumViewClick.onSendPost();
                    } else if (viewId == R.id.collection) {
                        onCommentForumViewClick.onCollect();
                    }
                } else {
                    AccountUtils.goLogin(context);
                }
            }
        }
    }

    /**
     * 论坛添加图片
     */
    private void addPicture() {
        // Creates a new manager on each call, replacing any earlier one on recyclerPicture.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerPicture.setLayoutManager(manager);
    }

    public void setOnCommentViewClick(OnCommentViewClick onCommentViewClick) {
        this.onCommentViewClick = onCommentViewClick;
    }

    public void setOnCommentForumViewClick(OnCommentForumViewClick onCommentForumViewClick) {
        this.onCommentForumViewClick = onCommentForumViewClick;
    }

    private OnKeyboardListener onKeyboardListener;

    public void setOnKeyboardListener(OnKeyboardListener onKeyboardListener) {
        this.onKeyboardListener = onKeyboardListener;
    }

    /**
     * Called from the global layout listener, so onOpenInput or onHideInput fires again on every
     * layout pass while the keyboard stays in that state.
     */
    public interface OnKeyboardListener {
        void onOpenInput();

        void onHideInput();
    }

    /**
     * Callbacks for news pages. onClick calls most of them only after the login check, and the
     * text watcher calls onInputEmpty.
     */
    public interface OnCommentViewClick {
        void onCollect();

        void onNewsAt();

        void onPraise();

        void onCommentCount();

        void onShare();

        void onInputEmpty();

        void onForumBottomSend();

        void onPublish();
    }

    /**
     * Callbacks for forum pages. onAddPic receives the picture RecyclerView after it has been
     * given a horizontal layout manager.
     */
    public interface OnCommentForumViewClick {
        void onAddPic(RecyclerView picRecyclerView);

        void onAtForum();

        void onCommentCount();

        void onShare();

        void onSendCancel();

        void onInputEmpty();

        void onSendPost();

        void onCollect();
    }

    private boolean isEmojiCharacter(char codePoint) {
        // Returns true for any char outside the listed ranges. A char never exceeds 0xFFFF, so the
        // last range never matches: surrogate halves such as 0xD83D give true, while 'A' (0x41)
        // falls inside 0x20–0xD7FF and gives false.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

}
