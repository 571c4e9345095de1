/*
 * Memory-cache entry wrapping a Bitmap whose size is counted in pixels; it never reports dirty,
 * and destroying it recycles the bitmap.
 */
package com.mdx.framework.cache;

import android.graphics.Bitmap;

import java.util.List;

public class ImageCacheItem extends CacheItem<Bitmap, Float, Float> {

	public ImageCacheItem(Bitmap item) {
		super(item);
		tag = "ImageMemoryCache";
		init();
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	protected long calcMemSize() {
		if (getItem() == null) {
			return 0;
		}
		long width = getItem().getWidth();
		long height = getItem().getHeight();
		// Size is a pixel count, not bytes: a 100x50 bitmap counts as 5000.
		return width * height;
	}

	@Override
	public void destory() {
		if (getItem() != null) {
			synchronized (getItem()) {
				try {
					getItem().recycle();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public int compare(Float size, Float qualification) {
		// Returns 0 (a match) only when the stored qualification is at least the requested size;
		// the qualification argument is not read.
		if (getQualification() != null && getQualification() >= size) {
			return 0;
		}
		return 1;
	}

	@Override
	public void clearList(List<?> list) {
		for (Object item : list) {
			if (item instanceof ImageCacheItem) {
				((ImageCacheItem) item).destory();
			}
		}
		list.clear();
	}

}
