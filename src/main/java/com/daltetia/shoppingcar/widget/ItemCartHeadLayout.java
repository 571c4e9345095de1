/*
 * Header bar view with a left button, an optional right button and a title, inflated from its own
 * layout into this LinearLayout by both constructors; callers set the title and attach click
 * handlers after construction.
 */
package com.daltetia.shoppingcar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetia.shoppingcar.R;

public class ItemCartHeadLayout extends LinearLayout {
	private Button btn_left;
	private Button btn_right;
	private TextView tv_title;

	public ItemCartHeadLayout(Context context) {
		super(context);
		initView();
	}

	public ItemCartHeadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.item_cartheadlayout, this);
		btn_left = (Button) view.findViewById(R.id.headlayout_btnback);
		btn_right = (Button) view.findViewById(R.id.itemheadlayout_btnright);
		tv_title = (TextView) view.findViewById(R.id.itemheadlayout_tvtitle);
	}

	/**
	 * Passing true hides the left button (GONE), and passing false makes it visible.
	 */
	public void setLeftVis(boolean bol) {
		if (bol) {
			btn_left.setVisibility(View.GONE);
		} else {
			btn_left.setVisibility(View.VISIBLE);
		}
	}

	public void setTitle(String str) {
		tv_title.setText(str);
	}

	public void setLeftClickListener(OnClickListener clicklistener) {
		btn_left.setOnClickListener(clicklistener);
	}

	/**
	 * The right button becomes visible only once a listener is attached here, so a header with no
	 * right handler keeps the layout's own visibility for it.
	 */
	public void setRightClickListener(OnClickListener clicklistener) {
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setOnClickListener(clicklistener);
	}
}
