/*
 * Shows the checkout screen for the orders passed in through intent extras, lets the user apply
 * stored change and a cash coupon, then submits payment through one of two payment SDKs. create
 * loads the coupon list, whose callback MMyCashList loads the balance, and MMyMoney then lowers
 * the online amount. A chosen coupon arrives through disposeMsg and MGetTwoPrice recomputes the
 * amounts. The pay button calls MToPay, which stores orderid and orderprice and either finishes at
 * once, or runs the AliPay path (pay and mHandler) or the UnionPay path (run, mHandler1 and
 * handleMessage). Server replies come back to the methods whose names are passed as strings to
 * each load call.
 */
package com.daltetia.shoppingcar.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.mdx.framework.Frame;
import com.mdx.framework.activity.MActivity;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.handle.MHandler;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MCommon;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.common.proto.apis.ApiMFinishPay;
import com.daltetia.common.proto.apis.ApiMGetTwoPrice;
import com.daltetia.common.proto.apis.ApiMMyCashList;
import com.daltetia.common.proto.apis.ApiMMyMoney;
import com.daltetia.common.proto.apis.ApiMToPay;
import com.daltetia.shoppingcar.F;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.data.BaseHelper;
import com.daltetia.shoppingcar.data.Keys;
import com.daltetia.shoppingcar.data.Rsa;
import com.daltetia.shoppingcar.widget.ItemCartHeadLayout;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.net.URLEncoder;

/**
 * Acts as its own Handler.Callback for mHandler1 and as the Runnable started by the UnionPay path
 * in MToPay.
 */
