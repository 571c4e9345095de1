/*
 * One swipable goods row in the shopping cart, built on SwipMoreView. setValues binds an MCart
 * item with its ItemStoreInfoCard: it shows the image, title, prices and count, restores the check
 * state and prepares a delayed send of the count. The plus and minus buttons change the count in
 * the card and on screen at once, then post that send through a shared handler after 500 ms, so
 * quick taps end in one ApiMEditShopCart call. Changes notify ShoppingCarAct by code: 1 for a
 * count or check change, 2 after a delete.
 */
package com.daltetia.shoppingcar.widget;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.Frame;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.MImageView;
import com.mdx.framework.widget.SwipMoreView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.common.proto.apis.ApiMDelShopCart;
import com.daltetia.common.proto.apis.ApiMEditShopCart;
import com.daltetia.shoppingcar.F;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.card.ItemStoreInfoCard;

public class ItemStoreInfoLayout extends SwipMoreView implements View.OnClickListener {

	private CheckBox mCheckbox;
	private TextView tv_num;
	private TextView tv_name;
	private TextView tv_yuanjia;
	private TextView tv_xianjia;
	private TextView tv_other;
	private Button btn_jian;
	private Button btn_jia;
	private MImageView mimg;
	private TextView edt_num;
	private ItemStoreInfoCard infoCard;
	private ApiMEditShopCart apiedtcart;
	private ApiMDelShopCart apidel;
	private Button btn_delete;
	private View moveView;
	private View moreView;
	private Runnable runnable;
	/**
	 * Highest count allowed, taken from the item's max; both buttons refuse a count above it.
	 */
	private int goodsMax;
	private int goodsTotal;
	/**
	 * One handler for every row. Each row removes only its own runnable, so pending sends from
	 * other rows stay queued.
	 */
	static Handler handler = new Handler();
	/**
	 * Delay in milliseconds before a count change is sent.
	 */
	private static int time = 500;

	public ItemStoreInfoLayout(Context context) {
		super(context);
		initView();
	}

