/*
 * A swipeable list row that shows one delivery address, with name, phone and address, and has two
 * binding modes. setValues, for the address picker, adds a default checkbox and an edit button.
 * setMyAddressValues hides both and makes the whole sliding part open the editor instead. Both
 * modes wire the delete button to a delete request whose result comes back to MDelMyAddress, and a
 * checkbox change sends an edit request answered in MEditAddress. Results go out to other screens
 * as numbered messages through Frame.HANDLES, and the editor gets the address builder in the
 * static F.USERADDRESSBUILD alongside the addressid extra.
 */
package com.daltetia.shoppingcar.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.SwipMoreView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.common.proto.apis.ApiMDelMyAddress;
import com.daltetia.common.proto.apis.ApiMEditAddress;
import com.daltetia.shoppingcar.F;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.act.AddAddressAct;
import com.daltetia.shoppingcar.card.DeliveryAddressCard;

public class ItemDeliveryAddressLayout extends SwipMoreView {
	private View moveView;
	private View moreView;
	private Button btn_delete;
	private Button btn_edit;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_address;
	private CheckBox mCheckbox;
	private DeliveryAddressCard addressCard;
	/**
	 * Builder of the last bound address; the checkbox, edit and delete handlers read this field at
	 * click time, so they act on whatever was bound most recently.
	 */
	private MShopCart.MUserAddress.Builder addressInfo;
	private ApiMDelMyAddress apidel;
	private ApiMEditAddress apiedtaddress;
	private RelativeLayout relayout_all;

	public ItemDeliveryAddressLayout(Context context) {
		super(context);
		initView();
	}

	public ItemDeliveryAddressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.item_deliveryaddresslayout, this);
		moveView = view.findViewById(R.id.itemdeliveryaddress_moveview);
		moreView = view.findViewById(R.id.itemdeliveryaddress_more);
		btn_delete = (Button) view
				.findViewById(R.id.itemdeliveryaddress_delete);
		tv_address = (TextView) view
				.findViewById(R.id.itemdeliveryaddress_tvdetail);
		tv_name = (TextView) view.findViewById(R.id.itemdeliveryaddress_tvname);
		tv_phone = (TextView) view
				.findViewById(R.id.itemdeliveryaddress_tvphone);
		mCheckbox = (CheckBox) view
				.findViewById(R.id.itemdeliveryaddress_chckbox);
		btn_edit = (Button) view.findViewById(R.id.itemdeliveryaddress_btnedit);
		relayout_all = (RelativeLayout) view
				.findViewById(R.id.itemdeliveryaddress_relayoutall);
		// The delete API object is created once per view and reused by every bind, whereas the
		// edit API is fetched anew on each checkbox change.
		apidel = ApisFactory.getApiMDelMyAddress();
	}

	public void setValues(MShopCart.MUserAddress.Builder info, DeliveryAddressCard card) {
		addressInfo = info;
		addressCard = card;
		// A card whose isDefault is 0 starts unchecked and any other value checks it; the listener
		// is detached first because setChecked would otherwise fire the previous listener and send
		// an edit request while merely binding the row.
		if (card.isDefault() == 0) {
			mCheckbox.setOnCheckedChangeListener(null);
			mCheckbox.setChecked(false);
		} else {
			mCheckbox.setOnCheckedChangeListener(null);
			mCheckbox.setChecked(true);
		}
		tv_address.setText(info.getAddress());
		tv_name.setText(info.getName());
		tv_phone.setText(info.getPhone());
		mCheckbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Any change, on or off, tells ConfirmOrderAct with code 1011 and an empty
						// payload, then requests an edit that resends every field of the address
						// with 1.0 as the final argument; isChecked itself is not read.
						Frame.HANDLES.sentAll("ConfirmOrderAct", 1011, "");
						apiedtaddress = ApisFactory.getApiMEditAddress();
						// The "MEditAddress" string matches the handler method below that takes
						// the Son response.
						apiedtaddress.load(getContext(),
								ItemDeliveryAddressLayout.this,
								"MEditAddress",addressInfo.getArea(),addressInfo.getAddress(),
								addressInfo.getPhone(), addressInfo.getName(),
								addressInfo.getZipCode(), addressInfo.getId(), 1.0);
					}
				});

		btn_edit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(getContext(), AddAddressAct.class);
				it.putExtra("addressid", addressInfo.getId());
				// The builder is put in the shared static on each click, before the editor starts,
				// so the editor sees the address of this row and not of one clicked earlier.
				F.USERADDRESSBUILD=addressInfo;
				getContext().startActivity(it);
			}
		});
		
		reset();

		btn_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletion is keyed only by the address id; the "MDelMyAddress" string matches the
				// handler below.
				apidel.load(getContext(), ItemDeliveryAddressLayout.this,
						"MDelMyAddress", addressInfo.getId());
			}
		});
	}

	public void setMyAddressValues(MShopCart.MUserAddress.Builder info,
			DeliveryAddressCard card) {
		addressInfo = info;
		addressCard = card;
		// INVISIBLE rather than GONE keeps the space of the hidden checkbox and edit button, so
		// the remaining views keep their positions.
		mCheckbox.setVisibility(View.INVISIBLE);
		btn_edit.setVisibility(View.INVISIBLE);
		tv_address.setText(info.getAddress());
		tv_name.setText(info.getName());
		tv_phone.setText(info.getPhone());
		moveView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(getContext(), AddAddressAct.class);
				// ischeck is taken from the card's data cast to an address builder, not from
				// addressInfo, so the card must hold an MUserAddress.Builder or the cast fails on
				// click.
				it.putExtra("ischeck", ((MShopCart.MUserAddress.Builder) addressCard.getData()).getIsDefault());
				it.putExtra("addressid", addressInfo.getId());
				F.USERADDRESSBUILD=addressInfo;
				getContext().startActivity(it);
			}
		});

		reset();

		btn_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				apidel.load(getContext(), ItemDeliveryAddressLayout.this,
						"MDelMyAddress", addressInfo.getId());
			}
		});
	}

	public void MDelMyAddress(Son son) {
		// Only a response with error 0 and a non-null build counts as success; then both
		// DeliveryAddressAct (code 101) and MyAddressListAct (code 100) are notified.
		if (son.getError() == 0 && son.getBuild() != null) {
			Frame.HANDLES.sentAll("DeliveryAddressAct", 101, "");
			Frame.HANDLES.sentAll("MyAddressListAct", 100, "");
		}
	}

	public void MEditAddress(Son son) {
		if (son.getError() == 0 && son.getBuild() != null) {
			// On success the bound card goes to DeliveryAddressAct with code 100; a failed
			// response sends nothing.
			Frame.HANDLES.sentAll("DeliveryAddressAct", 100, addressCard);
		}
	}

	@Override
	public View moreView() {
		return moreView;
	}

	@Override
	public boolean swipLeftAble() {
		return true;
	}

	@Override
	public boolean swipRightAble() {
		return false;
	}

	@Override
	public View swipView() {
		return moveView;
	}
}
