/*
 * Keeps the rows in a private list and answers BaseAdapter's questions from it, with the position
 * as item id. Of add, remove, clear and AddAll, only add calls notifyDataSetChanged, which also
 * tells an optional listener.
 */
package com.mdx.framework.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over its own copy of the rows. */
public abstract class MAdapter<T> extends BaseAdapter {

    public interface OnNotifyChangedListener<T> {
        void onNotifyChanged(MAdapter<T> adapter);
    }

    private final Context context;
    private final List<T> list;
    private OnNotifyChangedListener<T> onNotifyChangedListener;

    public MAdapter(Context context, List<T> list) {
        this.context = context;
        // Copies the given list, so later changes to the caller's list do not reach the adapter;
        // null starts empty.
        this.list = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        // Returns the adapter's own list, so edits through it change the rows directly.
        return list;
    }

    public T get(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Appends a row and redraws. */
    public void add(T item) {
        list.add(item);
        notifyDataSetChanged();
    }

    /**
     * Like clear and AddAll, this does not redraw; the caller calls notifyDataSetChanged
     * afterwards.
     */
    public void remove(int position) {
        list.remove(position);
    }

    public void clear() {
        list.clear();
    }

    public void AddAll(List<? extends T> items) {
        list.addAll(items);
    }

    public void setOnNotifyChangedListener(OnNotifyChangedListener<T> listener) {
        onNotifyChangedListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (onNotifyChangedListener != null) {
            onNotifyChangedListener.onNotifyChanged(this);
        }
    }
}
