/*
 * Supplies one center-cropped image per banner entry, sized to fill its cell, reusing a recycled
 * MImageView and otherwise making a new one.
 */
package com.daltetia.zm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.daltetia.zm.object.MFocus;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.widget.MImageView;

import java.util.List;

/** The banner's pictures. */
public class FocuseAdapter extends MAdapter<MFocus> {

    public FocuseAdapter(Context context, List<MFocus> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The instanceof check also covers null, and a recycled view of another kind is replaced
        // instead of being cast.
        MImageView img = convertView instanceof MImageView ? (MImageView) convertView
                : new MImageView(getContext());
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Layout params are set on every bind, so new and reused images alike fill the cell.
        img.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));
        img.setObj(get(position).getImg());
        return img;
    }
}
