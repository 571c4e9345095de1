/*
 * Shows one order in the order list. setValues fills the store name, price and item count from an
 * MOrderMini builder, picks the status text and visible action buttons from the order state, and
 * rebuilds the goods rows through ItemOrderListGoodsAda. Cancel, refund and delete each ask first
 * in a dialog, while confirm receipt sends at once. All four call ApiMUpdateOrder with a numeric
 * code and the order id, naming MUpdateOrder as the callback, which notifies OrderListFragment and
 * Fragment4 with code 100 when the reply has no error. setValues must run before any click,
 * because every click handler reads builderInfo.
 */
package com.daltetia.shoppingcar.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.server.api.Son;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.common.proto.apis.ApiMUpdateOrder;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.act.MyOrderInfoAct;
import com.daltetia.shoppingcar.act.PayTypeAct;
import com.daltetia.shoppingcar.ada.ItemOrderListGoodsAda;
import com.daltetia.shoppingcar.card.OrderListCard;

public class ItemOrderListLayout extends LinearLayout implements View.OnClickListener {

	private CheckBox mCheckbox;
	private LinearLayout llayout_all;
	private TextView tv_zhuangtai;
	private TextView tv_num;
	private TextView tv_title;
	private TextView tv_jine;
	private LinearLayout llayout_goodsinfo;
	private Button btn_cancle;
	private Button btn_tuikuan;
	private Button btn_confirm;
	private Button btn_delete;
	private Button btn_pay;
	private ItemOrderListGoodsAda ada;
	private ApiMUpdateOrder apiupdate;
	private OrderListCard cardInfo;
	/**
	 * Order bound by setValues; every click handler reads its id, state or details when tapped, so
	 * it is null until setValues runs.
	 */
	private MShopCart.MOrderMini.Builder builderInfo;

	public ItemOrderListLayout(Context context) {
		super(context);
		initView();
	}

