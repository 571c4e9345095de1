package com.mdx.framework.adapter;

import android.content.Context;
import android.view.View;

/** One row of a CardAdapter: its data, its view type and how it draws itself. */
public abstract class Card<T> {
    protected int type;
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** The row's view: a new one when convertView is null, else convertView bound anew. */
    public abstract View getView(Context context, View convertView);
}
