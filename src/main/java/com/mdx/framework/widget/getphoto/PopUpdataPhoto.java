/*
 * Shows a bottom PopupWindow with three buttons built in code. Two of them start the camera or a
 * content picker for a result, and the third dismisses the sheet and delivers null. The static
 * pending field holds the picker that started an activity, because the result arrives later
 * through the static onActivityResult. That method copies the returned picture into a temp JPEG in
 * the cache directory, then passes its path and its bounds, read without decoding pixels, to the
 * listener.
 */
package com.mdx.framework.widget.getphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The photo picker: a sheet with 拍照, 从相册选择 and 取消. The picture comes back through the host
 * BaseActivity's onActivityResult, is saved as a file and handed to OnReceiverPhoto with its
 * width and height; a cancel hands null.
 */
public class PopUpdataPhoto {
    /**
     * Request codes that mark a result as the picker's; onActivityResult ignores any others.
     */
    public static final int REQUEST_CAMERA = 0x7701;
    public static final int REQUEST_ALBUM = 0x7702;

    public interface OnReceiverPhoto {
        void onReceiverPhoto(String path, int width, int height);
    }

    /**
     * A single static slot: a later start replaces it, and it is cleared once a result is handled.
     */
    private static PopUpdataPhoto pending;
    private final Context context;
    private final View anchor;
    private OnReceiverPhoto onReceiverPhoto;
    private PopupWindow window;

    public PopUpdataPhoto(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public void setOnReceiverPhoto(OnReceiverPhoto onReceiverPhoto) {
        this.onReceiverPhoto = onReceiverPhoto;
    }

    public void show() {
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        addButton(sheet, "拍照", new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        addButton(sheet, "从相册选择", new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
        addButton(sheet, "取消", null, 0);
        window = new PopupWindow(sheet, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void addButton(LinearLayout sheet, String text, final Intent intent, final int request) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                if (intent == null) {
                    deliver(null);
                } else {
                    // Recorded before starting, since the result comes back through the static
                    // method rather than this instance; the cast needs context to be an Activity.
                    pending = PopUpdataPhoto.this;
                    ((Activity) context).startActivityForResult(intent, request);
                }
            }
        });
        sheet.addView(button);
    }

    private void deliver(File file) {
        if (onReceiverPhoto == null) {
            return;
        }
        if (file == null) {
            onReceiverPhoto.onReceiverPhoto(null, 0, 0);
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating the bitmap.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        onReceiverPhoto.onReceiverPhoto(file.getPath(), bounds.outWidth, bounds.outHeight);
    }

    /** The host's onActivityResult: true when the result was the picker's. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pending == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) {
            return false;
        }
        // Taken and cleared first, so a repeated result with these codes is not delivered a second
        // time.
        PopUpdataPhoto picker = pending;
        pending = null;
        File file = null;
        // A cancel or an empty result skips the copy, so file stays null and the listener gets
        // null, 0, 0.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                file = File.createTempFile("photo", ".jpg", picker.context.getCacheDir());
                OutputStream out = new FileOutputStream(file);
                // The capture intent here names no output file, so the camera returns a small
                // Bitmap in the "data" extra, which is recompressed at quality 90.
                if (requestCode == REQUEST_CAMERA) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    InputStream in = picker.context.getContentResolver().openInputStream(data.getData());
                    byte[] buffer = new byte[8192];
                    // Copies the picked content 8 KB at a time until read returns 0 or -1.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                }
                out.close();
            } catch (Exception e) {
                // Any failure, such as missing extras or an unreadable URI, delivers null just as
                // a cancel would.
                file = null;
            }
        }
        picker.deliver(file);
        return true;
    }
}
