/*
 * A ViewPager with only the XML inflation constructor and no behavior of its own.
 */
package com.mdx.framework.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MViewPager extends ViewPager {

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
