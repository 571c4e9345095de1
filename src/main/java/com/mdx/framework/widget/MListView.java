package com.mdx.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.mdx.framework.server.api.Son;

public class MListView extends ListView {

    public interface OnDataLoaded {
        /** A reload from the first page has started. */
        void onReload();

        /** A page's reply has become the list's rows. */
        void onDataLoaded(Son son);
    }

    public MListView(Context context) {
        super(context);
    }

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
