/*
 * A single-choice row with a label and a checkbox, bound either to a payment type through
 * setPayTypeValues or to an express option through setValues. Each bind sets the checkbox from the
 * card with the listener detached, so only later changes reach the new listener. A payment change
 * sends the card to ModeOfPayAct. An express change also rewrites the defaults in the shared
 * F.listExpress and reports price and id to ConfirmOrderAct.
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
import com.daltetia.shoppingcar.F;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.card.ExpressCard;
import com.daltetia.shoppingcar.card.PayTypeCard;

public class ItemModeOfPayLayout extends LinearLayout {
	private TextView tv_name;
	private CheckBox mCheckbox;
	private PayTypeCard payCard;
	private ExpressCard expressCard;

	public ItemModeOfPayLayout(Context context) {
		super(context);
		initView();
	}

	public ItemModeOfPayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.item_modepaylayout, this);
		tv_name = (TextView) view.findViewById(R.id.itemmodepay_tvname);
		mCheckbox = (CheckBox) view.findViewById(R.id.itemmodepay_chckbox);
	}

	public void setPayTypeValues(int info, PayTypeCard card) {
		payCard = card;
		tv_name.setText(card.getStr_paytype());
		// Detaching before setChecked keeps a recycled row from firing the previous card's
		// listener during binding.
		mCheckbox.setOnCheckedChangeListener(null);
		mCheckbox.setChecked(card.isIscheck());
		mCheckbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton,
							boolean checked) {
						// Code 100 carries the payment card whether the box was just checked or
						// unchecked.
						Frame.HANDLES.sentAll("ModeOfPayAct", 100, payCard);
					}
				});
	}

	/**
	 * info is final because the listener compares its id against every entry of F.listExpress.
	 */
	public void setValues(final MShopCart.MExpress.Builder info, ExpressCard card) {
		expressCard = card;
		tv_name.setText(card.getStr_express());
		mCheckbox.setOnCheckedChangeListener(null);
		mCheckbox.setChecked(card.isIschecked());
		mCheckbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton,
							boolean checked) {
						// The chosen option becomes the default in F.listExpress (1) and the
						// others not (2), so the picker opens on it next time.
						for (MShopCart.MExpress.Builder i : F.listExpress) {
							i.setIsDefault(i.getId().equals(info.getId()) ? 1 : 2);
						}
						// Code 200 carries the express card; code 201 carries one string made of
						// the price as text, a comma and then the id, both read from the card's
						// data rather than from info.
						Frame.HANDLES.sentAll("ModeOfPayAct", 200, expressCard);
						Frame.HANDLES.sentAll("ConfirmOrderAct", 201,
								String.valueOf(((MShopCart.MExpress.Builder) expressCard.getData()).getPrice()) + ","
										+ ((MShopCart.MExpress.Builder) expressCard.getData()).getId());
					}
				});
	}
}
