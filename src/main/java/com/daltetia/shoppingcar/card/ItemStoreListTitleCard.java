/*
 * Header card, type 1, for one store in the cart list, drawn by ItemStoreTitleLayout. Its
 * isChecked flag tracks whether all goods cards in infolist are checked. Both checkChange and
 * checkChecked end by posting message 1 to "ShoppingCarAct", which makes that screen refresh its
 * adapter and so its total and select-all box.
 */
package com.daltetia.shoppingcar.card;

import android.content.Context;
import android.view.View;

import com.mdx.framework.Frame;
import com.mdx.framework.adapter.Card;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.widget.ItemStoreTitleLayout;

import java.util.ArrayList;
import java.util.List;

public class ItemStoreListTitleCard extends Card<MShopCart.MShoppingCart> {
	private MShopCart.MShoppingCart cart;
	public List<ItemStoreInfoCard> infolist = new ArrayList<ItemStoreInfoCard>();
	public boolean isChecked = false;
	private Context context;

	public ItemStoreListTitleCard(Context mContext, MShopCart.MShoppingCart value) {
		this.context = mContext;
		this.type = 1;
		this.cart = value;
		setData(cart);
	}

	@Override
	public View getView(Context context, View view) {
		ItemStoreTitleLayout item;
		if (view == null) {
			item = new ItemStoreTitleLayout(context);
			view = item;
		} else {
			item = (ItemStoreTitleLayout) view;
		}

		item.setValues(cart, this);
		return view;
	}

	public List<ItemStoreInfoCard> getInfolist() {
		return infolist;
	}

	public void setInfolist(List<ItemStoreInfoCard> infolist) {
		this.infolist = infolist;
	}

	/**
	 * Applies the header state to each goods card, selecting or clearing the whole store in one
	 * step.
	 */
	public void checkChange(boolean check) {
		this.isChecked = check;
		for (int i = 0; i < infolist.size(); i++) {
			infolist.get(i).ischecked = check;
		}
		Frame.HANDLES.sentAll("ShoppingCarAct",1,"");

	}

	/**
	 * Recomputes the header flag from the goods cards: it is true only if none is unchecked, so an
	 * empty infolist gives true.
	 */
	public void checkChecked() {
		boolean ischeck = true;
		for (int i = 0; i < infolist.size(); i++) {
			if (!infolist.get(i).ischecked) {
				ischeck = false;
			}
		}
		isChecked = ischeck;
		Frame.HANDLES.sentAll("ShoppingCarAct",1,"");
	}
}
