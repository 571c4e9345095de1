/*
 * Loads a picture by address on a two-thread pool and shows it on the main thread, keeping decoded
 * bitmaps in a shared, size-bounded, least-recently-used memory cache. obj holds the latest
 * requested address, and a finished download is applied only if it still matches, so a reused view
 * does not show an older picture.
 */
package com.mdx.framework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mdx.framework.cache.ImageCacheItem;
import com.mdx.framework.config.BaseConfig;
import com.mdx.framework.utility.Util;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image view that loads its picture by address off the main thread; a relative address is the
 * server's. Pictures are kept in a memory cache of ImageCacheItems.
 */
public class MImageView extends ImageView {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long CACHE_PIXELS = 8 * 1024 * 1024;
    /**
     * Access-ordered (true), so iteration starts at the least recently used entry, the one keep
     * evicts first.
     */
    private static final Map<String, ImageCacheItem> CACHE = new LinkedHashMap<String, ImageCacheItem>(16, 0.75f, true);
    /**
     * Running total of getMemSize over the cached items, capped by CACHE_PIXELS; read and changed
     * only inside the synchronized cached and keep.
     */
    private static long cachedPixels;
    private Object obj;

    public MImageView(Context context) {
        super(context);
    }

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture at this address; null stops a load under way. */
    public void setObj(Object obj) {
        this.obj = obj;
        // Null or empty leaves the current picture in place, but the changed obj stops a load
        // under way from applying its result.
        if (obj == null || obj.toString().length() == 0) {
            return;
        }
        // A relative address is appended to BaseUri as is, with no separator added: "/a.png"
        // becomes BaseUri + "/a.png".
        final String url = obj.toString().startsWith("http") ? obj.toString()
                : BaseConfig.getUri() + obj;
        ImageCacheItem cached = cached(url);
        if (cached != null) {
            setImageBitmap(cached.getItem());
            return;
        }
        final Object wanted = obj;
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            // The bitmap is cached even when the view has moved on to another
                            // address.
                            keep(url, bitmap);
                            if (wanted.equals(MImageView.this.obj)) {
                                setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    private static synchronized ImageCacheItem cached(String url) {
        ImageCacheItem item = CACHE.get(url);
        // An entry is a hit only when its compare(0f, null) returns 0; otherwise the picture is
        // downloaded again.
        return item != null && item.compare(0f, null) == 0 ? item : null;
    }

    private static synchronized void keep(String url, Bitmap bitmap) {
        ImageCacheItem item = new ImageCacheItem(bitmap);
        item.setQualification((float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        CACHE.put(url, item);
        cachedPixels += item.getMemSize();
        // Evicts the least recently used entries until the total fits, but always keeps at least
        // one entry, the newest, even if it alone is over the cap.
        while (cachedPixels > CACHE_PIXELS && CACHE.size() > 1) {
            String eldest = CACHE.keySet().iterator().next();
            cachedPixels -= CACHE.remove(eldest).getMemSize();
        }
    }

    private static Bitmap fetch(String url) {
        try {
            byte[] bytes = Util.readAll(new URL(url).openStream());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            // A failed download returns null, as BitmapFactory does for bytes it cannot decode;
            // either way nothing is shown or cached.
            return null;
        }
    }
}
