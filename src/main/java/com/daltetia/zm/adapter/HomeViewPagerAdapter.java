package com.daltetia.zm.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Pages made of ready views: the banner, the quiz pages. */
public class HomeViewPagerAdapter extends ViewPagerAdapter {

    public HomeViewPagerAdapter(Context context, List<View> views) {
        super(context, views);
    }
}
