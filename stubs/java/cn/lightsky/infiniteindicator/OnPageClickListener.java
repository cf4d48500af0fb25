/*
 * Stand-in for cn.lightsky.infiniteindicator.OnPageClickListener (lightSky InfiniteIndicator),
 * which is not served by any reachable repository.
 */
package cn.lightsky.infiniteindicator;

/**
 * Told when a slider page is tapped.
 */
public interface OnPageClickListener {

    /**
     * @param position index of the page in the list given to InfiniteIndicator.notifyDataChange
     */
    void onPageClick(int position, Page page);
}
