package com.mdx.framework.activity;

import android.app.Activity;
import android.content.Context;

import com.mdx.framework.utility.handle.MHandler;

/** Base of the screens that are activities themselves: messages by id and the loading flag. */
public abstract class MActivity extends BaseActivity {
    public boolean LoadingShow = false;
    private MHandler handler = new MHandler(this);

    public void setId(String id) {
        handler.register(id);
    }

    public void disposeMsg(int what, Object obj) {
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        handler.unregister();
        super.onDestroy();
    }
}
