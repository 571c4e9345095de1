/*
 * Follows a horizontal drag by setting the front view's translationX, kept within the back view's
 * width in each direction the subclass allows. onInterceptTouchEvent records the down point and
 * takes over the gesture once the finger has moved more than 20 px. After that, onTouchEvent moves
 * the front view and, on release, snaps it fully open or shut. downX and startTranslation are
 * shared by both handlers, so a drag starts from wherever the row already was.
 */
package com.mdx.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row whose front view (swipView) slides aside to show the view behind it (moreView), such as a
 * delete button: a swipe left opens it, a swipe back or reset closes it.
 */
public abstract class SwipMoreView extends FrameLayout {
    private float downX;
    private float startTranslation;
    private boolean dragging;

    public SwipMoreView(Context context) {
        super(context);
    }

    public SwipMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract View swipView();

    public abstract View moreView();

    public abstract boolean swipLeftAble();

    public abstract boolean swipRightAble();

    /** Closes the row. */
    public void reset() {
        if (swipView() != null) {
            swipView().setTranslationX(0);
        }
    }

    public boolean isOpen() {
        return swipView() != null && swipView().getTranslationX() != 0;
    }

    /**
     * With moreView 100 px wide and only left swipes allowed, the range is -100 to 0: 30 becomes 0
     * and -150 becomes -100; a missing moreView allows no movement at all.
     */
    private float clamp(float x) {
        int width = moreView() == null ? 0 : moreView().getWidth();
        float min = swipLeftAble() ? -width : 0;
        float max = swipRightAble() ? width : 0;
        return Math.max(min, Math.min(max, x));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            startTranslation = swipView() == null ? 0 : swipView().getTranslationX();
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
            dragging = Math.abs(event.getX() - downX) > 20;
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View front = swipView();
        if (front == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            startTranslation = front.getTranslationX();
            return true;
        case MotionEvent.ACTION_MOVE:
            front.setTranslationX(clamp(startTranslation + event.getX() - downX));
            // Keeps the parent, such as a scrolling list, from taking the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            int width = moreView() == null ? 0 : moreView().getWidth();
            float x = front.getTranslationX();
            // Snaps past half the width: with width 100, x = -60 opens to -100, while x = -40
            // falls back to 0.
            front.setTranslationX(Math.abs(x) > width / 2f ? clamp(x < 0 ? -width : width) : 0);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
