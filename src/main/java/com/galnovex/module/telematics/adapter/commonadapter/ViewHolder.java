/*
 * Lets one row view be reused. The holder is stored as the tag of the view it inflates, so a
 * recycled convertView gives the holder back. Child views are found once by id and cached. Setters
 * look a view up through getView and return this so calls can be chained.
 */
package com.galnovex.module.telematics.adapter.commonadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.module.telematics.customer.RingView;

/**
 * ListView / GridView 的通用 ViewHolder，作为 convertView 的 tag 复用，按 id 缓存子 View
 */
public class ViewHolder {
    /**
     * Cache from view id to child view, local to this row.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get relies on this tag to recover the holder from a recycled view.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // layoutId is ignored on reuse. Any convertView passed in must therefore have been made by
        // this class with the same layout, or the cast fails or returns null.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id not found in the layout stores null, so it is searched again on the next call.
            views.put(viewId, view);
        }
        // Unchecked cast: the type the caller expects must match the real view, or a
        // ClassCastException occurs where the result is used.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * colorRes 是颜色资源 id
     */
    public ViewHolder setFillColor(int viewId, int colorRes) {
        RingView view = getView(viewId);
        view.setFillColor(colorRes);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
