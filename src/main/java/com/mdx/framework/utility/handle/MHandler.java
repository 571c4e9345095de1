package com.mdx.framework.utility.handle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.MActivity;
import com.mdx.framework.activity.MFragment;

/** Carries messages to the disposeMsg of one screen, an MFragment or an MActivity. */
public class MHandler extends Handler {
    private final Object owner;
    private String id;

    public MHandler(Object owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner instanceof MFragment) {
            ((MFragment) owner).disposeMsg(msg.what, msg.obj);
        } else if (owner instanceof MActivity) {
            ((MActivity) owner).disposeMsg(msg.what, msg.obj);
        }
    }

    /** Registers the owner under the id in Frame.HANDLES, leaving the id it had. */
    public void register(String id) {
        unregister();
        this.id = id;
        Frame.HANDLES.add(id, this);
    }

    public void unregister() {
        if (id != null) {
            Frame.HANDLES.remove(id, this);
            id = null;
        }
    }

    /** Closes the owner's screen. */
    public void close() {
        Activity activity = owner instanceof MFragment ? ((MFragment) owner).getActivity()
                : (Activity) owner;
        if (activity != null) {
            activity.finish();
        }
    }
}
