/*
 * Binds map-shaped rows to a view chosen by the type string given at construction.
 */
package com.daltetia.zm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daltetia.zm.item.HomeItem;
import com.mdx.framework.adapter.MAdapter;

import java.util.HashMap;
import java.util.List;

/** Rows held as maps; the type names the row view ("Home": two ads side by side). */
public class HashMapAdapter1 extends MAdapter<HashMap<String, Object>> {
    private final String type;

    public HashMapAdapter1(Context context, List<HashMap<String, Object>> list, String type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only "Home" is handled: it fills a HomeItem with the row's map, reusing a recycled
        // HomeItem when there is one.
        if ("Home".equals(type)) {
            HomeItem item = convertView instanceof HomeItem ? (HomeItem) convertView
                    : new HomeItem(getContext());
            item.setData(get(position));
            return item;
        }
        // Any other type hands back the recycled view unchanged, which is null when there is
        // nothing to reuse.
        return convertView;
    }
}
