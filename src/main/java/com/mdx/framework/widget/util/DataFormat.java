package com.mdx.framework.widget.util;

import android.content.Context;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;

/** Turns one page reply of a paged list into its adapter. */
public interface DataFormat {
    /** The adapter for the reply, or null when the reply is not this list's. */
    MAdapter<?> getAdapter(Context context, Son son, int page);

    /** Whether another page follows the last one read. */
    boolean hasNext();

    /** Extra parameters for the next page; null for the plain page number. */
    String[][] getPageNext();

    void reload();
}