	public ItemStoreInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.item_storeinfolayout, this);

		moveView = view.findViewById(R.id.itemstoreinfo_moveview);
		moreView = view.findViewById(R.id.itemstoreinfo_more);
		btn_delete = (Button) view.findViewById(R.id.itemstoreinfo_delete);

		mCheckbox = (CheckBox) view.findViewById(R.id.itemstoreinfo_checkbox);
		mimg = (MImageView) view.findViewById(R.id.itemstoreinfo_mimg);
		tv_name = (TextView) view.findViewById(R.id.itemstoreinfo_tvname);
		tv_num = (TextView) view.findViewById(R.id.itemstoreinfo_tvnum);
		tv_other = (TextView) view.findViewById(R.id.itemstoreinfo_tvother);
		tv_xianjia = (TextView) view.findViewById(R.id.itemstoreinfo_tvxianjia);
		tv_yuanjia = (TextView) view.findViewById(R.id.itemstoreinfo_tvyuanjia);
		btn_jia = (Button) view.findViewById(R.id.itemstoreinfo_btnjia);
		btn_jian = (Button) view.findViewById(R.id.itemstoreinfo_btnjian);
		edt_num = (TextView) view.findViewById(R.id.itemstoreinfo_edtnum);

		apiedtcart = ApisFactory.getApiMEditShopCart();
		apidel = ApisFactory.getApiMDelShopCart();

		tv_yuanjia.getPaint().setAntiAlias(true);
		// OR-ing the strike flag into the current paint flags crosses out the old price without
		// clearing the other flags.
		tv_yuanjia.getPaint().setFlags(tv_yuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		btn_jia.setOnClickListener(this);
		btn_jian.setOnClickListener(this);
	}

	public void setValues(MShopCart.MCart info, final ItemStoreInfoCard infocard) {
		infoCard = infocard;
		F.goodsid = info.getGoodsId();
		mimg.setObj(info.getImg());
		tv_name.setText(info.getTitle());
		// Shows the card's count, which the plus and minus buttons update, not a count read from
		// the item.
		edt_num.setText(infocard.getGoodsNum() + "");
		tv_xianjia.setText("￥" + info.getNowPrice());
		tv_yuanjia.setText("￥" + info.getOldPrice());
		goodsMax = info.getMax();
		goodsTotal = info.getTotal();
		infocard.setStrPrice(info.getNowPrice());
		mCheckbox.setOnClickListener(null);
		// Puts the card's checked flag onto the reused checkbox before the shared listener is
		// attached.
		mCheckbox.setChecked(infocard.ischecked);
		mCheckbox.setOnCheckedChangeListener(click);

		// 延迟提交数量修改，连续点击只提交最后一次; a send still pending when the row is rebound
		// keeps to the card it was made for.
		runnable = new Runnable() {
			@Override
			public void run() {
				// Reads the count when it runs, not when it was posted, so the value after the
				// last tap is what goes out.
				editShoppingCartNum(((MShopCart.MCart) infocard.getData()).getId(), infocard.getGoodsNum());
			}
		};
		reset();

		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes by the cart id of infoCard as bound at tap time, naming MDelShopCart as
				// the callback, which sends code 2 to ShoppingCarAct on success.
				apidel.load(getContext(), ItemStoreInfoLayout.this,
						"MDelShopCart", ((MShopCart.MCart) infoCard.getData()).getId());
			}
		});
	}

	/* 删除 */
	public void MDelShopCart(Son son) {
		if (son.getError() == 0 && son.getBuild() != null) {
			Frame.HANDLES.sentAll("ShoppingCarAct", 2, "");

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.itemstoreinfo_btnjia) {
			addCart();

		} else if (v.getId() == R.id.itemstoreinfo_btnjian) {
			delCart();
		}
	}

	// 编辑购物车商品数量并提交
	public void editShoppingCartNum(String mid, double num) {
		// mid is the cart entry id and num the new count; MEditShopCart is named as the callback.
		apiedtcart.load(getContext(), this, "MEditShopCart", mid, num);
	}

	/* 编辑列表跟新数量 */
	public void MEditShopCart(Son son) {
		if (son.getError() == 0 && son.getBuild() != null) {
			// An edit still queued is newer than this reply and goes ahead. This recomputes the
			// foot totals and tells ShoppingCarAct with code 1.
			infoCard.setFootCardAllValues();
			Frame.HANDLES.sentAll("ShoppingCarAct", 1, "");
		}
	}

	/**
	 * Each check change writes to infoCard and sends code 1 to ShoppingCarAct. The same listener
	 * object serves every binding of this row.
	 */
	CompoundButton.OnCheckedChangeListener click = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			infoCard.setChecked(isChecked);
			Frame.HANDLES.sentAll("ShoppingCarAct", 1, "");
		}
	};

	/* 数量减一 */
	private void delCart() {
		String goodNum = edt_num.getText().toString().trim();
		// A count of 1 or 0 cannot go lower, so 1 is the least this button reaches; empty text
		// also does nothing.
		if (TextUtils.isEmpty(goodNum) || goodNum.equals("1")
				|| goodNum.equals("0")) {
			return;
		}
		int goodNumInt = Integer.parseInt(goodNum) - 1;
		// Example: max 5 and shown 8 gives 7, still above 5, so the toast shows and nothing
		// changes.
		if (goodNumInt <= goodsMax) {
			infoCard.setGoodsNum(goodNumInt);
			edt_num.setText(String.valueOf(goodNumInt));
			// Removing before posting restarts the 500 ms wait. Taps at 0, 200 and 400 ms send
			// once, near 900 ms, with the last count.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, time);
		} else {
			Toast.makeText(getContext(), "购买数量超出商品数量", Toast.LENGTH_LONG).show();
		}
	}

	/* 数量加一 */
	private void addCart() {
		String goodNum = edt_num.getText().toString().trim();
		if (TextUtils.isEmpty(goodNum)) {
			return;
		}
		int goodNumInt = Integer.parseInt(goodNum) + 1;
		// Example: max 5 and shown 5 gives 6, so the toast shows and the count stays 5.
		if (goodNumInt <= goodsMax) {
			infoCard.setGoodsNum(goodNumInt);
			edt_num.setText(String.valueOf(goodNumInt));
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, time);
		} else {
			Toast.makeText(getContext(), "购买数量超出商品数量", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * These overrides give SwipMoreView the moving view and the extra view found in initView, and
	 * allow left swipes but not right ones.
	 */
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
