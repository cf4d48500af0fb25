package com.veltanix.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.lightsky.infiniteindicator.ImageLoader;

/**
 * Loads the slider pages of the home promo banner through Glide; res is the page's image (the
 * promo icon URL).
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void load(Context context, ImageView targetView, Object res) {
        // Glide.with(context) ties the request to that context's lifecycle; res may be any model
        // Glide accepts.
        Glide.with(context).load(res).into(targetView);
    }
}
