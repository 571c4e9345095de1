/*
 * Footer card, type 3, for one store in the cart list, drawn by ItemStoreFootLayout. It totals the
 * quantity and amount of the goods cards listed in infolist, and the layout reads the result from
 * goodsNum and strTotal.
 */
package com.daltetia.shoppingcar.card;

import android.content.Context;
import android.view.View;

import com.mdx.framework.adapter.Card;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.widget.ItemStoreFootLayout;

import java.util.ArrayList;
import java.util.List;

public class ItemStoreListFootCard extends Card<MShopCart.MShoppingCart> {
	private MShopCart.MShoppingCart cart;
	public List<ItemStoreInfoCard> infolist = new ArrayList<ItemStoreInfoCard>();
	private int goodsNum;
	// 总计的总金额
	private String strTotal;
	private Context context;

	public ItemStoreListFootCard(Context mContext, MShopCart.MShoppingCart value) {
		this.context = mContext;
		this.type = 3;
		this.cart = value;
		setData(cart);
	}

	public List<ItemStoreInfoCard> getInfolist() {
		return infolist;
	}

	public void setInfolist(List<ItemStoreInfoCard> infolist) {
		this.infolist = infolist;
	}

	public int getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}

	public String getStrTotal() {
		return strTotal;
	}

	public void setStrTotal(String strTotal) {
		this.strTotal = strTotal;
	}

	@Override
	public View getView(Context context, View view) {
		ItemStoreFootLayout item;
		if (view == null) {
			item = new ItemStoreFootLayout(context);
			view = item;
		} else {
			item = (ItemStoreFootLayout) view;
		}
		item.setValues(cart, this);
		return view;
	}

	/**
	 * Sums the quantity and the quantity times unit price over infolist: cards (2, "10.5") and (1,
	 * "3") give goodsNum 3 and strTotal "24.0", and an empty list gives 0 and "0.0". The checked
	 * flag is not consulted, so every listed card counts.
	 */
	public void countAll() {
		int allNum = 0;
		double allPrice = 0;
		for (ItemStoreInfoCard card : getInfolist()) {
			int allnum = card.getGoodsNum();
			// A null or non-numeric price string throws here, before either total is stored, so
			// the previous totals stay.
			double onePrice = Double.valueOf(card.getStrPrice());
			double total = allnum * onePrice;
			allNum += allnum;
			allPrice += total;
		}
		this.setGoodsNum(allNum);
		// String.valueOf keeps the double's default form, such as "24.0", with no rounding to
		// cents.
		this.setStrTotal(String.valueOf(allPrice));
	}

}
