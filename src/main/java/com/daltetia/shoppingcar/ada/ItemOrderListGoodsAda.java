/*
 * List adapter for MOrderGoods. It uses the same ItemOrderGoodsInfoLayout row as ItemOrderGoodsAda
 * but fills it through setGoodsValues instead of the cart-based setValues.
 */
package com.daltetia.shoppingcar.ada;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.adapter.MAdapter;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.widget.ItemOrderGoodsInfoLayout;

import java.util.List;

public class ItemOrderListGoodsAda extends MAdapter<MShopCart.MOrderGoods> {

	public ItemOrderListGoodsAda(Context context, List<MShopCart.MOrderGoods> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final MShopCart.MOrderGoods info = get(position);
		ItemOrderGoodsInfoLayout item;
		if (v == null) {
			item = new ItemOrderGoodsInfoLayout(getContext());
			v = item;
		} else {
			item = (ItemOrderGoodsInfoLayout) v;
		}
		// Rebinding on each call keeps recycled rows showing the goods at their current position.
		item.setGoodsValues(info);
		return v;
	}
}
