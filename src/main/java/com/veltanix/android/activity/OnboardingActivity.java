/*
 * A three-page intro pager with dot indicators and Skip and Get started buttons. onCreate builds
 * the page items, hands them to the pager adapter, attaches the page listener, and then adds the
 * dots. The listener and skipToEnd rely on pageCount and the dots array that addDots fills in. Get
 * started opens the main screen when the stored user has a full name, otherwise number
 * verification, and finishes this screen either way.
 */
package com.veltanix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.core.content.ContextCompat;

import com.veltanix.android.activity.auth.VerifyNoActivity;
import com.veltanix.android.adapter.OnBoardPagerAdapter;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.OnBoardItem;
import com.veltanix.android.model.User;
import com.veltanix.android.util.SharedPrefs;

import java.util.ArrayList;

public class OnboardingActivity extends BaseActivity {

    private Button getStartedButton;
    private Button skipButton;
    private ViewPager viewPager;
    private int currentPage;
    private ImageView[] dots;
    private LinearLayout dotsLayout;
    private OnBoardPagerAdapter pagerAdapter;
    private ArrayList<OnBoardItem> items = new ArrayList<>();
    /**
     * Set by addDots from the adapter count; the page listener and skipToEnd read it.
     */
    private int pageCount;
    private User user;

    /**
     * The destination depends only on whether user.fullname is empty. finish takes onboarding off
     * the back stack, so Back from the next screen does not return here.
     */
    private void openNextScreen() {
        if (!user.fullname.isEmpty()) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), VerifyNoActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Adds one unselected dot per adapter page, then marks the first as selected to match page 0.
     * The 6 margins are raw pixels.
     */
    private void addDots() {
        pageCount = pagerAdapter.getCount();
        dots = new ImageView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.non_selected_item_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(6, 0, 6, 0);

            dotsLayout.addView(dots[i], params);
        }
        dots[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selected_item_dot));
    }

    private void setupPager() {
        viewPager.setAdapter(pagerAdapter);
        // This runs before the listener is attached, so it produces no selection callback. The
        // dots are created later in onCreate.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Every dot is reset before the selected one is marked.
                for (int j = 0; j < pageCount; j++) {
                    dots[j].setImageDrawable(ContextCompat.getDrawable(OnboardingActivity.this, R.drawable.non_selected_item_dot));
                }
                dots[i].setImageDrawable(ContextCompat.getDrawable(OnboardingActivity.this, R.drawable.selected_item_dot));
                int nextItem = i + 1;
                // With 3 pages, selecting index 2 gives nextItem 3, which equals pageCount, so Get
                // started replaces Skip; indexes 0 and 1 show Skip.
                if (nextItem == pageCount) {
                    showGetStartedButton();
                } else {
                    showSkipButton();
                }
                currentPage = nextItem;
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void skipToEnd() {
        // ViewPager clamps the index to the last page, so pageCount 3 lands on index 2. Its
        // selection callback then shows Get started.
        viewPager.setCurrentItem(pageCount);
    }

    public void showSkipButton() {
        getStartedButton.setVisibility(View.GONE);
        skipButton.setVisibility(View.VISIBLE);
    }

    /**
     * Builds three items by pairing the i-th title, description and image, so the three lists and
     * the loop bound have to stay the same length.
     */
    public void loadPages() {
        ArrayList<Integer> titles = new ArrayList<>();
        titles.add(R.string.ob_header1);
        titles.add(R.string.ob_header2);
        titles.add(R.string.ob_header3);

        ArrayList<Integer> descriptions = new ArrayList<>();
        descriptions.add(R.string.ob_desc1);
        descriptions.add(R.string.ob_desc2);
        descriptions.add(R.string.ob_desc3);

        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.drawable.onboard_page1);
        images.add(R.drawable.onboard_page2);
        images.add(R.drawable.onboard_page3);

        for (int i = 0; i < 3; i++) {
            OnBoardItem item = new OnBoardItem();
            item.setImageID(images.get(i));
            item.setTitle(getResources().getString(titles.get(i)));
            item.setDescription(getResources().getString(descriptions.get(i)));

            items.add(item);
        }
    }

    public void showGetStartedButton() {
        getStartedButton.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        getStartedButton = findViewById(R.id.btn_get_started);
        skipButton = findViewById(R.id.btn_skip);
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.view_pager_dots);
        // Read once at start; openNextScreen decides with this copy.
        user = SharedPrefs.getUser();

        loadPages();

        // The adapter receives the items only after loadPages has filled them.
        pagerAdapter = new OnBoardPagerAdapter(this, items);
        setupPager();

        addDots();

        getStartedButton.setOnClickListener(v -> openNextScreen());
        skipButton.setOnClickListener(v -> skipToEnd());
    }
}
