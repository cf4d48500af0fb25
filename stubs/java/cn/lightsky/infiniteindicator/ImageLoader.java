/*
 * Stand-in for cn.lightsky.infiniteindicator.ImageLoader (lightSky InfiniteIndicator), which is
 * not served by any reachable repository.
 */
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts a page's image (Page res: a URL, a resource id, ...) into the page's ImageView; the app
 * chooses the image library.
 */
public interface ImageLoader {

    void load(Context context, ImageView targetView, Object res);
}
