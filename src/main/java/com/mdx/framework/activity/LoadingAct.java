/*
 * Loading activity that uses the default layout with swipe-back off; actionBarInit is overridden
 * empty, so the base action-bar setup is skipped.
 */
package com.mdx.framework.activity;

import android.os.Bundle;

import com.mdx.framework.R;

public class LoadingAct extends BaseActivity {

    @Override
    public void create(Bundle savedInstanceState) {
        setContentView(R.layout.default_act_main);
        setSwipeBackEnable(false);
    }

    @Override
    protected void actionBarInit() {
    }
}
