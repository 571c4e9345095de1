/*
 * Each activity registers with Frame in onCreate and leaves it in onDestroy. onCreate runs
 * actionBarInit and the subclass's create first, so the layout holding R.id.container exists, then
 * builds the named MFragment by reflection and adds it there. Results of started activities go to
 * PopUpdataPhoto first.
 */
package com.mdx.framework.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.mdx.framework.Frame;
import com.mdx.framework.R;
import com.mdx.framework.widget.getphoto.PopUpdataPhoto;

/**
 * Hosts one MFragment: the one named by the intent's "className" extra, or else by the
 * activity's meta-data "className", in the container of R.layout.default_act_main.
 */
public abstract class BaseActivity extends FragmentActivity {
    private boolean swipeBackEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Frame.opened(this);
        actionBarInit();
        create(savedInstanceState);
        String className = getIntent().getStringExtra("className");
        if (className == null) {
            className = metaClassName();
        }
        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // old one, and adding another would show two.
        if (className != null && savedInstanceState == null && findViewById(R.id.container) != null) {
            try {
                // Needs a public no-argument constructor and an MFragment subclass; any failure, a
                // bad cast included, becomes the RuntimeException below, named by the class.
                MFragment fragment = (MFragment) Class.forName(className).newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            } catch (Exception e) {
                throw new RuntimeException(className, e);
            }
        }
    }

    private String metaClassName() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA);
            // null when the activity has no meta-data or no className key.
            return info.metaData == null ? null : info.metaData.getString("className");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super, which hands the result on to the fragments, runs only when PopUpdataPhoto does
        // not claim it.
        if (!PopUpdataPhoto.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        Frame.closed(this);
        super.onDestroy();
    }

    protected abstract void create(Bundle savedInstanceState);

    /** Sets up the title bar; the hosted screens draw their own, so by default nothing. */
    protected void actionBarInit() {
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return swipeBackEnable;
    }
}
