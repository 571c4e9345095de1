/*
 * List adapter for user address builders: it creates an ItemDeliveryAddressLayout for a new row
 * and reuses the view the list passes back for a recycled one.
 */
package com.daltetia.shoppingcar.ada;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.adapter.MAdapter;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.widget.ItemDeliveryAddressLayout;

import java.util.List;

public class DeliveryAddressAda extends MAdapter<MShopCart.MUserAddress.Builder> {

	public DeliveryAddressAda(Context context, List<MShopCart.MUserAddress.Builder> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final MShopCart.MUserAddress.Builder info = get(position);
		ItemDeliveryAddressLayout item;
		// A null view means no recycled row is available; any non-null view is cast to
		// ItemDeliveryAddressLayout.
		if (v == null) {
			item = new ItemDeliveryAddressLayout(getContext());
			v = item;
		} else {
			item = (ItemDeliveryAddressLayout) v;
		}
		return v;
	}
}
