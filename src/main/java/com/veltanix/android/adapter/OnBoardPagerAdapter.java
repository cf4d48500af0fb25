/*
 * Supplies the onboarding pages to a ViewPager. instantiateItem inflates one onboard_item layout
 * per position, fills it from the matching OnBoardItem, adds it to the container and returns the
 * view itself as the page key. isViewFromObject compares that key by identity, and destroyItem
 * removes the same view, so all three depend on the key being the page view. The item list is
 * fixed at construction, and getCount reads its size directly.
 */
package com.veltanix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.OnBoardItem;

import java.util.ArrayList;

public class OnBoardPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<OnBoardItem> listItems;
    private ImageView iconImage;
    private TextView headerText, descText;

    public OnBoardPagerAdapter(Context context, ArrayList<OnBoardItem> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The cast requires onboard_item's root to be a LinearLayout, because the object here is
        // the view returned by instantiateItem; any other root type throws ClassCastException.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated without attaching it, then added explicitly below so that exactly
        // this view is in the container and returned.
        View itemView = LayoutInflater.from(context).inflate(R.layout.onboard_item, container, false);

        OnBoardItem item = listItems.get(position);

        iconImage = (ImageView) itemView.findViewById(R.id.iv_onboard);
        headerText = (TextView) itemView.findViewById(R.id.tv_header);
        descText = (TextView) itemView.findViewById(R.id.tv_desc);

        descText.setText(item.getDescription());
        iconImage.setImageResource(item.getImageID());
        headerText.setText(item.getTitle());

        container.addView(itemView);
        return itemView;

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == o;
    }

}
