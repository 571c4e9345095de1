/*
 * Card wrapping one express builder, drawn by ItemModeOfPayLayout. It also carries a checked flag
 * and an express string, which the layout receives through the card itself.
 */
package com.daltetia.shoppingcar.card;

import android.content.Context;
import android.view.View;

import com.mdx.framework.adapter.Card;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.widget.ItemModeOfPayLayout;

public class ExpressCard extends Card<MShopCart.MExpress.Builder> {
	private MShopCart.MExpress.Builder info;
	private String str_express;
	// 是否选中
	private boolean ischecked;

	public String getStr_express() {
		return str_express;
	}

	public void setStr_express(String str_express) {
		this.str_express = str_express;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}

	public ExpressCard(MShopCart.MExpress.Builder info) {
		// setData stores the builder as the card's data, while info keeps the same reference typed
		// for getView.
		this.setData(info);
		this.info = info;
	}

	@Override
	public View getView(Context context, View view) {
		ItemModeOfPayLayout item;
		if (view == null) {
			item = new ItemModeOfPayLayout(context);
			view = item;
		} else {
			item = (ItemModeOfPayLayout) view;
		}
		// The card passes itself so the layout sees ischecked and str_express as they are at draw
		// time.
		item.setValues(info, this);
		return view;
	}

}