public class PayTypeAct extends MActivity implements View.OnClickListener,
		Handler.Callback, Runnable {

	private Button btn_pay;
	private TextView tv_offlinepay;// 面交所需支付金额
	private TextView tv_xianjinquan;
	private TextView tv_heji;// 订单总金额
	private TextView tv_onlinepay;// 在线要支付的金额
	private RadioButton radiobtn_ali, radiobtn_yinlian;
	private RadioGroup mRaidogroup;
	private RelativeLayout relayout_offline, relayout_online;
	private RelativeLayout relayout_xianjinquan;
	private RelativeLayout relayout_mymoney;
	private CheckBox mcheckbox_mymoney;
	private TextView tv_mymoney;// 我的零钱
	private LinearLayout llayout_choicetype;
	private ItemCartHeadLayout head;
	private ApiMToPay apitopay;// 支付接口
	private ApiMFinishPay apifinish;
	private MShopCart.MCouponList.Builder couponBuilder;
	private ApiMMyMoney apimymoney;// 用户零钱
	private ApiMMyCashList apicash;// 用户现金券
	/**
	 * Read from the "ids" extra and sent unchanged to MToPay and MGetTwoPrice.
	 */
	private String ids = ""; // 订单id
	/**
	 * Starts as the "price" extra and is replaced by MGetTwoPrice; unchecking the balance checkbox
	 * restores the online amount to this value.
	 */
	private String price = ""; // 在线要支付的金额
	private String offlineprice = ""; // 面交所需支付金额
	private String alltoatal = "";
	/**
	 * orderid and orderprice are set only in MToPay, before getNewOrderInfo or run reads them.
	 */
	private String orderid;
	private String str_xjqId = ""; // 使用现金券的id
	private String orderprice = ""; // 需要支付的金额
	/**
	 * Balance text taken from the MRet msg field and parsed with Double.valueOf wherever it is
	 * compared.
	 */
	private String mymoney; // 用户拥有的零钱
	/**
	 * True when the balance alone covers the online amount.
	 */
	private boolean isPayMoney = false; // 判断是否用零钱支付
	/**
	 * Starts at 2, becomes 1 once MMyMoney applies the balance and 0 when the checkbox is
	 * unchecked; MToPay sends it as a Double.
	 */
	private int userMoney=2; // 判断是否使用了零钱支付 1使用 0不使用
	@SuppressWarnings("unused")
	private int payType = 2; // 0:支付宝支付，1:银联支付
	// 银联模式
	private final String mMode = "00";
	private ProgressDialog mLoadingDialog = null;
	private ProgressDialog mProgress = null;
	private Handler mHandler1 = null;

	@Override
	protected void create(Bundle arg0) {
		setId("PayTypeAct");
		setContentView(R.layout.act_paytype);
		initView();
		setSwipeBackEnable(false);
		// 银联支付流水号由 handleMessage 处理
		mHandler1 = new Handler(this);
		apitopay = ApisFactory.getApiMToPay();
		apifinish = ApisFactory.getApiMFinishPay();
		apimymoney = ApisFactory.getApiMMyMoney();
		apicash = ApisFactory.getApiMMyCashList();
		// Starts the load chain: the coupon list first, and then the balance from its callback.
		apicash.load(getActivity(), this, "MMyCashList", 1.0).setPage(1L)
				.setHaspage(true);
	}

	@SuppressWarnings("static-access")
	public void MMyCashList(Son son) {
		// On an error nothing further is loaded, so the balance row and the online amount stay as
		// initView left them.
		if (son.getError() == 0 && son.getBuild() != null) {
			couponBuilder = (MShopCart.MCouponList.Builder) son.getBuild();
			if (couponBuilder.getListCount() == 0) {
				relayout_xianjinquan.setVisibility(View.GONE);
			} else {
				relayout_xianjinquan.setVisibility(View.VISIBLE);
			}
			// Loaded only after couponBuilder is set, because MMyMoney reads couponBuilder's list
			// count.
			apimymoney.load(getActivity(), this, "MMyMoney");
		}
	}

	public void initView() {
		head = (ItemCartHeadLayout) findViewById(R.id.head);
		head.setTitle("支付");
		head.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog();
			}
		});
		// If an extra is missing, getStringExtra gives null and the equals calls below throw; the
		// catch then leaves both rows at their layout defaults.
		ids = getIntent().getStringExtra("ids");
		price = getIntent().getStringExtra("price");
		offlineprice = getIntent().getStringExtra("offline");
		alltoatal = getIntent().getStringExtra("alltotal");
		tv_heji = (TextView) findViewById(R.id.paytype_tvheji);
		tv_offlinepay = (TextView) findViewById(R.id.paytype_tvofflinemoney);
		tv_onlinepay = (TextView) findViewById(R.id.paytype_tvonlinemoney);
		tv_xianjinquan = (TextView) findViewById(R.id.paytype_tvxianjinquan);
		tv_mymoney = (TextView) findViewById(R.id.paytype_tvmymoney);
		mRaidogroup = (RadioGroup) findViewById(R.id.paytype_radiogroup);
		radiobtn_ali = (RadioButton) findViewById(R.id.paytype_radiobtnali);
		radiobtn_yinlian = (RadioButton) findViewById(R.id.paytype_radiobtnyinlian);
		relayout_offline = (RelativeLayout) findViewById(R.id.paytype_relayoutoffline);
		relayout_online = (RelativeLayout) findViewById(R.id.paytype_relayoutonline);
		relayout_mymoney = (RelativeLayout) findViewById(R.id.paytype_relayoutmoney);
		btn_pay = (Button) findViewById(R.id.paytype_btnpay);
		mcheckbox_mymoney = (CheckBox) findViewById(R.id.paytype_chckboxmymoney);
		relayout_xianjinquan = (RelativeLayout) findViewById(R.id.paytype_relayoutxianjinquan);
		llayout_choicetype = (LinearLayout) findViewById(R.id.paytype_llayoutchoicetype);
		LoadingShow = true;
		try {
			// A row is hidden when its amount is empty or not positive, e.g. "0" or "-1.5";
			// non-numeric text throws and skips the rest of the block.
			if (price.equals("") || Double.valueOf(price) <= 0) {
				relayout_online.setVisibility(View.GONE);
			} else {
				relayout_online.setVisibility(View.VISIBLE);
			}
			if (offlineprice.equals("") || Double.valueOf(offlineprice) <= 0) {
				relayout_offline.setVisibility(View.GONE);
			} else {
				relayout_offline.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A value of 1 shows only UnionPay and 2 shows only AliPay, each pre-checked; any other
		// value shows both unchecked and leaves payType at 2.
		if (F.payType == 1) {
			radiobtn_ali.setVisibility(View.GONE);
			radiobtn_yinlian.setVisibility(View.VISIBLE);
			radiobtn_yinlian.setChecked(true);
			payType = 1;
		} else if (F.payType == 2) {
			radiobtn_yinlian.setVisibility(View.GONE);
			radiobtn_ali.setVisibility(View.VISIBLE);
			radiobtn_ali.setChecked(true);
			payType = 0;
		} else {
			radiobtn_yinlian.setVisibility(View.VISIBLE);
			radiobtn_ali.setVisibility(View.VISIBLE);
		}
		tv_heji.setText(alltoatal + "元");
		tv_onlinepay.setText(price);
		tv_offlinepay.setText(offlineprice);
		btn_pay.setOnClickListener(this);
		relayout_xianjinquan.setOnClickListener(this);
		// Keeps payType in step with the user's radio choice.
		mRaidogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.paytype_radiobtnali) {// 支付宝
					payType = 0;
				} else if (checkedId == R.id.paytype_radiobtnyinlian) {// 银联
					payType = 1;
				}
			}
		});
	}

	@SuppressLint("ShowToast")
	public void MMyMoney(Son son) {
		if (son.getError() == 0 && son.getBuild() != null) {
			LoadingShow = false;
			MCommon.MRet.Builder bulider = (MCommon.MRet.Builder) son.getBuild();
			mymoney = bulider.getMsg();
			try {
				// The balance row is hidden when the balance is not positive.
				if (Double.valueOf(mymoney) <= 0) {
					relayout_mymoney.setVisibility(View.GONE);
				} else {
					relayout_mymoney.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// This overrides initView's choice: the online row is hidden when there is no
				// coupon and no balance.
				if ((couponBuilder.getListCount() == 0)
						&& (Double.valueOf(mymoney) <= 0)) {
					relayout_online.setVisibility(View.GONE);
				} else {
					relayout_online.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			tv_mymoney.setText("(" + bulider.getMsg() + ")");
			// The balance is applied at once from the text currently shown. Example: balance 60
			// against 50 shows "0" and sets isPayMoney; balance 30 against 50 gives 0 - (30 - 50)
			// = 20, shown as "20.0".
			try {
				if ((Double.valueOf(mymoney) - Double.valueOf(tv_onlinepay
						.getText().toString().trim())) >= 0) {
					userMoney = 1;
					isPayMoney = true;
					tv_onlinepay.setText("0");
				} else {
					userMoney = 1;
					isPayMoney = false;
					double i = 0 - (Double.valueOf(mymoney) - Double
							.valueOf(tv_onlinepay.getText().toString().trim()));
					tv_onlinepay.setText(i + "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mcheckbox_mymoney
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							// Checking recomputes from whatever amount tv_onlinepay shows at that
							// moment, not from price.
							if (isChecked) {
								try {
									if ((Double.valueOf(mymoney) - Double
											.valueOf(tv_onlinepay.getText()
													.toString().trim())) >= 0) {
										userMoney = 1;
										isPayMoney = true;
										tv_onlinepay.setText("0");
									} else {
										userMoney = 1;
										isPayMoney = false;
										double i = 0 - (Double
												.valueOf(mymoney) - Double
												.valueOf(tv_onlinepay.getText()
														.toString().trim()));
										tv_onlinepay.setText(i + "");
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								// Unchecking restores the latest price string, which is the
								// coupon-adjusted value if MGetTwoPrice has run.
								userMoney = 0;
								isPayMoney = false;
								tv_onlinepay.setText(price);
							}
						}
					});
		}
	}

	public void MToPay(Son son) {
		if (son.getError() == 0 && son.getBuild() != null) {
			MShopCart.MPayMixOrder.Builder bulider = (MShopCart.MPayMixOrder.Builder) son
					.getBuild();
			// A server price of 0 or less means nothing is left to pay online, so the returned ids
			// go straight to MFinishPay.
			if (Double.valueOf(bulider.getPrice()) <= 0) {
				apifinish.load(getActivity(), this, "MFinishPay",
						bulider.getIds());
			} else {
				orderid = bulider.getIds();
				orderprice = bulider.getPrice();
				if (payType == 0) {
					pay();
				} else if (payType == 1) {
					// The dialog is dismissed in handleMessage once run has posted orderid through
					// mHandler1.
					mLoadingDialog = ProgressDialog.show(this, "",
							"正在努力的获取中,请稍候...", true);
					new Thread(this).start();
				} else {
					// A duration of 1 is Toast.LENGTH_LONG.
					Toast.makeText(this, "请选择支付方式", 1).show();
				}
			}
		}
	}

	public void MFinishPay(Son son) {
		if (son.getError() == 0 && son.getBuild() != null) {
			// Notifies ConfirmOrderAct handlers with 1001, broadcasts UpdateUser with what=1 and
			// closes; the AliPay and UnionPay success paths repeat the same steps.
			Frame.HANDLES.sentAll("ConfirmOrderAct", 1001, "");
			Intent intent = new Intent();
			intent.setAction("UpdateUser");
			intent.putExtra("what", 1);
			sendBroadcast(intent);// 发送广播通知接受者
			finish();
		}
	}

	@Override
	public void disposeMsg(int what, Object msg) {
		switch (what) {
		// A message with what 10000 carries the chosen coupon builder; its id is kept for MToPay
		// and its value is shown.
		case 10000:
			str_xjqId = ((MShopCart.MCoupon.Builder) msg).getId();
			tv_xianjinquan.setText(((MShopCart.MCoupon.Builder) msg).getValue()
					+ "元");
			ApiMGetTwoPrice apiget = ApisFactory.getApiMGetTwoPrice();
			// The server recomputes the online and offline amounts for these orders with this
			// coupon.
			apiget.load(getActivity(), this, "MGetTwoPrice", ids, str_xjqId);
			break;
		default:
			break;
		}
	}

	public void MGetTwoPrice(Son son) {
		if (son.getError() == 0 && son.getBuild() != null) {
			MShopCart.MPayMixOrder.Builder bulider = (MShopCart.MPayMixOrder.Builder) son
					.getBuild();
			// price is updated too, so that unchecking the balance later falls back to the
			// coupon-adjusted amount.
			price = bulider.getPrice();
			tv_onlinepay.setText(bulider.getPrice());
			tv_offlinepay.setText(bulider.getOffline());
		}
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		if (v.getId() == R.id.paytype_btnpay) {// 立即支付
			// The coupon id is the empty string when no coupon has been chosen.
			apitopay.load(getActivity(), this, "MToPay", ids,
					Double.valueOf(userMoney), str_xjqId);
		} else if (v.getId() == R.id.paytype_relayoutxianjinquan) {// 我的现金券
			it.setClass(this, MyCashCouponAct.class);
			startActivity(it);
		}
	}

	// the merchant information entity
	String getNewOrderInfo() {
		// Builds the order string that pay signs, as key="value" pairs joined by &; the value
		// order here is the exact text the signature covers.
		Frame.CONTEXT.getPackageName();
		String strOrderInfo = "partner=" + "\"";
		strOrderInfo += F.partnerId;
		strOrderInfo += "\"";
		strOrderInfo += "&out_trade_no=" + "\"";
		strOrderInfo += orderid;// 订单ID
		strOrderInfo += "\"";
		strOrderInfo += "&subject=" + "\"";
		strOrderInfo += "来" + getResources().getString(R.string.app_name)
				+ "的商品";
		strOrderInfo += "\"";
		strOrderInfo += "&body=" + "\"";
		strOrderInfo += "看不见的body";
		strOrderInfo += "\"";
		strOrderInfo += "&total_fee=" + "\"";
		// Appending a Double reformats the amount, e.g. "12" becomes "12.0"; non-numeric text
		// throws and is caught in pay.
		strOrderInfo += Double.valueOf(orderprice); // 订单金额需要动态取
		strOrderInfo += "\"";
		strOrderInfo += "&notify_url=" + "\"";
		strOrderInfo += URLEncoder.encode(F.notifyUrl);
		strOrderInfo += "\"";
		strOrderInfo += "&service=" + "\"mobile.securitypay.pay";
		strOrderInfo += "\"";
		strOrderInfo += "&_input_charset=" + "\"UTF-8";
		strOrderInfo += "\"";
		strOrderInfo += "&return_url=" + "\"";
		strOrderInfo += URLEncoder.encode("http://m.alipay.com");
		strOrderInfo += "\"";
		strOrderInfo += "&payment_type=" + "\"1";
		strOrderInfo += "\"";
		strOrderInfo += "&seller_id=" + "\"";
		strOrderInfo += F.sellerId;// 支付宝账号
		strOrderInfo += "\"";
		strOrderInfo += "&it_b_pay=" + "\"1m";
		strOrderInfo += "\"";
		return new String(strOrderInfo);
	}

	private void pay() {
		try {
			Log.i("ExternalPartner", "onItemClick");
			String info = getNewOrderInfo();
			// The signature covers info exactly as built; only after signing are the URL-encoded
			// sign and sign_type appended.
			String sign = Rsa.sign(info, Keys.PRIVATE);
			sign = URLEncoder.encode(sign, "utf8");
			info += "&sign=" + "\"" + sign + "\"&" + getSignType();
			Log.i("ExternalPartner", "start pay");
			Log.i("info", "info = " + info);
			final String orderInfo = info;
			// AliPay.pay blocks until it returns, so it runs off the main thread, and its result
			// is posted to mHandler with what 1.
			new Thread() {
				@Override
				public void run() {
					AliPay alipay = new AliPay(PayTypeAct.this, mHandler);
					String result = alipay.pay(orderInfo);
					Log.i("info", "result = " + result);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			}.start();
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(this, R.string.remote_call_failed, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				String strRet = (String) msg.obj;
				Log.e("info", strRet);
				switch (msg.what) {
				case 1: {
					closeProgress();
					BaseHelper.log("info", strRet);
					try {
						// 获取交易状态码
						String tradeStatus = "resultStatus={";
						// Takes the text between "resultStatus={" and "};memo=", e.g.
						// "resultStatus={9000};memo={}" gives "9000"; when the end marker is
						// missing, substring throws and the raw result is shown in a dialog.
						int imemoStart = strRet.indexOf("resultStatus=");
						imemoStart += tradeStatus.length();
						int imemoEnd = strRet.indexOf("};memo=");
						tradeStatus = strRet.substring(imemoStart, imemoEnd);
						// Only 9000 counts as success; any other status only shows a failure
						// toast.
						if (tradeStatus.equals("9000")) {
							Toast.makeText(PayTypeAct.this, "支付成功", 0).show();
							finish();
							Intent intent = new Intent();
							intent.setAction("UpdateUser");
							intent.putExtra("what", 1);
							sendBroadcast(intent);// 发送广播通知接受者
							Frame.HANDLES.sentAll("ConfirmOrderAct", 1001, "");
						} else {
							Toast.makeText(PayTypeAct.this, "支付失败", 0).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						BaseHelper.showDialog(PayTypeAct.this, "提示", strRet,
								R.drawable.infoicon);
					}
				}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getSignType() {
		return "sign_type=" + "\"RSA\"";
	}

	@Override
	public boolean handleMessage(android.os.Message msg) {
		// mLoadingDialog was shown in MToPay before the thread started, so it is set here.
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		// A null or empty number shows a network error dialog; otherwise orderid is handed to the
		// UnionPay SDK as the transaction number.
		if (msg.obj == null || ((String) msg.obj).length() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("错误提示");
			builder.setMessage("网络连接失败,请重试!");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else {
			String tn = "";
			tn = (String) msg.obj;
			UPPayAssistEx.startPayByJAR(this, PayActivity.class,
					null, null, tn, mMode);
		}
		return false;
	}

	int startpay(Activity act, String tn, int serverIdentifier) {
		return 0;
	}

	@Override
	public void run() {
		// Runs on the thread started in MToPay and posts orderid unchanged as the transaction
		// number.
		String tn = orderid;
		Message msg = mHandler1.obtainMessage();
		msg.obj = tn;
		mHandler1.sendMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the UnionPay result from the "pay_result" extra. A value other than success,
		// fail or cancel leaves the message empty, and only success closes the screen and notifies
		// the same receivers as MFinishPay.
		if (data != null) {
			String msg = "";
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "用户取消了支付";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (str.equalsIgnoreCase("success")) {
								finish();
								Intent intent = new Intent();
								intent.setAction("UpdateUser");
								intent.putExtra("what", 1);
								sendBroadcast(intent);// 发送广播通知接受者
								Frame.HANDLES.sentAll("ConfirmOrderAct", 1001, "");
							}
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

	/**
	 * Turns a dialog cancel into a back-key call on the given activity.
	 */
	public static class AlixOnCancelListener implements
			DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press opens the abandon-payment confirmation instead of closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The dialog cannot be cancelled. "Yes" closes this screen and the first ConfirmOrderAct
	 * handler, if one is registered, and broadcasts buySuccess with what=1.
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("是否确认放弃支付");
		builder.setTitle("提示");
		builder.setCancelable(false);
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				finish();
				if (Frame.HANDLES.get("ConfirmOrderAct") != null
						&& Frame.HANDLES.get("ConfirmOrderAct").size() > 0) {
					((MHandler) Frame.HANDLES.get("ConfirmOrderAct").get(0)).close();
				}
				Intent intent = new Intent();
				intent.setAction("buySuccess");
				intent.putExtra("what", 1);
				getContext().sendBroadcast(intent);// 发送广播通知接受者
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.create().show();
	}
}
