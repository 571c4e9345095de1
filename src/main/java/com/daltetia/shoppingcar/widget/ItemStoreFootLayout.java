/*
 * Footer row of one store's group in the cart list, showing its goods count and total. initView
 * inflates the layout and finds both text views, and setValues fills them from the
 * ItemStoreListFootCard.
 */
package com.daltetia.shoppingcar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.card.ItemStoreListFootCard;

public class ItemStoreFootLayout extends LinearLayout {

	private ItemStoreListFootCard card;
	private TextView tv_goodsnum;
	private TextView tv_total;

	public ItemStoreFootLayout(Context context) {
		super(context);
		initView();
	}

	public ItemStoreFootLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.item_storelistfootlayout, this);
		tv_goodsnum = (TextView) view.findViewById(R.id.itemstorefoot_tvnum);
		tv_total = (TextView) view.findViewById(R.id.itemstorefoot_tvjine);
	}

	public void setValues(MShopCart.MShoppingCart info, ItemStoreListFootCard card) {
		this.card = card;
		// Example: goods count 2 and total string 30.00 show 共2件商品 and ￥30.00.
		tv_goodsnum.setText("共" + card.getGoodsNum() + "件商品");
		tv_total.setText("￥" + card.getStrTotal());
	}
}
