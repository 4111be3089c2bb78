/*
 * Shows picture thumbnails from local files. Each item is a filesystem path that Glide loads
 * through a File into the row's ImageView, with one drawable used as both the placeholder and the
 * error image, full disk caching and a fixed 200×200 target size.
 */
package com.galnovex.module.community.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galnovex.common.adapter.MyBaseQuickAdapter;
import com.galnovex.module.community.R;

import java.io.File;
import java.util.List;

public class PostPictureAdapter extends MyBaseQuickAdapter<String, BaseViewHolder> {

    public PostPictureAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_picture);
        // override(200, 200) makes Glide decode at thumbnail size instead of the file's full
        // resolution. Because placeholder and error share one drawable, a file still loading and a
        // file that failed to load look the same.
        RequestOptions options = new RequestOptions()
                .placeholder(com.galnovex.common.R.drawable.img_error)
                .error(com.galnovex.common.R.drawable.img_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(200, 200);

        // Glide is bound to the adapter's context, so the request follows that context's lifecycle
        // rather than running independently of it.
        Glide.with(getContext())
                .load(new File(item))
                .apply(options)
                .into(imageView);
    }
}
