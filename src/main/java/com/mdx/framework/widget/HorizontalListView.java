/*
 * Lays out the adapter's rows side by side and scrolls them horizontally by shifting one offset.
 * rebuild creates every row at once, without recycling, and reruns whenever the adapter reports a
 * change. onMeasure sizes each child unconstrained, onLayout places the children left to right
 * starting at -offset, and touch handling updates offset and requests a new layout.
 */
package com.mdx.framework.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** A list whose rows stand side by side and scroll sideways. */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int offset;
    private float lastX;
    /**
     * setAdapter moves this observer from the old adapter to the new one, so a replaced adapter no
     * longer triggers rebuilds.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        offset = 0;
        rebuild();
    }

    private void rebuild() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                // No convertView is passed, so every row is a fresh view, made even when it is off
                // screen.
                View child = adapter.getView(i, null, this);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured per row, so a click reports the index the row had
                        // at rebuild time.
                        performItemClick(v, position, adapter.getItemId(position));
                    }
                });
                addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
            }
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Children get unspecified specs, so each takes its natural size; the view's height is
            // then the tallest child unless its own height is exact.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            tallest = Math.max(tallest, getChildAt(i).getMeasuredHeight());
        }
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : tallest;
        // The width is the spec's size whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int contentWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        }
        // A move of more than 10 px from the down point takes the gesture from the children;
        // shorter moves leave taps to the rows' click listeners.
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - lastX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int max = Math.max(0, contentWidth() - getWidth());
            // offset stays between 0 and content width minus view width: content 900 and width 400
            // give a max of 500, and offset 480 with the finger moving 50 px left gives 530,
            // clamped to 500.
            offset = Math.max(0, Math.min(max, offset + (int) (lastX - event.getX())));
            lastX = event.getX();
            requestLayout();
        }
        return true;
    }

    @Override
    public View getSelectedView() {
        // No selection is supported: nothing is ever selected, and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
