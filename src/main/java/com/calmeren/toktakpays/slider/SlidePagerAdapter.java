/*
 * Feeds a ViewPager one inflated page per SlideItem and fills the page's image, title and
 * description from the item at that position. Each page's view is also the key object returned to
 * the pager, so instantiateItem adds that view and destroyItem removes the same view.
 */
package com.calmeren.toktakpays.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.calmeren.toktakpays.R;

import java.util.List;

public class SlidePagerAdapter extends PagerAdapter {

    private List<SlideItem> items;
    private Context context;
    private LayoutInflater inflater;


    public SlidePagerAdapter(List<SlideItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the list as it is now; after the list changes, the pager must be told through
        // notifyDataSetChanged.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as its key.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = LayoutInflater.from(context);
        // attachToRoot is false so the view can be added explicitly below, at index 0.
        View v = inflater.inflate(R.layout.items_slider_style_1, container, false);

        ImageView img = v.findViewById(R.id.image);
        TextView title = v.findViewById(R.id.title);
        TextView desc = v.findViewById(R.id.desc);

        img.setImageResource(items.get(position).getImageRes());
        title.setText(items.get(position).getTitle());
        desc.setText(items.get(position).getDescription());

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        container.addView(v,0);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

}
