/*
 * Stand-in for cn.lightsky.infiniteindicator.InfiniteIndicator (lightSky InfiniteIndicator), which
 * is not served by any reachable repository. A small working slider: a ViewPager of images that
 * loops, turns itself while started, reports taps and shows a row of page dots. Only what the app
 * uses.
 */
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless image slider. Set it up with init, then give it pages with notifyDataChange; with
 * auto-scroll configured it starts turning a page every configured interval at once.
 */
public class InfiniteIndicator extends FrameLayout {

    /**
     * The page list is repeated this many times in the pager and the slider starts in the middle,
     * so it can be turned a long way either way.
     */
    private static final int LOOP_COPIES = 10000;

    private final ViewPager viewPager;
    private final LinearLayout dotsLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Page> pages = new ArrayList<>();
    private IndicatorConfiguration configuration;
    private boolean started;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            handler.postDelayed(this, configuration.interval);
        }
    };

    public InfiniteIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        dotsLayout.setPadding(padding, padding, padding, padding);
        addView(dotsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                IndicatorConfiguration.IndicatorPosition.Center_Bottom.gravity));

        // Pager positions run over all copies; listeners hear the index into the page list.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (configuration != null && configuration.onPageChangeListener != null) {
                    configuration.onPageChangeListener.onPageScrolled(pageIndex(position), positionOffset,
                            positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showSelectedDot(pageIndex(position));
                if (configuration != null && configuration.onPageChangeListener != null) {
                    configuration.onPageChangeListener.onPageSelected(pageIndex(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (configuration != null && configuration.onPageChangeListener != null) {
                    configuration.onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void init(IndicatorConfiguration configuration) {
        this.configuration = configuration;
        LayoutParams params = (LayoutParams) dotsLayout.getLayoutParams();
        params.gravity = configuration.position.gravity;
        dotsLayout.setLayoutParams(params);
    }

    /**
     * Shows these pages from the first one, and starts turning them when auto-scroll is on.
     */
    public void notifyDataChange(List<Page> pages) {
        stop();
        this.pages.clear();
        this.pages.addAll(pages);
        viewPager.setAdapter(new PageAdapter());
        if (this.pages.size() > 1) {
            viewPager.setCurrentItem(this.pages.size() * (LOOP_COPIES / 2), false);
        }

        dotsLayout.removeAllViews();
        for (int i = 0; i < this.pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotParams.setMargins(dp(3), 0, dp(3), 0);
            dotsLayout.addView(dot, dotParams);
        }
        showSelectedDot(0);

        if (configuration.autoScroll) {
            start();
        }
    }

    /**
     * Turns to the next page every configured interval until stop(); nothing turns with fewer
     * than two pages. While the view is off the window the turning pauses.
     */
    private void start() {
        // In this stub start() and stop() are private and auto-scroll begins in notifyDataChange,
        // whereas the library's InfiniteIndicator makes start() and stop() public for the host to
        // call.
        handler.removeCallbacks(turnPage);
        started = true;
        if (pages.size() > 1) {
            handler.postDelayed(turnPage, configuration.interval);
        }
    }

    private void stop() {
        started = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private int pageIndex(int pagerPosition) {
        return pages.isEmpty() ? pagerPosition : pagerPosition % pages.size();
    }

    private void showSelectedDot(int index) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == index ? Color.WHITE : Color.argb(128, 255, 255, 255));
            dotsLayout.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * One ImageView per pager position, filled by the configured ImageLoader. A tap goes to the
     * page's own listener, or to the configured one when the page has none.
     */
    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size() > 1 ? pages.size() * LOOP_COPIES : pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int index = pageIndex(position);
            Page page = pages.get(index);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            configuration.imageLoader.load(container.getContext(), imageView, page.res);
            imageView.setOnClickListener(v -> {
                OnPageClickListener listener = page.onPageClickListener != null
                        ? page.onPageClickListener : configuration.onPageClickListener;
                if (listener != null) {
                    listener.onPageClick(index, page);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
