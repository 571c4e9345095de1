package com.mdx.framework.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mdx.framework.utility.handle.MHandler;

/**
 * Base of the screens: create builds the view once, setContentView may replace it, setId
 * registers the screen for disposeMsg under an id.
 */
public abstract class MFragment extends Fragment {
    public boolean LoadingShow = false;
    protected MHandler handler = new MHandler(this);
    private FrameLayout contentView;

    public MFragment() {
    }

    protected abstract void create(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = new FrameLayout(getActivity());
            create(savedInstanceState);
        } else if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    public void setContentView(int layoutResId) {
        contentView.removeAllViews();
        LayoutInflater.from(getActivity()).inflate(layoutResId, contentView, true);
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public Context getContext() {
        return getActivity();
    }

    /** Drops the content view, so that the next onCreateView builds it anew. */
    public void clearView() {
        contentView = null;
    }

    public void setId(String id) {
        handler.register(id);
    }

    public void disposeMsg(int what, Object obj) {
    }

    /** Teardown hook, run while the activity is still attached. */
    protected void destroy() {
    }

    @Override
    public void onDestroy() {
        destroy();
        handler.unregister();
        super.onDestroy();
    }
}
