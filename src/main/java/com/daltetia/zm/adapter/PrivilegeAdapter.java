/*
 * Binds goods items into item_goods rows showing image, title, current price, a struck-through old
 * price and a per-person limit. Tapping a row opens NoTitleAct hosting FragmentGoodsDetails, with
 * the goods id passed as the "mid" extra.
 */
package com.daltetia.zm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.widget.MImageView;
import com.daltetia.zhimar.R;
import com.daltetia.zm.fragement.FragmentGoodsDetails;
import com.daltetia.zm.proto.MAppGoods;

import java.util.List;

public class PrivilegeAdapter extends MAdapter<MAppGoods.MGoods> {
    private Context context;
    private List<MAppGoods.MGoods> list;
    public  PrivilegeAdapter(Context context, List<MAppGoods.MGoods> list){
        super(context,list);
        this.context=context;
        this.list=list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only without a recycled view; every field below is set again on each bind.
            convertView = View.inflate(context, R.layout.item_goods, null);
        }

        MImageView img = (MImageView) convertView.findViewById(R.id.img);
        TextView tv_title = (TextView) convertView.findViewById(com.framewidget.R.id.tv_title);
        TextView tv_now_price = (TextView) convertView.findViewById(R.id.tv_now_price);
        TextView tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
        // Sets the paint flags to strike-through on every bind, so a recycled row keeps the old
        // price crossed out.
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tv_max_num = (TextView) convertView.findViewById(R.id.tv_max_num);
        img.setObj(get(position).getImg());
        tv_title.setText(get(position).getTitle());
        // Both prices are prefixed with the yuan sign, e.g. 9.9 shows ￥9.9.
        tv_now_price.setText("￥" + get(position).getNowPrice());
        tv_old_price.setText("￥" + get(position).getOldPrice());
        // Example: a max of 3 shows "每人限购3件", a limit of three pieces per person.
        tv_max_num.setText("每人限购" + get(position).getMax() + "件");
        // The listener is replaced on each bind so it reads the current position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NoTitleAct.class);
                intent.putExtra("className", FragmentGoodsDetails.class.getName());
                // The detail screen gets the goods id under the key "mid".
                intent.putExtra("mid", get(position).getId());
                context.startActivity(intent);

            }
        });
        return convertView;
    }
}
