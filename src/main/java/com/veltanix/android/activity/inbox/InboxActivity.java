/*
 * Shows a tabbed inbox screen. onCreate inflates the layout and fills a pager adapter with two
 * fragments and their tab titles. It then binds the tab strip to the pager, so the tabs show those
 * titles and follow swipes. The adapter keeps two parallel lists, so the page at position i shows
 * the fragment at i under the title at i.
 */
package com.veltanix.android.activity.inbox;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class InboxActivity extends BaseActivity {
    private Toolbar toolbar;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * The order of the addFragment calls fixes the tab order. Both pages are created here, up
     * front, and the adapter is set before the tab strip is bound, so the strip finds both titles
     * when it reads the adapter.
     */
    private void setupViewPager(ViewPager viewPager) {
        InboxPagerAdapter adapter = new InboxPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new NotifikasiFragment(), "Notifikasi");
        adapter.addFragment(new PesanFragment(), "Pesan");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inbox);
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.sliding_tabs);

        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        UiUtils.setupToolbar(toolbar, getString(R.string.toolbar_inbox), this);
    }

    /**
     * Pager adapter backed by two lists that addFragment keeps the same length. getItem and
     * getPageTitle index them with the same position, so a position at or past the count throws
     * IndexOutOfBoundsException.
     */
    private class InboxPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public InboxPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount () {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        /**
         * Appends to both lists together, which keeps each fragment and its title at the same
         * index.
         */
        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }
}
