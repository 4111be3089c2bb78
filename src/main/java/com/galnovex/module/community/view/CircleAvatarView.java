/*
 * Compound view that inflates a circular avatar with a small overlay tag image and sets both up
 * from XML attributes: tag image, tag size, and the avatar's border width and color. The
 * constructor reads these attributes, then initView inflates the layout and applies them through
 * the public setters, which callers can also use later.
 */
package com.galnovex.module.community.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnovex.common.utils.GlideUtils;
import com.galnovex.module.community.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 类描述: 带有认证头像的view
 **/
public class CircleAvatarView extends RelativeLayout{

    private ImageView ivTag;
    /**
     * Public, so callers can reach the CircleImageView directly as well as through the setters.
     */
    public CircleImageView ivAvatar;
    private int tagSrcId;//标签图片
    private float tagWidth;
    private float tagHeight;
    private float mBorderWidth; // the width of the border in pixel 边框宽度
    private int mBorderColor = Color.WHITE; // the color of the border 边框颜色

    public CircleAvatarView(Context context) {
        this(context, null);
    }

    public CircleAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CircleAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Read before initView so the setters it calls get the XML values; a missing size or width
        // attribute reads as 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleAvatarView);
        tagSrcId = a.getResourceId(R.styleable.CircleAvatarView_tag_src, 0);
        tagWidth = a.getDimension(R.styleable.CircleAvatarView_tag_width, 0);
        tagHeight = a.getDimension(R.styleable.CircleAvatarView_tag_height, 0);
        mBorderWidth = a.getDimension(R.styleable.CircleAvatarView_cav_border_width, 0);
        mBorderColor = a.getColor(R.styleable.CircleAvatarView_cav_border_color, Color.WHITE);
        a.recycle();
        initView();

    }

    private void initView(){
        View view = View.inflate(getContext(), R.layout.layout_circle_avatar, this);
        ivAvatar = view.findViewById(R.id.civ_head);
        ivTag = view.findViewById(R.id.iv_official_tag);
        // 0 means no tag_src was given, so the layout's own tag drawable stays.
        if(tagSrcId != 0){
            ivTag.setImageResource(tagSrcId);
        }
        setTagSize(tagWidth, tagHeight);
        setBorderColor(mBorderColor);
        setBorderWidth(mBorderWidth);
    }

    public void setAvatarRes(int resId){
        // Ids of 0 or below are ignored and the current image stays.
        if(resId > 0){
            ivAvatar.setImageResource(resId);
        }
    }

    public void setAvatarRes(String headerUrl){
        GlideUtils.loadHeadImage(getContext(), headerUrl, ivAvatar, 0);
    }

    public void setTagSize(float width, float height){
        ViewGroup.LayoutParams param = ivTag.getLayoutParams();
        if(width != 0){
            // Rounds to the nearest pixel, e.g. 20.6 becomes 21; a 0 argument keeps that dimension
            // as the layout set it.
            param.width = (int) (width + 0.5);
        }
        if(height != 0){
            param.height = (int) (height + 0.5);
        }
        ivTag.setLayoutParams(param);
    }

    public void setTagVisibility(boolean isShow){
        ivTag.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setBorderColor(int color) {
        ivAvatar.setBorderColor(color);
    }

    public void setBorderWidth(float width){
        // The border takes whole pixels, rounded the same way as the tag size.
        ivAvatar.setBorderWidth((int) (width + 0.5));
    }
}
