/*
 * A checkout row that shows either the chosen delivery address or, when addressstatus is 0, an add
 * button; both the button and the address area open DeliveryAddressAct. setValues and set2Values
 * make the same choice on addressstatus and differ only in where the text comes from: setValues
 * reads the address held by the card and set2Values reads the builder passed in. Each call
 * replaces the click listener of whichever view it shows.
 */
package com.daltetia.shoppingcar.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.act.DeliveryAddressAct;
import com.daltetia.shoppingcar.card.OrderAddressCard;

public class ItemOrderAddressLayout extends LinearLayout {
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_address;
	private OrderAddressCard addresscard;
	private Button btn_add;
	/**
	 * Last addressstatus passed in; 0 means no address, and any other value, such as 1 or -1,
	 * means an address is shown.
	 */
	private int status;
	private LinearLayout llayout;
	private LinearLayout llayout_address;
	private MShopCart.MUserAddress.Builder builderInfo;

	public ItemOrderAddressLayout(Context context) {
		super(context);
		initView();
	}

	public ItemOrderAddressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.item_orderaddresslayout, this);
		llayout = (LinearLayout) view.findViewById(R.id.itemorderaddress_llayout);
		llayout_address = (LinearLayout) view.findViewById(R.id.itemorderaddress_llayoutaddress);
		tv_address = (TextView) view.findViewById(R.id.itemorderaddress_tvaddress);
		tv_name = (TextView) view.findViewById(R.id.itemorderaddress_tvname);
		tv_phone = (TextView) view.findViewById(R.id.itemorderaddress_tvphone);
		btn_add = (Button) view.findViewById(R.id.itemorderaddress_btnadd);
	}

	public void setValues(MShopCart.MUserAddress.Builder info, OrderAddressCard card,
			int addressstatus) {
		addresscard = card;
		status = addressstatus;
		// Status 0 hides the address block and shows the add button; the address text views keep
		// whatever they held before.
		if (addressstatus == 0) {
			llayout_address.setVisibility(View.GONE);
			btn_add.setVisibility(View.VISIBLE);
			btn_add.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent();
					it.setClass(getContext(), DeliveryAddressAct.class);
					// FLAG_ACTIVITY_NEW_TASK is added only on this add path; the address click
					// below starts the same activity without it.
					getContext()
							.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			});
		} else {
			llayout_address.setVisibility(View.VISIBLE);
			btn_add.setVisibility(View.GONE);
			// The info parameter is not read here; the text comes from the card's own address, so
			// the card must carry one whenever status is non-zero.
			tv_address.setText(card.getAddressinfo().getAddress());
			tv_name.setText(card.getAddressinfo().getName());
			tv_phone.setText(card.getAddressinfo().getPhone());
			// The listener sits on llayout, so tapping the shown address opens DeliveryAddressAct.
			llayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent();
					it.setClass(getContext(), DeliveryAddressAct.class);
					getContext().startActivity(it);
				}
			});
		}
	}
	

	public void set2Values(MShopCart.MUserAddress.Builder info,int addressstatus) {
		// Unlike setValues, the text comes from info itself and no card is stored.
		builderInfo=info;
		status=addressstatus;
		// Same switch as setValues: 0 shows the add button, anything else shows the address from
		// builderInfo.
		if (addressstatus == 0) {
			llayout_address.setVisibility(View.GONE);
			btn_add.setVisibility(View.VISIBLE);
			btn_add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent();
					it.setClass(getContext(), DeliveryAddressAct.class);
					// As in setValues, only the add path sets FLAG_ACTIVITY_NEW_TASK.
					getContext()
							.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			});
		} else {
			llayout_address.setVisibility(View.VISIBLE);
			btn_add.setVisibility(View.GONE);
			tv_address.setText(builderInfo.getAddress());
			tv_name.setText(builderInfo.getName());
			tv_phone.setText(builderInfo.getPhone());
			llayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent();
					it.setClass(getContext(), DeliveryAddressAct.class);
					getContext().startActivity(it);
				}
			});
		}
	}
}
