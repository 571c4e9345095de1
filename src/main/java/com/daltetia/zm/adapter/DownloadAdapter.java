/*
 * Shows one downloaded video per comma-separated record, with image, title, length and a profit
 * label. A tap stores the record's ad id in F.mId and starts FragmentVideo with the record's file
 * name as the "filename" extra. Fields are read by position, so a comma inside any field shifts
 * every field after it.
 */
package com.daltetia.zm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.fragement.FragmentVideo;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.widget.MImageView;

import java.util.List;

/**
 * The downloaded videos, one record "id,img,profit,value,title,seconds,fileIds" a row; a tap plays
 * the video from the cache.
 */
public class DownloadAdapter extends MAdapter<String> {

    public DownloadAdapter(List<String> list, Context context) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : View.inflate(getContext(), R.layout.item_download, null);
        // Final so the click listener below can read it; a record with fewer than seven parts
        // throws ArrayIndexOutOfBoundsException further on.
        final String[] cc = get(position).split(",");
        ((MImageView) view.findViewById(R.id.img)).setObj(cc[1]);
        ((TextView) view.findViewById(com.framewidget.R.id.tv_title)).setText(cc[4]);
        ((TextView) view.findViewById(R.id.tv_time)).setText("时长：" + cc[5] + "''");
        // Indexed by the profit kind, with index 0 left empty so that kinds 1 to 3 map straight
        // across.
        String[] units = {"", "元奖励", "元优惠券", "元购买权"};
        // A profit field that is not a number throws NumberFormatException.
        int profit = Integer.parseInt(cc[2]);
        ((TextView) view.findViewById(R.id.tv_info)).setText(
                profit >= 1 && profit <= 3 ? cc[3] + units[profit] : "");
        // The listener is set again on every bind so a recycled row plays its current record.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the screen starts, because the intent itself carries only the file
                // name.
                F.mId = cc[0];
                Intent intent = new Intent(getContext(), FragmentVideo.class);
                intent.putExtra("filename", cc[6]);
                getContext().startActivity(intent);
            }
        });
        return view;
    }
}
