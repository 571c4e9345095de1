/*
 * Header row of one store in the cart, with a store-wide checkbox. setValues shows the store name
 * and the title card's checked flag. A new OnChecked listener then forwards user changes to
 * card.checkChange and sends code 1 to ShoppingCarAct.
 */
package com.daltetia.shoppingcar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.card.ItemStoreListTitleCard;

public class ItemStoreTitleLayout extends LinearLayout {

	private CheckBox mCheckbox;
	private TextView tv_name;
	public MShopCart.MShoppingCart info;
	private OnChecked oncheckListener;
	private ItemStoreListTitleCard card;

	public ItemStoreTitleLayout(Context context) {
		super(context);
		initView();
	}

	public ItemStoreTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.item_storelisttitlelayout, this);

		mCheckbox = (CheckBox) view.findViewById(R.id.itemstoretitle_checkbox);
		tv_name = (TextView) view.findViewById(R.id.itemstoretitle_tvname);

	}

	public void setValues(MShopCart.MShoppingCart info, ItemStoreListTitleCard card) {
		this.card = card;
		oncheckListener=new OnChecked();
		this.info = info;
		// The listener is removed before setChecked, so restoring the flag on a reused row neither
		// calls checkChange on the wrong card nor sends a refresh.
		mCheckbox.setOnCheckedChangeListener(null);
		mCheckbox.setChecked(card.isChecked);
		mCheckbox.setOnCheckedChangeListener(oncheckListener);
		tv_name.setText(info.getStoreName());
	}

	// 店铺全选
	class OnChecked implements CompoundButton.OnCheckedChangeListener {
		public OnChecked() {}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// card is read when the change happens, so it acts on the card from the latest
			// setValues.
			card.checkChange(isChecked);
			Frame.HANDLES.sentAll("ShoppingCarAct", 1, "");
		}
	}
}
