package com.mdx.framework.activity;

import android.app.Activity;
import android.content.Context;

import com.mdx.framework.Frame;
import com.mdx.framework.utility.handle.MHandler;

/** Base of the screens that are activities themselves: messages by id and the loading flag. */
public abstract class MActivity extends BaseActivity {
    public boolean LoadingShow = false;
    private String handlerId;
    private MHandler handler = new MHandler(this);

    public void setId(String id) {
        if (handlerId != null) {
            Frame.HANDLES.remove(handlerId, handler);
        }
        handlerId = id;
        Frame.HANDLES.add(id, handler);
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
        if (handlerId != null) {
            Frame.HANDLES.remove(handlerId, handler);
        }
        super.onDestroy();
    }
}
