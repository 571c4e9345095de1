/*
 * A display-only row for one goods item on an order screen, showing image, price, quantity and
 * title with no click handling. setValues binds a cart entry and shows its current price, while
 * setGoodsValues binds an order goods entry and shows its old price. The two binds write the same
 * views, so whichever runs last wins.
 */
package com.daltetia.shoppingcar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.widget.MImageView;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.R;

public class ItemOrderGoodsInfoLayout extends LinearLayout {
	private MImageView mimg;
	private TextView tv_nowprice;
	private TextView tv_num;
	private TextView tv_other;
	private TextView tv_title;
	private ImageView img_huodaofukuan;

	public ItemOrderGoodsInfoLayout(Context context) {
		super(context);
		initView();
	}

	public ItemOrderGoodsInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.item_ordergoodsinfolayout, this);
		mimg = (MImageView) view.findViewById(R.id.itemordergoodsinfo_mimg);
		tv_nowprice = (TextView) view
				.findViewById(R.id.itemordergoodsinfo_tvxianjia);
		tv_num = (TextView) view.findViewById(R.id.itemordergoodsinfo_tvnum);
		tv_other = (TextView) view
				.findViewById(R.id.itemordergoodsinfo_tvother);
		tv_title = (TextView) view
				.findViewById(R.id.itemordergoodsinfo_tvname);
		img_huodaofukuan = (ImageView) view
				.findViewById(R.id.itemordergoodsinfo_imghuodaofukuan);
	}

	public void setValues(MShopCart.MCart info) {
		// The image value is handed to MImageView.setObj unchanged, which loads it into the view.
		mimg.setObj(info.getImg());
		tv_nowprice.setText(info.getNowPrice());
		// The quantity is prefixed with x, so a num of 3 displays as x3.
		tv_num.setText("x" + info.getNum());
		tv_title.setText(info.getTitle());
	}

	public void setGoodsValues(MShopCart.MOrderGoods info) {
		mimg.setObj(info.getImg());
		// Order goods show the old price, the same choice ItemMyOrderGoodsInfoLayout makes for its
		// price view.
		tv_nowprice.setText(info.getOldPrice());
		tv_num.setText("x" + info.getNum());
		tv_title.setText(info.getTitle());
	}
}
