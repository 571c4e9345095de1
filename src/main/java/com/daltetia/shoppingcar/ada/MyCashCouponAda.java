/*
 * List adapter for coupon builders. Each row is an ItemCashCouponLayout, reused when the list
 * passes one back, and filled through setValues with the coupon at its position.
 */
package com.daltetia.shoppingcar.ada;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.adapter.MAdapter;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.widget.ItemCashCouponLayout;

import java.util.List;

public class MyCashCouponAda extends MAdapter<MShopCart.MCoupon.Builder> {

	public MyCashCouponAda(Context context, List<MShopCart.MCoupon.Builder> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final MShopCart.MCoupon.Builder info = get(position);
		ItemCashCouponLayout item;
		if (v == null) {
			item = new ItemCashCouponLayout(getContext());
			v = item;
		} else {
			item = (ItemCashCouponLayout) v;
		}
		// Rebinds on every call, since a reused row would otherwise still show the coupon it last
		// held.
		item.setValues(info);
		return v;
	}
}