	public ItemOrderListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Both constructors call this, so every view reference exists before setValues. It inflates
	 * item_orderlistlayout into this view and routes the cancel, refund, confirm, delete and pay
	 * buttons to onClick.
	 */
	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.item_orderlistlayout, this);

		mCheckbox = (CheckBox) view.findViewById(R.id.itemorderlist_checkbox);
		tv_jine = (TextView) view.findViewById(R.id.itemorderlist_tvjine);
		tv_num = (TextView) view.findViewById(R.id.itemorderlist_tvallnum);
		tv_title = (TextView) view.findViewById(R.id.itemorderlist_tvname);
		tv_zhuangtai = (TextView) view
				.findViewById(R.id.itemorderlist_tvzhuangtai);
		llayout_all = (LinearLayout) view
				.findViewById(R.id.itemorderlist_llayoutall);
		llayout_goodsinfo = (LinearLayout) view
				.findViewById(R.id.itemorderlist_llayoutgoods);
		btn_cancle = (Button) view.findViewById(R.id.itemorderlist_btnquxiao);
		btn_tuikuan = (Button) view.findViewById(R.id.itemorderlist_btntuikuan);
		btn_confirm = (Button) view.findViewById(R.id.itemorderlist_btnshouhuo);
		btn_delete = (Button) view.findViewById(R.id.itemorderlist_btnshanchu);
		btn_pay = (Button) view.findViewById(R.id.itemorderlist_btnfukuan);

		// One update API object per row, reused for every status change this row sends.
		apiupdate = ApisFactory.getApiMUpdateOrder();

		btn_cancle.setOnClickListener(this);
		btn_tuikuan.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_delete.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
	}

	public void setValues(OrderListCard card, MShopCart.MOrderMini.Builder info) {
		this.cardInfo = card;
		this.builderInfo = info;
		// Example: price 12.5 and total 3 show ￥12.5 and 共计3件商品.
		tv_jine.setText("￥" + info.getPrice());
		tv_num.setText("共计" + info.getTotal() + "件商品");
		tv_title.setText(info.getStoreName());
		// Each listed state hides the checkbox and shows or hides every action button. State 1
		// offers cancel and pay, state 2 refund, state 3 refund and confirm receipt, states -1, 4,
		// 5, 7 and 8 delete, and state 6 none. Any other value changes no button or status text,
		// so those keep what an earlier binding set.
		switch (info.getState()) {
		case -1:
			// 订单状态：-1交易关闭 1待付款 2待发货 3待收货 4交易完成 5已评价 6退款中 7退款成功 8退款失败
			mCheckbox.setVisibility(View.GONE);
			tv_zhuangtai.setText("交易关闭");
			// INVISIBLE rather than GONE keeps each hidden button's space, so the visible ones
			// stay in the same place from state to state.
			btn_cancle.setVisibility(View.INVISIBLE);
			btn_confirm.setVisibility(View.INVISIBLE);
			btn_delete.setVisibility(View.VISIBLE);
			btn_pay.setVisibility(View.INVISIBLE);
			btn_tuikuan.setVisibility(View.INVISIBLE);
			break;
		case 1:
			mCheckbox.setVisibility(View.GONE);
			tv_zhuangtai.setText("待付款");
			btn_cancle.setVisibility(View.VISIBLE);
			btn_pay.setVisibility(View.VISIBLE);
			btn_confirm.setVisibility(View.INVISIBLE);
			btn_delete.setVisibility(View.INVISIBLE);
			btn_tuikuan.setVisibility(View.INVISIBLE);
			// This listener replaces the one initView set; onClick has no branch for the pay
			// button. It reads builderInfo at click time, so it uses whichever order is bound
			// then.
			btn_pay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent it = new Intent();
					it.setClass(getContext(), PayTypeAct.class);
					it.putExtra("ids", builderInfo.getId());
					it.putExtra("price", builderInfo.getPrice());
					// The first detail item's title stands as the order name.
					it.putExtra("name", builderInfo.getDetailList().get(0)
							.getTitle());
					it.putExtra("offline", "");
					// alltotal is the shown amount with the ￥ sign stripped, so ￥12.5 becomes
					// 12.5, the same digits as price.
					it.putExtra("alltotal", tv_jine.getText().toString().trim()
							.replace("￥", ""));
					getContext().startActivity(it);
				}
			});
			break;
		case 2:
			mCheckbox.setVisibility(View.GONE);
			tv_zhuangtai.setText("待发货");
			btn_cancle.setVisibility(View.INVISIBLE);
			btn_confirm.setVisibility(View.INVISIBLE);
			btn_delete.setVisibility(View.INVISIBLE);
			btn_pay.setVisibility(View.INVISIBLE);
			btn_tuikuan.setVisibility(View.VISIBLE);
			break;
		case 3:
			mCheckbox.setVisibility(View.GONE);
			tv_zhuangtai.setText("待收货");
			btn_cancle.setVisibility(View.INVISIBLE);
			btn_confirm.setVisibility(View.VISIBLE);
			btn_delete.setVisibility(View.INVISIBLE);
			btn_pay.setVisibility(View.INVISIBLE);
			btn_tuikuan.setVisibility(View.VISIBLE);
			break;
		case 4:
			mCheckbox.setVisibility(View.GONE);
			tv_zhuangtai.setText("交易完成");
			btn_cancle.setVisibility(View.INVISIBLE);
			btn_confirm.setVisibility(View.INVISIBLE);
			btn_delete.setVisibility(View.VISIBLE);
			btn_pay.setVisibility(View.INVISIBLE);
			btn_tuikuan.setVisibility(View.INVISIBLE);
			break;
		case 5:
			mCheckbox.setVisibility(View.GONE);
			tv_zhuangtai.setText("已评价");
			btn_cancle.setVisibility(View.INVISIBLE);
			btn_confirm.setVisibility(View.INVISIBLE);
			btn_delete.setVisibility(View.VISIBLE);
			btn_pay.setVisibility(View.INVISIBLE);
			btn_tuikuan.setVisibility(View.INVISIBLE);
			break;
		case 6:
			mCheckbox.setVisibility(View.GONE);
			tv_zhuangtai.setText("退款中");
			btn_cancle.setVisibility(View.INVISIBLE);
			btn_confirm.setVisibility(View.INVISIBLE);
			btn_delete.setVisibility(View.INVISIBLE);
			btn_pay.setVisibility(View.INVISIBLE);
			btn_tuikuan.setVisibility(View.INVISIBLE);
			break;
		case 7:
			mCheckbox.setVisibility(View.GONE);
			tv_zhuangtai.setText("退款成功");
			btn_cancle.setVisibility(View.INVISIBLE);
			btn_confirm.setVisibility(View.INVISIBLE);
			btn_delete.setVisibility(View.VISIBLE);
			btn_pay.setVisibility(View.INVISIBLE);
			btn_tuikuan.setVisibility(View.INVISIBLE);
			break;
		case 8:
			mCheckbox.setVisibility(View.GONE);
			tv_zhuangtai.setText("退款失败");
			btn_cancle.setVisibility(View.INVISIBLE);
			btn_confirm.setVisibility(View.INVISIBLE);
			btn_delete.setVisibility(View.VISIBLE);
			btn_pay.setVisibility(View.INVISIBLE);
			btn_tuikuan.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		// A new adapter per binding wraps this order's detail list.
		ada = new ItemOrderListGoodsAda(getContext(), info.getDetailList());
		// Old goods rows are cleared first, so a reused row does not keep another order's goods.
		// The loop then adds one view per detail item, built with no convert view and no parent.
		if (llayout_goodsinfo != null && llayout_goodsinfo.getChildCount() > 0) {
			llayout_goodsinfo.removeAllViews();
		}
		for (int i = 0; i < info.getDetailCount(); i++) {
			llayout_goodsinfo.addView(ada.getDropDownView(i, null, null));
		}

		// Set anew on every binding; it reads builderInfo only when tapped.
		llayout_all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent it = new Intent();
				it.setClass(getContext(), MyOrderInfoAct.class);
				// If no item has type 1, no type extra is put at all.
				if (builderInfo.getDetailCount() > 0) {
					for (int i = 0; i < builderInfo.getDetailCount(); i++) {
						// 任一商品类型为1时整单按类型1处理
						if (builderInfo.getDetailBuilderList().get(i).getType() == 1) {
							it.putExtra("type", 1);
						}
					}
				}

				// mid and status carry the order id and its numeric state to the detail screen.
				it.putExtra("mid", builderInfo.getId());
				it.putExtra("status", builderInfo.getState());
				getContext().startActivity(it);
			}

		});

	}

	/* 更新订单状态 */
	public void MUpdateOrder(Son son) {
		// Only a reply with error 0 and a non-null body sends the refresh; any other reply leaves
		// the list as it is.
		if (son.getError() == 0 && son.getBuild() != null) {
			Frame.HANDLES.sentAll("OrderListFragment", 100, "");
			Frame.HANDLES.sentAll("Fragment4", 100, "");
		}
	}

	@Override
	public void onClick(View v) {
		// A pay click that lands here matches no branch and does nothing. Confirm receipt sends
		// code 4 at once, without a dialog.
		if (v.getId() == R.id.itemorderlist_btnquxiao) {// 取消订单
			dialog();
		} else if (v.getId() == R.id.itemorderlist_btntuikuan) {// 退款
			tuikuan();
		} else if (v.getId() == R.id.itemorderlist_btnshouhuo) {// 确认收货
			apiupdate.load(getContext(), this, "MUpdateOrder", 4d,
					builderInfo.getId());// 4完成交易
		} else if (v.getId() == R.id.itemorderlist_btnshanchu) {// 删除订单
			delete();
		}
	}

	/* 取消订单dialog */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage("取消订单");
		builder.setTitle("提示");
		// With cancelable off, back and outside taps do not close the dialog; only 是, which sends
		// code 1 for this order, or 否 ends it.
		builder.setCancelable(false);
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// ItemOrderListLayout.this is needed here, because plain this would be the dialog
				// listener, which has no MUpdateOrder method.
				apiupdate.load(getContext(), ItemOrderListLayout.this,
						"MUpdateOrder", 1d, builderInfo.getId());
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
			}
		});
		// 创建
		AlertDialog myDialog = builder.create();
		myDialog.show();
	}

	/* 删除订单 */
	private void delete() {
		// Same dialog shape as the cancel one, but 是 sends code 3.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage("删除订单");
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				apiupdate.load(getContext(), ItemOrderListLayout.this,
						"MUpdateOrder", 3d, builderInfo.getId());
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
			}
		});
		// 创建
		AlertDialog myDialog = builder.create();
		myDialog.show();
	}

	/* 是否申请退款 */
	private void tuikuan() {
		// Refund confirmation; 是 sends code 2 through the same MUpdateOrder callback.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage("申请退款");
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				apiupdate.load(getContext(), ItemOrderListLayout.this,
						"MUpdateOrder", 2d, builderInfo.getId());// 2退款
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
			}
		});
		// 创建
		AlertDialog myDialog = builder.create();
		myDialog.show();
	}

}
