/*
 * Fills the shared item_log row layout with one coupon per row, reusing a recycled row when given
 * one. Title, store and code go in the title field, validity in the time field, and the amount in
 * the value field.
 */
package com.daltetia.zm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltetia.zhimar.R;
import com.daltetia.zm.proto.MAppTicket;
import com.mdx.framework.adapter.MAdapter;

import java.util.List;

/** My coupons: value, title, store, code and validity. */
public class CouponsAdapter extends MAdapter<MAppTicket.MTicket> {

    public CouponsAdapter(Context context, List<MAppTicket.MTicket> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(getContext(), R.layout.item_log, null);
        // Title and store share the first line and the code sits on a second, so title T, store S
        // and code 123 read "T S" then "券号：123".
        MAppTicket.MTicket ticket = get(position);
        ((TextView) view.findViewById(com.framewidget.R.id.tv_title)).setText(
                ticket.getTitle() + " " + ticket.getStoreName() + "\n券号：" + ticket.getCode());
        ((TextView) view.findViewById(R.id.tv_time)).setText(
                "有效期：" + ticket.getBeginTime() + "-" + ticket.getEndTime());
        ((TextView) view.findViewById(R.id.tv_value)).setText(ticket.getValue() + "元");
        // The value carries 元 but no sign, unlike the income and spending lists.
        return view;
    }
}
