/*
 * Row view for one cash coupon that shows the store name, amount and validity period. Tapping the
 * row sends the coupon builder to handlers registered under "PayTypeAct" and closes the hosting
 * activity.
 */
package com.daltetia.shoppingcar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.act.MyCashCouponAct;

public class ItemCashCouponLayout extends LinearLayout {
	private TextView tv_money;
	private TextView tv_name;
	private TextView tv_time;
	private RelativeLayout relayout;

	public ItemCashCouponLayout(Context context) {
		super(context);
		initView();
	}

	public ItemCashCouponLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.item_cashcouponlayout, this);
		tv_money = (TextView) view.findViewById(R.id.itemcashcoupon_tvmoney);
		tv_name = (TextView) view.findViewById(R.id.itemcashcoupon_tvname);
		tv_time = (TextView) view.findViewById(R.id.itemcashcoupon_tvtime);
		relayout = (RelativeLayout) view
				.findViewById(R.id.itemcashcoupon_relayout);
	}

	public void setValues(final MShopCart.MCoupon.Builder info) {
		tv_name.setText(info.getStoreName());
		tv_money.setText(info.getValue() + "元");
		// Each hyphen in the begin and end times becomes a dot, and the two times are then joined
		// by one hyphen, which serves as the range separator.
		tv_time.setText("有效期："
				+ info.getBeginTime().replace("-", ".") + "-"
				+ info.getEndTime().replace("-", "."));
		relayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tag 10000 carries the coupon builder itself. The context is then cast to
				// MyCashCouponAct, so this view must live inside that activity or the click throws
				// ClassCastException.
				Frame.HANDLES.sentAll("PayTypeAct", 10000, info);
				((MyCashCouponAct) getContext()).finish();
			}
		});

	}

}
