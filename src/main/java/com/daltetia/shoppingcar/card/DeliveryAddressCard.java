/*
 * Card holding one user address builder for a card-based list, drawn by ItemDeliveryAddressLayout.
 * The status given at construction picks the binding: 0 uses the layout's setValues, and any other
 * value uses setMyAddressValues. The card passes itself along with the builder, together with the
 * default flag and the list of cards it carries.
 */
package com.daltetia.shoppingcar.card;

import android.content.Context;
import android.view.View;

import com.mdx.framework.adapter.Card;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.widget.ItemDeliveryAddressLayout;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressCard extends Card<MShopCart.MUserAddress.Builder> {
	private MShopCart.MUserAddress.Builder builder;
	/**
	 * Held as an int, not a boolean; isDefault() returns it unchanged.
	 */
	private int isDefault;
	private List<DeliveryAddressCard> listcards = new ArrayList<DeliveryAddressCard>();
	private int status;

	public DeliveryAddressCard(MShopCart.MUserAddress.Builder builder, int status) {
		this.type = 1;
		this.builder = builder;
		this.status = status;
		setData(builder);
	}

	public List<DeliveryAddressCard> getListcards() {
		return listcards;
	}

	public void setListcards(List<DeliveryAddressCard> listcards) {
		this.listcards = listcards;
	}

	public int isDefault() {
		return isDefault;
	}

	public void setDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public View getView(Context context, View view) {
		ItemDeliveryAddressLayout item;
		if (view == null) {
			item = new ItemDeliveryAddressLayout(context);
			view = item;
		} else {
			item = (ItemDeliveryAddressLayout) view;
		}
		// Only status 0 selects setValues; every other status goes to setMyAddressValues.
		if (this.status == 0) {
			item.setValues(builder, this);
		} else {
			item.setMyAddressValues(builder, this);
		}
		return view;
	}

}
