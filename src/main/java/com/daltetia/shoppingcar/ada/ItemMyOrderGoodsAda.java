/*
 * List adapter for order goods that binds each row through ItemMyOrderGoodsInfoLayout. It passes
 * along an order status and a store name fixed at construction, so every row of one adapter gets
 * the same status and store.
 */
package com.daltetia.shoppingcar.ada;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.adapter.MAdapter;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.widget.ItemMyOrderGoodsInfoLayout;

import java.util.List;

public class ItemMyOrderGoodsAda extends MAdapter<MShopCart.MOrderGoods> {
	private int status;
	private String storeName;

	public ItemMyOrderGoodsAda(Context context, List<MShopCart.MOrderGoods> list, int status, String storeName) {
		super(context, list);
		this.status = status;
		this.storeName = storeName;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final MShopCart.MOrderGoods info = get(position);
		ItemMyOrderGoodsInfoLayout item;
		if (v == null) {
			item = new ItemMyOrderGoodsInfoLayout(getContext());
			v = item;
		} else {
			item = (ItemMyOrderGoodsInfoLayout) v;
		}
		// Values are rebound on every call, so a recycled row does not keep the previous item's
		// data.
		item.setValues(info, status, storeName);
		return v;
	}
}
