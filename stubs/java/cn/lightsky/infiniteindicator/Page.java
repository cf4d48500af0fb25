/*
 * Stand-in for cn.lightsky.infiniteindicator.Page (lightSky InfiniteIndicator), which is not
 * served by any reachable repository. Only what the app uses.
 */
package cn.lightsky.infiniteindicator;

/**
 * One slider page: its image for the ImageLoader and who hears a tap on it. The slider shows no
 * text, so the page's text (data) is not kept.
 */
public class Page {

    public final Object res;
    public final OnPageClickListener onPageClickListener;

    public Page(String data, Object res, OnPageClickListener onPageClickListener) {
        this.res = res;
        this.onPageClickListener = onPageClickListener;
    }
}
