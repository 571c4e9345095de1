/*
 * Card for one goods row of the cart, type 2, drawn by ItemStoreInfoLayout. It carries its checked
 * flag, price string, quantity and cart id, and links to its store's title and foot cards.
 * setChecked pushes a change up to the title card, and setFootCardAllValues makes the foot card
 * recount the store's totals from these fields.
 */
package com.daltetia.shoppingcar.card;

import android.content.Context;
import android.view.View;

import com.mdx.framework.adapter.Card;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.widget.ItemStoreInfoLayout;

public class ItemStoreInfoCard extends Card<MShopCart.MCart> {
	private MShopCart.MCart cart;
	public boolean ischecked = false;
	/**
	 * The foot card's countAll parses this with Double.valueOf, so it must hold a numeric string
	 * before a recount.
	 */
	private String strPrice;// 产品的金额
	private ItemStoreListTitleCard titleCard;
	public int goodsNum;// 购买的数量
	public String strCartId;// 购物车goods id

	public ItemStoreInfoCard(Context mContext, MShopCart.MCart value) {
		this.type = 2;
		this.cart = value;
		setData(cart);
	}

	public String getStrCartId() {
		return strCartId;
	}

	public void setStrCartId(String strCartId) {
		this.strCartId = strCartId;
	}

	public String getStrPrice() {
		return strPrice;
	}

	public void setStrPrice(String strPrice) {
		this.strPrice = strPrice;
	}

	private ItemStoreListFootCard footCard;

	public ItemStoreListFootCard getFootCard() {
		return footCard;
	}

	public void setFootCard(ItemStoreListFootCard footCard) {
		this.footCard = footCard;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public ItemStoreListTitleCard getTitleCard() {
		return titleCard;
	}

	public void setTitleCard(ItemStoreListTitleCard titleCard) {
		this.titleCard = titleCard;
	}

	@Override
	public View getView(Context context, View view) {
		ItemStoreInfoLayout item;
		if (view == null) {
			item = new ItemStoreInfoLayout(context);
			view = item;
		} else {
			item = (ItemStoreInfoLayout) view;
		}
		item.setValues(cart, this);
		return view;
	}

	/**
	 * footCard must be set first; a null link throws NullPointerException.
	 */
	public void setFootCardAllValues() {
		footCard.countAll();
	}

	/**
	 * The flag is stored before checkChecked runs, so the title card's scan sees the new value;
	 * titleCard must already be set.
	 */
	public void setChecked(boolean bol) {
		ischecked = bol;
		titleCard.checkChecked();
	}
}
