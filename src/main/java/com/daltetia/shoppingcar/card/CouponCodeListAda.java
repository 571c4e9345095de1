/*
 * List adapter for goods-code builders that fills one ItemCouponCodeLayout row per code. A null
 * convert view gets a new layout; any other is cast and reused.
 */
package com.daltetia.shoppingcar.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.adapter.MAdapter;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.widget.ItemCouponCodeLayout;

import java.util.List;

public class CouponCodeListAda extends MAdapter<MShopCart.MGoodsCode.Builder> {

	public CouponCodeListAda(Context context, List<MShopCart.MGoodsCode.Builder> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final MShopCart.MGoodsCode.Builder info = get(position);
		ItemCouponCodeLayout item;
		if (v == null) {
			item = new ItemCouponCodeLayout(getContext());
			v = item;
		} else {
			item = (ItemCouponCodeLayout) v;
		}
		// setValues runs for both new and reused rows, so each row shows the code at its own
		// position.
		item.setValues(info);
		return v;
	}
}
