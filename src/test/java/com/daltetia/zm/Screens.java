/*
 * Test helpers that walk a window's view tree depth first, skipping any view that is not VISIBLE
 * together with all its children, to gather or find text. They also drive Robolectric shadows to
 * answer the photo sheet's album pick and to touch a city list's letter bar. Two more build a
 * small JPEG and save a PNG snapshot of a screen.
 */
package com.daltetia.zm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.daltetia.zhimar.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/** What a screen shows: its visible text, and a picture of it under target/. */
public class Screens {

    public static String text(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden group hides everything below it, so the walk stops here instead of checking its
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews, including empty EditTexts and Buttons, add no blank line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The visible TextView whose text holds this text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches by substring and returns the first hit in depth-first order, so an earlier
        // sibling's match wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a file with these bytes from the album, in the photo sheet the screen shows. */
    public static void pickPhoto(Activity screen, byte[] bytes) {
        // Index 1 is the second button the sheet adds, the album one; the sheet must be the latest
        // popup shown.
        Button album = (Button) ((ViewGroup) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1);
        album.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A fresh content URI on every call, from the byte count and nanoTime, so a second pick
        // does not reuse an earlier registered stream.
        Uri photo = Uri.parse("content://media/external/images/" + bytes.length + "_" + System.nanoTime());
        shadowOf(screen.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(bytes));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** A touch on a city list's letter bar, at its top. */
    public static void touchTheLetterBar(Activity cities) {
        View letters = cities.findViewById(R.id.cityLetterListView);
        // Gives the bar a 20 by 520 frame so that a touch at (5, 5) lands inside its top.
        letters.layout(0, 0, 20, 520);
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    /** A small JPEG picture. */
    public static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out decor view, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
