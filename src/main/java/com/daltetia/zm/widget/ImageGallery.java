package com.daltetia.zm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** The image ad's pictures, one a screen. */
public class ImageGallery extends Gallery {

    public ImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
