/*
 * Lists income records in the shared item_log row layout, reusing a recycled row when given one.
 * Each row shows the title, the time and the amount with a plus sign.
 */
package com.daltetia.zm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltetia.zhimar.R;
import com.daltetia.zm.proto.MUserInfo;
import com.mdx.framework.adapter.MAdapter;

import java.util.List;

/** Income: what each credit came from, its time and the amount earned. */
public class IntegralFromAdapter extends MAdapter<MUserInfo.MCreditLog> {

    public IntegralFromAdapter(Context context, List<MUserInfo.MCreditLog> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(getContext(), R.layout.item_log, null);
        MUserInfo.MCreditLog log = get(position);
        ((TextView) view.findViewById(com.framewidget.R.id.tv_title)).setText(log.getTitle());
        ((TextView) view.findViewById(R.id.tv_time)).setText(log.getTime());
        ((TextView) view.findViewById(R.id.tv_value)).setText("+" + log.getValue() + "元");
        return view;
    }
}
