/*
 * Builds an order-confirmation screen from intent extras, loads the delivery address and the
 * coupon and shipping data, and then submits the order. Replies come back through the handlers
 * named in each load call (MMyAddressList, MCatchGoodsCoupon, MCatchStoreCoupon, MAddOrder,
 * MAddSingleOrder). Those handlers fill listcard with an address card at index 0, when addresses
 * are loaded, and then order cards. disposeMsg lets other screens edit those cards and recompute
 * the total. doSubmit reads the cards back into request builders; an empty or absent "ids" extra
 * selects the single-goods request, and any other value selects the multi-store one.
 */
package com.daltetia.shoppingcar.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.MActivity;
import com.mdx.framework.adapter.Card;
import com.mdx.framework.adapter.CardAdapter;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.common.proto.apis.ApiMAddOrder;
import com.daltetia.common.proto.apis.ApiMAddSingleOrder;
import com.daltetia.common.proto.apis.ApiMCatchGoodsCoupon;
import com.daltetia.common.proto.apis.ApiMCatchStoreCoupon;
import com.daltetia.common.proto.apis.ApiMMyAddressList;
import com.daltetia.shoppingcar.F;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.card.DeliveryAddressCard;
import com.daltetia.shoppingcar.card.ItemConfirmOrderCard;
import com.daltetia.shoppingcar.card.OrderAddressCard;
import com.daltetia.shoppingcar.widget.ItemCartHeadLayout;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderAct extends MActivity implements
		View.OnClickListener {

	private ItemCartHeadLayout head;
	private Button btn_confirm;
	private ListView mlistv;// ListView
	/**
	 * Shows the total as "￥" followed by a number; MAddOrder and MAddSingleOrder strip that sign
	 * to forward the number as "alltotal".
	 */
	private TextView tv_jine;// 合计
	/**
	 * Cards shown in the list: an OrderAddressCard kept at index 0 by MMyAddressList, followed by
	 * the ItemConfirmOrderCard entries built by the coupon replies.
	 */
	private List<Card<?>> listcard;
	private ApiMMyAddressList apiaddress;
	private ApiMCatchGoodsCoupon apigoods;
	private ApiMCatchStoreCoupon apistore;
	/**
	 * Value of the "ids" extra; null or empty selects the single-goods coupon and order requests,
	 * and anything else selects the store-list ones.
	 */
	private String strIds;
	/**
	 * Fields of the single-order request. strCouponId and strMsg keep the values of the last order
	 * card read in doSubmit, and strAddressId stays null when no address card is read.
	 */
	private String strGoodsId, strCouponId = "", strAddressId, strMsg = "";
	private MShopCart.MShoppingCartList.Builder builders;
	private List<MShopCart.MCartToOrder.Builder> listCartBuilders;
	private ApiMAddOrder apiaddorder;
	/**
	 * goodNum holds the quantity as text, starting at "1" and replaced by message 3000, and is
	 * parsed with Double.valueOf for each request. strExpressId keeps the last delivery id chosen
	 * through message 201 or read from a card, and doSubmit falls back to it when a card has none.
	 */
	private String storename = "", goodNum = "1", strExpressId;
	/**
	 * Set by doSubmit from the last order card's pay label: 1 for the online-payment label, 2 for
	 * any other text.
	 */
	private int payType;
	//是否为虚拟物品，虚拟物品不显示收货地址
	private int isVirtual = 1;

	@Override
	protected void create(Bundle arg0) {
		setId("ConfirmOrderAct");
		setContentView(R.layout.act_confirmorder);
		initView();
	}

	/**
	 * Reads the extras and wires the views, then starts the address request when isvirtual is 1
	 * and one coupon request chosen by strIds.
	 */
	public void initView() {
		head = (ItemCartHeadLayout) findViewById(R.id.head);
		head.setTitle("确认订单");
		head.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		strIds = getIntent().getStringExtra("ids");
		strGoodsId = getIntent().getStringExtra("goods");
		storename = getIntent().getStringExtra("name");
		// A missing extra counts as 1, so the address is loaded unless the caller passes some
		// other value.
		isVirtual = getIntent().getIntExtra("isvirtual", 1);
		mlistv = (ListView) findViewById(R.id.confirmorder_listv);
		tv_jine = (TextView) findViewById(R.id.confirmorder_tvheji);
		btn_confirm = (Button) findViewById(R.id.confirmorder_btntijiao);
		btn_confirm.setOnClickListener(this);
		listcard = new ArrayList<Card<?>>();
		// The address and coupon replies may come in either order; both find an adapter.
		mlistv.setAdapter(new CardAdapter(getActivity(), listcard));
		// Each reply handler clears this flag again, and only in its success branch.
		LoadingShow = true;
		apiaddress = ApisFactory.getApiMMyAddressList();
		//非虚拟商品需要加载收货地址
		if(isVirtual == 1) {
			// The tag matches the handler method of the same name below.
			apiaddress.load(getActivity(), this, "MMyAddressList");
		}
		if (strIds == null || strIds.equals("")) {
			apigoods = ApisFactory.getApiMCatchGoodsCoupon();
			apigoods.load(getActivity(), this, "MCatchGoodsCoupon", strGoodsId,
					Double.valueOf(goodNum));
		} else {
			apistore = ApisFactory.getApiMCatchStoreCoupon();
			apistore.load(getActivity(), this, "MCatchStoreCoupon", strIds);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmorder_btntijiao:
			doSubmit();
			break;
		default:
			break;
		}

	}

	/**
	 * Walks the adapter's cards in order. It stops with a toast if the address card has status 0
	 * or if no delivery method is known. Otherwise it fills an MCartToOrderList with one
	 * MCartToOrder per order card and sends either the single-goods or the multi-store order
	 * request.
	 */
	public void doSubmit() {
		MShopCart.MCartToOrderList.Builder orderlistbulider = MShopCart.MCartToOrderList
				.newBuilder();
		for (int i = 0; i < ((CardAdapter) (mlistv.getAdapter())).getList()
				.size(); i++) {
			// The address card is checked only on this path, so for any other isVirtual value
			// strAddressId stays null.
			if(isVirtual == 1) {
				if (((CardAdapter) (mlistv.getAdapter())).getList().get(i) instanceof OrderAddressCard) {
					if (((OrderAddressCard) ((CardAdapter) (mlistv.getAdapter()))
							.getList().get(i)).getAddressStatus() == 0)
					{
						Toast.makeText(this,
								"请添加地址",
								Toast.LENGTH_LONG).show();
						return;
					}
					orderlistbulider.setShowName(0);
					strAddressId = ((OrderAddressCard) ((CardAdapter) (mlistv
							.getAdapter())).getList().get(i)).getData().getId();
					orderlistbulider
							.setAddressId(((OrderAddressCard) ((CardAdapter) (mlistv
									.getAdapter())).getList().get(i)).getData()
									.getId());
				}
			}
			if (((CardAdapter) (mlistv.getAdapter())).getList().get(i) instanceof ItemConfirmOrderCard) {
				MShopCart.MCartToOrder.Builder orderbuilder = MShopCart.MCartToOrder
						.newBuilder();
				orderbuilder
						.setStoreId(((ItemConfirmOrderCard) ((CardAdapter) (mlistv
								.getAdapter())).getList().get(i)).getData()
								.getStoreId());
				if (((ItemConfirmOrderCard) ((CardAdapter) (mlistv.getAdapter()))
						.getList().get(i)).getStr_liuyan() != null) {
					orderbuilder
							.setInfo(((ItemConfirmOrderCard) ((CardAdapter) (mlistv
									.getAdapter())).getList().get(i))
									.getStr_liuyan());
					strMsg = ((ItemConfirmOrderCard) ((CardAdapter) (mlistv
							.getAdapter())).getList().get(i)).getStr_liuyan();
				}

				// A card's own express id wins and is remembered in strExpressId. A card without
				// one is accepted only if an earlier card or message 201 left a non-empty
				// strExpressId. For example, with card 1 at "e5" and card 2 at "", card 2 is sent
				// with "e5".
				if (((ItemConfirmOrderCard) ((CardAdapter) (mlistv.getAdapter()))
						.getList().get(i)).getExpressId() != null
						&& !((ItemConfirmOrderCard) ((CardAdapter) (mlistv
								.getAdapter())).getList().get(i))
								.getExpressId().equals("")) {
					strExpressId = ((ItemConfirmOrderCard) ((CardAdapter) (mlistv
							.getAdapter())).getList().get(i)).getExpressId();
				} else if ((strExpressId == null || strExpressId.equals(""))) {
					Toast.makeText(this, "请选择配送方式",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (!((ItemConfirmOrderCard) ((CardAdapter) (mlistv.getAdapter()))
						.getList().get(i)).getExpressId().equals("")) {
					orderbuilder
							.setExpressId(((ItemConfirmOrderCard) ((CardAdapter) (mlistv
									.getAdapter())).getList().get(i))
									.getExpressId());
				} else if (!strExpressId.equals("")) {
					orderbuilder.setExpressId(strExpressId);
				}
				// The label set by the coupon replies or by message 100 is mapped back to a code:
				// the online label gives 1 and any other text gives 2, so a server pay code of 3
				// is sent back as 2.
				if (((ItemConfirmOrderCard) ((CardAdapter) (mlistv.getAdapter()))
						.getList().get(i)).getStr_paytype().equals("在线支付")) {
					orderbuilder.setPayType(1);
					payType = 1;
				} else {
					orderbuilder.setPayType(2);
					payType = 2;
				}
				// Only a non-empty coupon id is sent; otherwise the builder carries no coupon and
				// strCouponId keeps its earlier value.
				if (((ItemConfirmOrderCard) ((CardAdapter) (mlistv.getAdapter()))
						.getList().get(i)).getData().getCouponBuilder().getId() != null
						&& !((ItemConfirmOrderCard) ((CardAdapter) (mlistv
								.getAdapter())).getList().get(i)).getData()
								.getCouponBuilder().getId().equals("")) {
					strCouponId = ((ItemConfirmOrderCard) ((CardAdapter) (mlistv
							.getAdapter())).getList().get(i)).getData()
							.getCouponBuilder().getId();
					orderbuilder
							.setCouponId(((ItemConfirmOrderCard) ((CardAdapter) (mlistv
									.getAdapter())).getList().get(i))
									.getData().getCouponBuilder().getId());
				}
				// Each goods line of the card becomes an MStoreCart that carries only its id.
				for (MShopCart.MCart.Builder cardbuilder : ((ItemConfirmOrderCard) ((CardAdapter) (mlistv
						.getAdapter())).getList().get(i)).getData()
						.getGoodsBuilderList()) {
					MShopCart.MStoreCart.Builder storecartbuilder = MShopCart.MStoreCart
							.newBuilder();
					storecartbuilder.setId(cardbuilder.getId());
					orderbuilder.addCart(storecartbuilder);
				}
				orderlistbulider.addStore(orderbuilder);
			}
		}
		// The single-goods request takes flat values instead of the list builder, in this order:
		// pay type, goods id, quantity, coupon, 0.0, address, an empty string, message, express
		// id.
		if (strIds == null || strIds.equals("")) {
			LoadingShow = true;
			ApiMAddSingleOrder apisingle = ApisFactory.getApiMAddSingleOrder();
			apisingle.load(getActivity(), this, "MAddSingleOrder", Double.valueOf(payType),
					strGoodsId, Double.valueOf(goodNum), strCouponId, Double.valueOf(0.0), strAddressId, "",
					strMsg, strExpressId);
		} else {
			LoadingShow = true;
			apiaddorder = ApisFactory.getApiMAddOrder();
			apiaddorder.load(getActivity(), this, "MAddOrder",
					orderlistbulider);
		}
	}

	/**
	 * On a successful reply with a body, opens PayTypeAct with the returned ids, price and offline
	 * values plus the displayed total, closes this screen and broadcasts the "buySuccess" action
	 * with what=1. An error reply leaves the screen as it is.
	 */
	public void MAddOrder(Son son) {
		if (son.getError() == 0) {
			if (son.getBuild() != null) {
				MShopCart.MPayMixOrder.Builder builder = (MShopCart.MPayMixOrder.Builder) son
						.getBuild();
				LoadingShow = false;
				Intent it = new Intent();
				it.setClass(ConfirmOrderAct.this, PayTypeAct.class);
				it.putExtra("ids", builder.getIds());
				it.putExtra("price", builder.getPrice());
				it.putExtra("offline", builder.getOffline());
				// For example, a label reading "￥58.0" is forwarded as "58.0".
				it.putExtra("alltotal", tv_jine.getText().toString().trim().replace("￥", ""));
				startActivity(it);
				finish();
				
				Intent intent = new Intent();  
				intent.setAction("buySuccess");
				intent.putExtra("what",1);
				sendBroadcast(intent);  
				
			}
		}
	}

	/**
	 * Works like MAddOrder, but first sends message 100 to the handlers registered as Fragment4
	 * and FragmentMyPrivilege, and it also forwards the store name.
	 */
	public void MAddSingleOrder(Son son) {
		if (son.getError() == 0) {
			if (son.getBuild() != null) {
				Frame.HANDLES.sentAll("Fragment4", 100, "");
				Frame.HANDLES.sentAll("FragmentMyPrivilege", 100, "");
				MShopCart.MPayMixOrder.Builder builder = (MShopCart.MPayMixOrder.Builder) son
						.getBuild();
				LoadingShow = false;
				Intent it = new Intent();
				it.setClass(ConfirmOrderAct.this, PayTypeAct.class);
				it.putExtra("ids", builder.getIds());
				it.putExtra("price", builder.getPrice());
				it.putExtra("offline", builder.getOffline());
				it.putExtra("name", storename);
				it.putExtra("alltotal", tv_jine.getText().toString().trim().replace("￥", ""));
				startActivity(it);
				finish();
				
				Intent intent = new Intent();  
				intent.setAction("buySuccess");
				intent.putExtra("what",1);
				sendBroadcast(intent);  
			}
		}
	}

	/**
	 * Puts one address card at index 0 and replaces any earlier one. The default address
	 * (isDefault 1) gets status 1. An empty address list gives a card with null data and status 0,
	 * which makes doSubmit refuse to submit. If addresses exist but none is the default, no card
	 * is added.
	 */
	public void MMyAddressList(Son son) {
		if (son.getError() == 0) {
			if (son.getBuild() != null) {
				LoadingShow = false;
				MShopCart.MUserAddressList.Builder builder = (MShopCart.MUserAddressList.Builder) son
						.getBuild();
				if (builder.getAddressCount() > 0) {
					for (MShopCart.MUserAddress.Builder info : builder
							.getAddressBuilderList()) {
						if (info.getIsDefault() == 1) {
							OrderAddressCard card = new OrderAddressCard(info, 1);
							// listcard.get(0) throws on an empty list, which happens when this
							// reply arrives before any coupon reply; the catch lets the insert go
							// ahead.
							try {
								if (listcard.get(0) instanceof OrderAddressCard) {
									listcard.remove(0);
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							listcard.add(0, card);
							card.setAddressStatus(1);
							((CardAdapter) mlistv.getAdapter()).clear();
							((CardAdapter) mlistv.getAdapter())
									.AddAll(listcard);
							((MAdapter) mlistv.getAdapter())
									.notifyDataSetChanged();
						}
					}
				}else{
					OrderAddressCard card = new OrderAddressCard(null, 0);
					try {
						if (listcard.get(0) instanceof OrderAddressCard) {
							listcard.remove(0);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					listcard.add(0, card);
					card.setAddressStatus(0);
					((CardAdapter) mlistv.getAdapter()).clear();
					((CardAdapter) mlistv.getAdapter())
							.AddAll(listcard);
					((MAdapter) mlistv.getAdapter())
							.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Builds the single order card and preselects the first express option, shown as
	 * "name(price)", and the first pay type. Both lists need at least one entry, because get(0)
	 * throws on an empty list. The adapter is then replaced so the list shows the current
	 * listcard, and the total label shows the reply's total.
	 */
	public void MCatchGoodsCoupon(Son son) {
		if (son.getError() == 0) {
			if (son.getBuild() != null) {
				MShopCart.MShoppingCart.Builder builder = (MShopCart.MShoppingCart.Builder) son
						.getBuild();
				LoadingShow = false;
				ItemConfirmOrderCard orderCard = new ItemConfirmOrderCard(
						builder);
				listcard.add(orderCard);
				orderCard.setStr_express(builder.getExpressBuilderList().get(0)
						.getName()
						+ "("
						+ builder.getExpressBuilderList().get(0).getPrice()
						+ ")");
				orderCard.setExpressId(builder.getExpressBuilderList().get(0)
						.getId());
				if (builder.getPayTypeList().get(0) == 1){
					
					orderCard.setStr_paytype("在线支付");
					
				}
				else
				{
					orderCard.setStr_paytype("货到付款");
				}
					
				orderCard.setBuysingle(true);
				orderCard.setGoodsTotal(Double.valueOf(builder.getTotal()));
				orderCard.setListExpressBuilders(builder
						.getExpressBuilderList());
				orderCard.setGoodsTotal(Double.valueOf(builder.getTotal()));
				mlistv.setAdapter(new CardAdapter(getActivity(), listcard));
				((CardAdapter) mlistv.getAdapter()).notifyDataSetChanged();
				tv_jine.setText("￥" + builder.getTotal());
			}
		}
	}

	/**
	 * Does the same as MCatchGoodsCoupon for each store cart in the reply, and takes the total
	 * label from the list's overall total.
	 */
	public void MCatchStoreCoupon(Son son) {
		if (son.getError() == 0) {
			if (son.getBuild() != null) {
				MShopCart.MShoppingCartList.Builder builder = (MShopCart.MShoppingCartList.Builder) son
						.getBuild();
				LoadingShow = false;
				builders = builder;
				for (MShopCart.MShoppingCart.Builder cart : builder
						.getCartBuilderList()) {
					ItemConfirmOrderCard orderCard = new ItemConfirmOrderCard(
							cart);
					listcard.add(orderCard);
					orderCard.setStr_express(cart.getExpressBuilderList()
							.get(0).getName()
							+ "("
							+ cart.getExpressBuilderList().get(0).getPrice()
							+ ")");
					orderCard.setExpressId(cart.getExpressBuilderList().get(0)
							.getId());
					if (cart.getPayTypeList().get(0) == 1)
						orderCard.setStr_paytype("在线支付");
					else
						orderCard.setStr_paytype("货到付款");
					orderCard.setGoodsTotal(Double.valueOf(cart.getTotal()));
					orderCard.setListExpressBuilders(cart
							.getExpressBuilderList());
					orderCard.setGoodsTotal(Double.valueOf(cart.getTotal()));
				}
				mlistv.setAdapter(new CardAdapter(getActivity(), listcard));
				((CardAdapter) mlistv.getAdapter()).notifyDataSetChanged();
				tv_jine.setText("￥" + builder.getTotal());
			}
		}
	}

	/**
	 * Handles messages from other screens. 100 sets a pay label, 200 an express label and 201 an
	 * express choice, each on the order card whose store id equals F.expressId. 1000 copies a
	 * chosen address into the address card, 1001 closes the screen, and 3000 and 3001 reload data.
	 */
	@Override
	public void disposeMsg(int what, Object obj) {
		switch (what) {
		case 100:
			for (int i = 0; i < ((CardAdapter) mlistv.getAdapter()).getList()
					.size(); i++) {
				if (((CardAdapter) mlistv.getAdapter()).getList().get(i) instanceof ItemConfirmOrderCard) {
					if (((ItemConfirmOrderCard) ((CardAdapter) mlistv
							.getAdapter()).getList().get(i)).getData()
							.getStoreId()
							.equals(F.expressId)) {
						((ItemConfirmOrderCard) ((CardAdapter) mlistv
								.getAdapter()).getList().get(i))
								.setStr_paytype(obj.toString());
					}
				}
			}
			((CardAdapter) mlistv.getAdapter()).notifyDataSetChanged();
			break;
		case 200:
			for (int i = 0; i < ((CardAdapter) mlistv.getAdapter()).getList()
					.size(); i++) {
				if (((CardAdapter) mlistv.getAdapter()).getList().get(i) instanceof ItemConfirmOrderCard) {
					if (((ItemConfirmOrderCard) ((CardAdapter) mlistv
							.getAdapter()).getList().get(i)).getData()
							.getStoreId()
							.equals(F.expressId)) {
						((ItemConfirmOrderCard) ((CardAdapter) mlistv
								.getAdapter()).getList().get(i))
								.setStr_express(obj.toString());
					}
				}
			}
			((CardAdapter) mlistv.getAdapter()).notifyDataSetChanged();
			break;
		case 201:
			// obj is "price,expressId". For example, "8.0,e12" sets strExpressId to "e12" and sets
			// the matching card's total to 8.0 plus its goods total. The label then shows the sum
			// of every order card's goods total, so a matching card at 30+8 and another card at 20
			// show "￥58.0".
			strExpressId = obj.toString().split(",")[1];
			double allTotal = 0;//重新计费
			for (int i = 0; i < ((CardAdapter) mlistv.getAdapter()).getList()
					.size(); i++) {
				if (((CardAdapter) mlistv.getAdapter()).getList().get(i) instanceof ItemConfirmOrderCard) {
					if (((ItemConfirmOrderCard) ((CardAdapter) mlistv
							.getAdapter()).getList().get(i)).getData()
							.getStoreId()
							.equals(F.expressId)) {
						((ItemConfirmOrderCard) ((CardAdapter) mlistv
								.getAdapter()).getList().get(i))
								.setExpressId(strExpressId);
						double total = Double.valueOf(obj.toString().split(",")[0]) 
								+ Double.valueOf(((ItemConfirmOrderCard) ((CardAdapter) mlistv
										.getAdapter()).getList().get(i))
										 .getData().getTotal());
						//重新计费
						((ItemConfirmOrderCard) ((CardAdapter) mlistv
								.getAdapter()).getList().get(i))
								.setGoodsTotal(total);
					}
					//重新计费
					allTotal += ((ItemConfirmOrderCard) ((CardAdapter) mlistv.getAdapter()).getList().get(i)).getGoodsTotal();
				}
			}
			tv_jine.setText("￥" + allTotal);
			((CardAdapter) mlistv.getAdapter()).notifyDataSetChanged();
			break;
		// obj is the new quantity; the list is emptied and then refilled by the address and coupon
		// replies. This relies on apigoods, which initView creates only when strIds is null or
		// empty.
		case 1000:
			for (int i = 0; i < ((CardAdapter) mlistv.getAdapter()).getList()
					.size(); i++) {
				if (((CardAdapter) mlistv.getAdapter()).getList().get(i) instanceof OrderAddressCard) {
					((OrderAddressCard) ((CardAdapter) mlistv.getAdapter())
							.getList().get(i))
							.setAddressinfo(((DeliveryAddressCard) obj)
									.getData());
				}
			}
			((CardAdapter) mlistv.getAdapter()).notifyDataSetChanged();
			break;
		case 1001:
			finish();
			break;
		case 3000:
			goodNum = obj.toString();
			listcard.clear();
			LoadingShow = true;
			if (isVirtual == 1) {
				apiaddress.load(getActivity(), this, "MMyAddressList");
			}
			apigoods
					.load(getActivity(), this, "MCatchGoodsCoupon", strGoodsId,
							Double.valueOf(goodNum));
			break;
		case 3001:
			LoadingShow = true;
			// Reloads the addresses without checking isVirtual.
			apiaddress.load(getActivity(), this, "MMyAddressList");
			break;
		default:
			break;
		}
	}
}
