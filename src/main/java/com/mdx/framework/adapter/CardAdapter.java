package com.mdx.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Rows that are Cards of several kinds; a card's type is its view type. */
public class CardAdapter extends MAdapter<Card<?>> {
    private static final int VIEW_TYPES = 5;

    public CardAdapter(Context context, List<Card<?>> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return get(position).getView(getContext(), convertView);
    }

    @Override
    public int getItemViewType(int position) {
        return get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPES;
    }
}
