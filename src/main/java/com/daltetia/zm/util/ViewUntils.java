/*
 * Draws a row of page-indicator dots. initPoint creates them with the first highlighted, and
 * updatePoint recolors them so only the current page's dot uses the highlighted resource.
 */
package com.daltetia.zm.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class ViewUntils {
	public static void initPoint(List<ImageView> mPoints, LinearLayout view,
			int imgcount, Context context, int pointred, int pointgray) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 5, 5, 5);
		for (int i = 0; i < imgcount; i++) {
			ImageView img = new ImageView(context);
			img.setLayoutParams(params);
			if (i == 0) {
				img.setBackgroundResource(pointred);
			} else {
				img.setBackgroundResource(pointgray);
			}
			// The list is appended to, not cleared, so list positions match page numbers only when
			// it starts empty.
			mPoints.add(img);
			view.addView(img);
		}
	}

	public static void updatePoint(int currentPage, List<ImageView> mPoints,
			int pointred, int pointgray) {
		for (int i = 0; i < mPoints.size(); i++) {
			// With three dots and currentPage 2, the dots become gray, gray, red; a page outside
			// the range leaves every dot gray.
			if (i == currentPage) {
				mPoints.get(i).setBackgroundResource(pointred);
			} else {
				mPoints.get(i).setBackgroundResource(pointgray);
			}
		}
	}
}
