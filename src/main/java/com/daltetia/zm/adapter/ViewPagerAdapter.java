/*
 * Pages through a fixed list of views. Each view is added to the pager when its page is
 * instantiated and removed when the page is destroyed, and the view itself serves as the page's
 * key.
 */
package com.daltetia.zm.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pages made of ready views, such as the first-run guide. */
public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Held as passed. A view must not already have a parent when instantiateItem adds it, or
     * addView throws.
     */
    private final List<View> views;

    public ViewPagerAdapter(Context context, List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
