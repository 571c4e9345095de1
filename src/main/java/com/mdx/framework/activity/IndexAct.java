/*
 * Main-screen activity that loads the default layout without swipe-back and makes the back key
 * need two presses within 2000 ms to exit the app.
 */
package com.mdx.framework.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.mdx.framework.Frame;
import com.mdx.framework.R;
import com.mdx.framework.utility.Helper;

public class IndexAct extends BaseActivity {

    private long exitTime = 0;
    long timestart = 0;
    long timeend = 0;

    @Override
    public void create(Bundle savedInstanceState) {

        setContentView(R.layout.default_act_main);
        setSwipeBackEnable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press, or any press more than 2000 ms after the last, only shows a toast
            // and records its time; for example, presses at 5000 and 6500 ms exit.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Helper.toast("再按一次退出程序", getApplicationContext());
                exitTime = System.currentTimeMillis();
            } else {
                Frame.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
