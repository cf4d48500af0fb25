/*
 * Stand-in for cn.lightsky.infiniteindicator.IndicatorConfiguration (lightSky
 * InfiniteIndicator), which is not served by any reachable repository. Only what the app uses.
 */
package cn.lightsky.infiniteindicator;

import android.view.Gravity;

import androidx.viewpager.widget.ViewPager;

/**
 * How an InfiniteIndicator loads, moves and shows its pages; made with the Builder.
 */
public class IndicatorConfiguration {

    /**
     * Where the page dots sit over the slider.
     */
    public enum IndicatorPosition {
        /**
         * This stub offers only Center_Bottom; the library's IndicatorPosition also has other
         * places for the dots, such as the centre and the bottom right.
         */
        Center_Bottom(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        final int gravity;

        IndicatorPosition(int gravity) {
            this.gravity = gravity;
        }
    }

    final ImageLoader imageLoader;
    final boolean autoScroll;
    final long interval;
    final IndicatorPosition position;
    final ViewPager.OnPageChangeListener onPageChangeListener;
    final OnPageClickListener onPageClickListener;

    private IndicatorConfiguration(Builder builder) {
        imageLoader = builder.imageLoader;
        autoScroll = builder.autoScroll;
        interval = builder.interval;
        position = builder.position;
        onPageChangeListener = builder.onPageChangeListener;
        onPageClickListener = builder.onPageClickListener;
    }

    /**
     * Defaults: auto-scroll on, every 2.5 s, dots at the bottom centre.
     */
    public static class Builder {

        private ImageLoader imageLoader;
        private boolean autoScroll = true;
        private long interval = 2500;
        private IndicatorPosition position = IndicatorPosition.Center_Bottom;
        private ViewPager.OnPageChangeListener onPageChangeListener;
        private OnPageClickListener onPageClickListener;

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder isAutoScroll(boolean autoScroll) {
            this.autoScroll = autoScroll;
            return this;
        }

        /**
         * @param interval time between automatic page turns in milliseconds (the library's name
         *                 for it is "internal")
         */
        public Builder internal(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder position(IndicatorPosition position) {
            this.position = position;
            return this;
        }

        /**
         * Hears the slider's page changes, with positions into the page list.
         */
        public Builder onPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        /**
         * Hears taps on pages that have no listener of their own.
         */
        public Builder onPageClickListener(OnPageClickListener onPageClickListener) {
            this.onPageClickListener = onPageClickListener;
            return this;
        }

        public IndicatorConfiguration build() {
            return new IndicatorConfiguration(this);
        }
    }
}
