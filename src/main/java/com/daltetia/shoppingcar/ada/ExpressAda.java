/*
 * List adapter for express options that keeps a checked flag per express id in expressMap. Every
 * flag starts false at construction, and updateData leaves only the given id on before redrawing.
 */
package com.daltetia.shoppingcar.ada;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mdx.framework.adapter.MAdapter;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.widget.ItemModeOfPayLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressAda extends MAdapter<MShopCart.MExpress> {

	/**
	 * Keyed by MExpress id, so duplicate ids in the list collapse into one entry; setExpressMap
	 * replaces the whole map.
	 */
	private Map<String, Boolean> expressMap = new HashMap<String, Boolean>();

	public Map<String, Boolean> getExpressMap() {
		return expressMap;
	}

	public void setExpressMap(Map<String, Boolean> expressMap) {
		this.expressMap = expressMap;
	}

	/** 将选中的id设为true，其余设为false */
	public void updateData(String id) {
		// Existing keys are rewritten and none are added: updateData("b") on keys {a, b} gives
		// a=false, b=true, and an id missing from the map leaves every flag false.
		for (String key : expressMap.keySet()) {
			if (!id.equals(key)) {
				expressMap.put(key, false);
			} else {
				expressMap.put(key, true);
			}
		}
		notifyDataSetChanged();

	}

	public ExpressAda(Context context, List<MShopCart.MExpress> list) {
		super(context, list);
		for (int i = 0; i < list.size(); i++) {
			expressMap.put(list.get(i).getId(), false);
		}
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final MShopCart.MExpress info = get(position);
		ItemModeOfPayLayout item;
		if (v == null) {
			item = new ItemModeOfPayLayout(getContext());
			v = item;
		} else {
			item = (ItemModeOfPayLayout) v;
		}
		return v;
	}
}
