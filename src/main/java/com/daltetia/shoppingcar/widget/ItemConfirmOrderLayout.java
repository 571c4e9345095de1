/*
 * Card body for one store on the order confirmation screen, listing its goods, total, delivery and
 * payment choices, coupon discount and buyer message. It lets the quantity change when buying a
 * single item. setValues must run before any interaction, since it stores the cart builder and
 * card that the click handlers read and creates the runnable that the quantity buttons post.
 * Quantity changes go through a shared static Handler that debounces them and then sends the count
 * to "ConfirmOrderAct" with tag 3000. Delivery and payment taps write selections into static
 * fields of F and open ModeOfPayAct.
 */
package com.daltetia.shoppingcar.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.Frame;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.F;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.act.ModeOfPayAct;
import com.daltetia.shoppingcar.ada.ItemOrderGoodsAda;
import com.daltetia.shoppingcar.card.ItemConfirmOrderCard;

public class ItemConfirmOrderLayout extends LinearLayout implements
View.OnClickListener {
	private Button btn_jia;
	private Button btn_jian;
	private RelativeLayout relayout_psfangshi;
	private RelativeLayout relayout_zffangshi;
	private RelativeLayout relayout_edtnum;
	private ImageView img_edtnum;
	private TextView tv_allnum;
	private TextView tv_jine;
	private TextView tv_name;
	private TextView tv_psfangshi;
	private TextView tv_zffangshi;
	private TextView tv_youhuiquan;
	private TextView tv_goodsnum;
	private TextView edt_liuyan;
	private LinearLayout llayout_allgoods;
	private ItemOrderGoodsAda ada;
	private MShopCart.MShoppingCart.Builder infoBuilder;
	private int goodsNum;
	/**
	 * Static, so one Handler is shared by every instance, and each instance removes only its own
	 * runnable.
	 */
	static Handler handler = new Handler();
	/**
	 * Debounce delay, in milliseconds, for sending quantity changes.
	 */
	private static int time = 500;
	private Runnable runnable;
	private ItemConfirmOrderCard confirmCard;
	private int goodsMax;
	private int goodsTotal;

	public ItemConfirmOrderLayout(Context context) {
		super(context);
		initView();
	}

	public ItemConfirmOrderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.item_confirmorderlayout, this);
		tv_allnum = (TextView) view
				.findViewById(R.id.itemconfirmorder_tvallnum);
		tv_jine = (TextView) view.findViewById(R.id.itemconfirmorder_tvjine);
		tv_goodsnum = (TextView) view
				.findViewById(R.id.itemconfirmorder_tvgoodsnum);
		tv_name = (TextView) view.findViewById(R.id.itemconfirmorder_tvname);
		tv_psfangshi = (TextView) view
				.findViewById(R.id.itemconfirmorder_tvpsmoney);
		tv_youhuiquan = (TextView) view
				.findViewById(R.id.itemconfirmorder_tvyhq);
		tv_zffangshi = (TextView) view
				.findViewById(R.id.itemconfirmorder_tvzffangshi);
		relayout_psfangshi = (RelativeLayout) view
				.findViewById(R.id.itemconfirmorder_relayoutpsfangshi);
		relayout_zffangshi = (RelativeLayout) view
				.findViewById(R.id.itemconfirmorder_relayoutzffangshi);
		relayout_edtnum = (RelativeLayout) view
				.findViewById(R.id.itemconfirmorder_relayoutedtnum);
		img_edtnum = (ImageView) view
				.findViewById(R.id.itemconfirmorder_imgedtnum);
		edt_liuyan = (TextView) view
				.findViewById(R.id.itemconfirmorder_edtmsg);
		btn_jia = (Button) view.findViewById(R.id.itemconfirmorder_btnjia);
		btn_jian = (Button) view.findViewById(R.id.itemconfirmorder_btnjian);
		llayout_allgoods = (LinearLayout) view
				.findViewById(R.id.itemconfirmorder_llayoutgoods);
		btn_jia.setOnClickListener(this);
		btn_jian.setOnClickListener(this);
	}

	public void setValues(final MShopCart.MShoppingCart.Builder info,
			ItemConfirmOrderCard card) {
		infoBuilder = info;
		confirmCard = card;
		// Each pass overwrites goodsMax and goodsTotal, so after the loop they hold the limit and
		// total of the last goods entry; with a single entry, as in single-item buying, that is
		// the bought item.
		for (int i = 0; i < info.getGoodsCount(); i++) {
			goodsMax = info.getGoodsBuilderList().get(i).getMax();
			goodsTotal = info.getGoodsBuilderList().get(i).getTotal();
		}

		// Single-item buying shows the quantity editor and seeds its count from the goods list;
		// otherwise the editor is hidden and the header uses the cart's overall goods count.
		if (card.isBuysingle()) {
			relayout_edtnum.setVisibility(View.VISIBLE);
			img_edtnum.setVisibility(View.VISIBLE);
			for (int i = 0; i < info.getGoodsCount(); i++) {
				tv_goodsnum.setText(info.getGoodsList().get(i).getNum() + "");
				tv_allnum.setText("共"
						+ info.getGoodsBuilderList().get(i).getNum() + "件商品");
			}
		} else {
			relayout_edtnum.setVisibility(View.GONE);
			img_edtnum.setVisibility(View.GONE);
			tv_allnum.setText("共" + info.getGoodsNum() + "件商品");
		}
		// The discount line is filled only when the coupon builder has a non-empty id; otherwise
		// the text keeps whatever the layout or an earlier call set.
		if (!info.getCouponBuilder().getId().equals("")) {
			tv_youhuiquan.setText("优惠" + info.getCouponBuilder().getValue()
					+ "元");
		}
		tv_name.setText(info.getStoreName());
		tv_jine.setText("￥" + card.getGoodsTotal());
		tv_psfangshi.setText(card.getStr_express());
		tv_zffangshi.setText(card.getStr_paytype());
		ada = new ItemOrderGoodsAda(getContext(), info.getGoodsList());
		// Clearing old rows first stops repeated setValues calls, such as when this view is reused
		// for another store, from stacking duplicate goods rows.
		if (llayout_allgoods != null && llayout_allgoods.getChildCount() > 0) {
			llayout_allgoods.removeAllViews();
		}
		for (int i = 0; i < info.getGoodsCount(); i++) {
			// Each row is a fresh view from the adapter, since no convertView is passed for
			// recycling.
			llayout_allgoods.addView(ada.getDropDownView(i, null, null));
		}
		edt_liuyan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog mdialog = new Dialog(getContext(),
						R.style.MyDialog);
				mdialog.setContentView(R.layout.dialog_liuyanshuru);
				final EditText edt = (EditText) mdialog
						.findViewById(R.id.dialog_editshuru);
				Button btn_confrim = (Button) mdialog
						.findViewById(R.id.dialog_btnqueding);
				Button btn_cancle = (Button) mdialog
						.findViewById(R.id.dialog_btnquxiao);
				mdialog.show();
				btn_cancle.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mdialog.dismiss();
					}
				});
				btn_confrim.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A blank or whitespace-only message shows a toast and leaves the dialog
						// open; otherwise the trimmed text is stored on the card and shown here
						// before the dialog closes.
						if (edt.getText().toString().trim().equals("")) {
							Toast.makeText(getContext(), "留言不能为空", Toast.LENGTH_LONG).show();
						} else {
							confirmCard.setStr_liuyan(edt.getText().toString().trim());
							edt_liuyan.setText(edt.getText().toString().trim());
							mdialog.dismiss();
						}
					}
				});
			}
		});
		relayout_zffangshi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {// 跳转ModeOfPayAct
				F.expressId = infoBuilder.getStoreId();
				F.listPaytype = infoBuilder.getPayTypeList();
				Intent it = new Intent();
				it.setClass(getContext(), ModeOfPayAct.class);
				// ModeOfPayAct gets type 1 when the current payment label is the online-payment
				// text and type 2 for any other label.
				if (confirmCard.getStr_paytype().equals("在线支付")) {
									it.putExtra("type", 1);
				} else {
									it.putExtra("type", 2);
				}
				it.putExtra("status", "paytype");
				getContext().startActivity(it);
			}
		});
		relayout_psfangshi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// 跳转配送方式Act
				F.expressId = infoBuilder.getStoreId();
				// The express list comes from the card, while the id extra is read from the card's
				// data cast back to a shopping-cart builder, so that data must be of that type.
				F.listExpress = confirmCard.getListExpressBuilders();

				Intent it = new Intent();
				it.setClass(getContext(), ModeOfPayAct.class);
				it.putExtra("id", ((MShopCart.MShoppingCart.Builder)confirmCard.getData()).getStoreId());
				it.putExtra("status", "express");
				getContext().startActivity(it);
			}
		});
		// A new runnable is created on each setValues call. It reads goodsNum when it runs, so it
		// sends the count from the end of the debounce window rather than the count at posting
		// time.
		runnable = new Runnable() {

			@Override
			public void run() {
				Frame.HANDLES.sentAll("ConfirmOrderAct", 3000,
						goodsNum);
			}
		};
	}

	private void delCart() {
		String goodNum = tv_goodsnum.getText().toString().trim();
		// Returns without change for an empty count or a count of 1, so the quantity cannot go
		// below 1.
		if (TextUtils.isEmpty(goodNum) || goodNum.equals("1")) {
			return;
		}
		int goodNumInt = Integer.parseInt(goodNum);
		goodNumInt--;
		if (goodNumInt > goodsMax) {
			Toast.makeText(getContext(), "超过限购数量", Toast.LENGTH_LONG).show();
		} else {
			tv_goodsnum.setText(String.valueOf(goodNumInt));
			goodsNum = Integer.valueOf(tv_goodsnum.getText().toString().trim());
			// Removing the pending runnable before posting again restarts the 500 ms window. Three
			// taps 200 ms apart send one message about 500 ms after the last tap, carrying the
			// final count.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, time);
		}
	}

	private void addCart() {
		String goodNum = tv_goodsnum.getText().toString().trim();
		if (TextUtils.isEmpty(goodNum)) {
			return;
		}
		int goodNumInt = Integer.parseInt(goodNum);
		goodNumInt++;
		// The count may reach goodsMax but not pass it. For example, with max 5 at count 5, a tap
		// shows the toast and the count stays 5.
		if (goodNumInt > goodsMax) {
			Toast.makeText(getContext(), "超过限购数量", Toast.LENGTH_LONG).show();
		} else {
			tv_goodsnum.setText(String.valueOf(goodNumInt));
			// goodsNum is re-read from the text just set, so it matches what the user sees.
			goodsNum = Integer.valueOf(tv_goodsnum.getText().toString().trim());
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, time);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.itemconfirmorder_btnjia) {
			addCart();
		} else if (id == R.id.itemconfirmorder_btnjian) {
			delCart();
		}
	}

}
