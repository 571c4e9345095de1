/*
 * A horizontal LinearLayout holding one centered TextView with 20 px of padding above and below,
 * hidden at first; setLoading is the only switch that shows or hides it.
 */
package com.mdx.framework.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The list header that says a reload is under way. */
public class MpullView extends LinearLayout {
    private final TextView text;

    public MpullView(Context context) {
        super(context);
        text = new TextView(context);
        text.setText("加载中...");
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 20, 0, 20);
        // GONE rather than INVISIBLE, so the idle header takes no height in the list.
        text.setVisibility(View.GONE);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLoading(boolean loading) {
        text.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
