/*
 * Stand-in for cn.lightsky.infiniteindicator.Page (lightSky InfiniteIndicator), which is not
 * served by any reachable repository. Only what the app uses.
 */
package cn.lightsky.infiniteindicator;

/**
 * One slider page: its text, its image for the ImageLoader and who hears a tap on it.
 */
public class Page {

    public final String data;
    public final Object res;
    public final OnPageClickListener onPageClickListener;

    public Page(String data, Object res, OnPageClickListener onPageClickListener) {
        this.data = data;
        this.res = res;
        this.onPageClickListener = onPageClickListener;
    }
}
