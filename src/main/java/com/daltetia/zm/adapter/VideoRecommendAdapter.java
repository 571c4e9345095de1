/*
 * Shows a list of MAppAd.MAd items as rows built from R.layout.item_home, and makes each row open
 * another screen when tapped. getView reuses convertView when one is passed in, and fills the
 * image, title, duration, reward label and read marker from the item at that position. It then
 * attaches a click listener chosen by the item's type. The adapter keeps the caller's list by
 * reference, so the rows follow changes to that list after the owner calls notifyDataSetChanged.
 */
package com.daltetia.zm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.widget.MImageView;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.fragement.FragmentImage;
import com.daltetia.zm.fragement.FragmentVideo;
import com.daltetia.zm.proto.MAppAd;

import java.util.List;

public class VideoRecommendAdapter extends BaseAdapter {

    private Context context;

    /**
     * Owned by the caller and never copied; getCount, getItem and every click handler read it at
     * the time they run.
     */
    private List<MAppAd.MAd> list;

    public VideoRecommendAdapter(Context context, List<MAppAd.MAd> list) {
        this.context = context;
        this.list = list;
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
        // The id is just the index, so it does not stay with an item when the list is reordered or
        // shortened.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the text, marker visibility and click listener set for its previous
        // item; each switch below only overwrites what its matching case handles.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home, null);
        }

        MImageView img = (MImageView) convertView.findViewById(R.id.img);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
        TextView tv_seconds = (TextView) convertView.findViewById(R.id.tv_seconds);
        ImageView iv_read = (ImageView) convertView.findViewById(R.id.iv_read);

        // The duration is followed by an apostrophe, so a value of 15 shows as 15'.
        tv_seconds.setText(list.get(position).getSeconds() + "'");

        img.setObj(list.get(position).getImg());

        // Profit codes 1, 2 and 3 each append a different suffix to the value, and all three set
        // the title. For value 5 and profit 2 the label is "5" plus the profit-2 suffix. Any other
        // code leaves the label and title as they were.
        switch (list.get(position).getProfit()) {
            case 1:
                tv_type.setText(list.get(position).getValue() + "元奖励  ");
                tv_name.setText(list.get(position).getTitle());
                break;
            case 2:
                tv_type.setText(list.get(position).getValue() + "元优惠券  ");
                tv_name.setText(list.get(position).getTitle());
                break;
            case 3:
                tv_type.setText(list.get(position).getValue() + "元购买权  ");
                tv_name.setText(list.get(position).getTitle());
                break;
        }
        // Type 1 opens FragmentVideo with the "filename" and "catecode" extras. Type 2 opens
        // NoTitleAct with FragmentImage's class name under "className". Any other type attaches no
        // new listener.
        switch (list.get(position).getType()) {
            case 1:
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // position is final and captured, so the handler reads whatever item sits
                        // at that index when the row is clicked, not when the row was bound.
                        F.mId = list.get(position).getId();
                        Intent intent = new Intent(context, FragmentVideo.class);
                        intent.putExtra("filename", list.get(position).getFileIds());
                        intent.putExtra("catecode", list.get(position).getCateCode());
                        context.startActivity(intent);
                    }
                });
                break;
            case 2:
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        F.mId = list.get(position).getId();
                        Intent intent = new Intent(context, NoTitleAct.class);
                        intent.putExtra("className", FragmentImage.class.getName());
                        context.startActivity(intent);
                    }
                });
                break;
        }
        // Only the value 1 shows the read marker; 0 and every other value hide it.
        switch (list.get(position).getIsRead()) {
            case 0:
                iv_read.setVisibility(View.GONE);
                break;
            case 1:
                iv_read.setVisibility(View.VISIBLE);
                break;
            default:
                iv_read.setVisibility(View.GONE);
                break;
        }
		return convertView;
	}

}
