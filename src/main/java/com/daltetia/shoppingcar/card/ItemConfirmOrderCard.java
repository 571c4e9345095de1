/*
 * Card for one store's section of the order confirmation list, type 4, drawn by
 * ItemConfirmOrderLayout from the cart builder and this card. Besides the cart, it carries that
 * section's order choices: the express options, the chosen express id and text, the payment type
 * text, the message to the merchant, the goods total, and whether this is a single-item purchase
 * or a cart checkout. All of these are plain fields with getters and setters, and nothing here
 * computes them.
 */
package com.daltetia.shoppingcar.card;

import android.content.Context;
import android.view.View;

import com.mdx.framework.adapter.Card;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.widget.ItemConfirmOrderLayout;

import java.util.List;

public class ItemConfirmOrderCard extends Card<MShopCart.MShoppingCart.Builder> {
	private MShopCart.MShoppingCart.Builder cart;
	// 快递
	private List<MShopCart.MExpress.Builder> listExpressBuilders;
	private String str_express;
	private String str_paytype;
	// 给商家留言
	private String str_liuyan;
	private double goodsTotal;
	//判断是单独购买还是购物车结算
	private boolean isBuysingle;

	public boolean isBuysingle() {
		return isBuysingle;
	}

	public void setBuysingle(boolean isBuysingle) {
		this.isBuysingle = isBuysingle;
	}

	public String getExpressId() {
		return expressId;
	}

	public void setExpressId(String expressId) {
		this.expressId = expressId;
	}

	private String expressId;

	public List<MShopCart.MExpress.Builder> getListExpressBuilders() {
		return listExpressBuilders;
	}

	public void setListExpressBuilders(List<MShopCart.MExpress.Builder> listExpressBuilders) {
		this.listExpressBuilders = listExpressBuilders;
	}

	public String getStr_express() {
		return str_express;
	}

	public void setStr_express(String str_express) {
		this.str_express = str_express;
	}

	public String getStr_paytype() {
		return str_paytype;
	}

	public void setStr_paytype(String str_paytype) {
		this.str_paytype = str_paytype;
	}

	public double getGoodsTotal() {
		return goodsTotal;
	}

	public void setGoodsTotal(double goodsTotal) {
		this.goodsTotal = goodsTotal;
	}

	public String getStr_liuyan() {
		return str_liuyan;
	}

	public void setStr_liuyan(String str_liuyan) {
		this.str_liuyan = str_liuyan;
	}

	public ItemConfirmOrderCard(MShopCart.MShoppingCart.Builder cart) {
		this.cart = cart;
		this.type = 4;
		setData(cart);
	}

	@Override
	public View getView(Context context, View view) {
		ItemConfirmOrderLayout item;
		if (view == null) {
			item = new ItemConfirmOrderLayout(context);
			view = item;
		} else {
			item = (ItemConfirmOrderLayout) view;
		}
		// Passing this lets the layout read and update the section's choice fields on the card.
		item.setValues(cart, this);
		return view;
	}

}
