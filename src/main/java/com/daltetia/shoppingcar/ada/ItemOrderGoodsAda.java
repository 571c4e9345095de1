/*
 * List adapter for MCart entries. Each row is an ItemOrderGoodsInfoLayout, created when no view is
 * recycled and reused otherwise, then filled through setValues with the cart entry at that
 * position.
 */
package com.daltetia.shoppingcar.ada;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.adapter.MAdapter;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.widget.ItemOrderGoodsInfoLayout;

import java.util.List;

public class ItemOrderGoodsAda extends MAdapter<MShopCart.MCart> {

	public ItemOrderGoodsAda(Context context, List<MShopCart.MCart> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final MShopCart.MCart info = get(position);
		ItemOrderGoodsInfoLayout item;
		if (v == null) {
			item = new ItemOrderGoodsInfoLayout(getContext());
			v = item;
		} else {
			item = (ItemOrderGoodsInfoLayout) v;
		}
		// Binding comes after the create-or-reuse step, so a reused row gets the new position's
		// data.
		item.setValues(info);
		return v;
	}
}
