/*
 * Splits its height into one equal slot per entry of LETTERS and maps a touch back to a slot.
 * onTouchEvent keeps the touched slot in chosen, tells the listener and the optional text view of
 * each change, and asks for a redraw, so onDraw highlights that slot; an up or cancel clears it.
 */
package com.daltetia.zm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** The A–Z strip beside the city list: touching a letter reports it and shows it large. */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint();
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no slot is touched.
     */
    private int chosen = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setTextSize(24);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float each = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.rgb(255, 122, 31) : Color.DKGRAY);
            // Each baseline is the bottom of its slot: in a 540-pixel strip, A sits at y 20 and #
            // at y 540.
            canvas.drawText(LETTERS[i], getWidth() / 2f, each * i + each, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // y 100 in a 540-pixel strip gives 100/540*27 = 5, the letter F; y at the bottom or below
        // gives 27 or more.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index >= 0 && index < LETTERS.length && index != chosen) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        return true;
    }
}
