/*
 * Placeholder image entry with no bitmap: its size comes from the given width and height, and
 * destroying it frees nothing.
 */
package com.mdx.framework.cache;

import java.util.List;

public class TempImageCacheItem extends ImageCacheItem {

	public long width = 0;
	public long height = 0;

	public TempImageCacheItem(long width, long height) {
		super(null);
		this.width = width;
		this.height = height;
		init();
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	protected long calcMemSize() {
		// A 200x100 placeholder counts as 20000, the same as a real 200x100 bitmap in
		// ImageCacheItem.
		return height * width;
	}

	@Override
	public void destory() {
	}

	@Override
	public int compare(Float size, Float qualification) {
		if (getQualification() != null && getQualification() >= size) {
			return 0;
		}
		return 1;
	}

	@Override
	public void clearList(List<?> list) {
		for (Object item : list) {
			if (item instanceof TempImageCacheItem) {
				((TempImageCacheItem) item).destory();
			}
		}
		list.clear();
	}
}
