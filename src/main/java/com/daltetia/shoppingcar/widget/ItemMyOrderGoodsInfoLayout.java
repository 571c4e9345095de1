/*
 * A row showing one goods line of an existing order, with image, price, quantity and title, plus a
 * comment button. setValues stores the order goods and the store name, and the row itself is the
 * button's click listener. The click copies those stored values into extras for GoodsCommentAct,
 * so setValues must run before the button is used.
 */
package com.daltetia.shoppingcar.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.widget.MImageView;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.act.GoodsCommentAct;

public class ItemMyOrderGoodsInfoLayout extends LinearLayout implements
		View.OnClickListener {
	private MImageView mimg;
	private TextView tv_nowprice;
	private TextView tv_num;
	private TextView tv_other;
	private TextView tv_title;
	private ImageView img_huodaofukuan;
	/**
	 * Set by setValues and read by onClick; it is null until the first bind.
	 */
	private MShopCart.MOrderGoods goodInfo;
	private Button btn_comment;
	private String storeName;

	public ItemMyOrderGoodsInfoLayout(Context context) {
		super(context);
		initView();
	}

	public ItemMyOrderGoodsInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.item_myordergoodsinfolayout, this);
		mimg = (MImageView) view.findViewById(R.id.itemmyordergoodsinfo_mimg);
		tv_nowprice = (TextView) view
				.findViewById(R.id.itemmyordergoodsinfo_tvxianjia);
		tv_num = (TextView) view.findViewById(R.id.itemmyordergoodsinfo_tvnum);
		tv_other = (TextView) view
				.findViewById(R.id.itemmyordergoodsinfo_tvother);
		tv_title = (TextView) view
				.findViewById(R.id.itemmyordergoodsinfo_tvname);
		img_huodaofukuan = (ImageView) view
				.findViewById(R.id.itemmyordergoodsinfo_imghuodaofukuan);
		btn_comment = (Button) view.findViewById(R.id.itemmyordergoodsinfo_btncomment);
		btn_comment.setOnClickListener(this);
	}

	public void setValues(MShopCart.MOrderGoods info, int i,String storeName) {
		goodInfo = info;
		this.storeName=storeName;
		mimg.setObj(info.getImg());
		// The price shown is the goods' old price, the same value later sent as the price extra.
		tv_nowprice.setText(info.getOldPrice());
		// The quantity is prefixed with x, so a num of 2 displays as x2.
		tv_num.setText("x" + info.getNum());
		tv_title.setText(info.getTitle());
	}

	@Override
	public void onClick(View view) {
		// The id check limits the handler to the comment button, the only view this listener is
		// attached to in initView.
		if (view.getId() == R.id.itemmyordergoodsinfo_btncomment) {
			Intent it=new Intent();
			it.setClass(getContext(), GoodsCommentAct.class);
			// mid carries the goods id; price, num and img keep the types returned by MOrderGoods,
			// and storename comes from the last setValues call.
			it.putExtra("mid", goodInfo.getId());
			it.putExtra("name", goodInfo.getTitle());
			it.putExtra("price", goodInfo.getOldPrice());
			it.putExtra("num", goodInfo.getNum());
			it.putExtra("storename", storeName);
			it.putExtra("img", goodInfo.getImg());
			getContext().startActivity(it);
		}
	}
}
