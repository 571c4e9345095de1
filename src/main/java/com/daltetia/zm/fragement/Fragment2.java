/*
 * A withdrawal form that shows the user's balance from the server, lets the user pick a payout
 * channel with three radio buttons, checks the entered amount and the user's profile, and then
 * sends an exchange request. Each load call passes this fragment and a string that matches one of
 * its public callbacks (UserInfo, CreditExchange, SysParams), which receive the reply builder and
 * a Son status. A successful exchange broadcasts "UpdateUser" with what=1, so every screen
 * listening for it, this one included, reloads the user info. The balance and profile fields are
 * filled only by UserInfo and are read by the submit checks.
 */
package com.daltetia.zm.fragement;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.Son;
import com.daltetia.common.proto.MCommon;
import com.daltetia.zhimar.R;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.MSystem;
import com.daltetia.zm.proto.MUserAccount;

public class Fragment2 extends MFragment {
	private TextView tv_integral,tv_explain,tv_account;
	private Button btn_submit,btn_integral_list;
	private EditText et_account,et_account_name,et_integral;
	private RadioButton rbtn_tenpay,rbtn_alipay,rbtn_q_coins;
	/**
	 * type is the channel code passed first to the exchange request: 1 for the tenpay button, 2
	 * for alipay (the starting value), 3 for Q coins. jifen is set only by SysParams.
	 */
	private int type = 2,jifen;
	/**
	 * Until UserInfo succeeds the balance is 0 and the others are null. The submit checks read
	 * monery and sex directly.
	 */
	private String monery="0",sex=null,age=null,phone=null;
	
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_fragment2);
		initView();
	}

	/**
	 * Views are bound before any listener uses them, and the first user info load starts before
	 * the refresh receiver is registered.
	 */
	void initView() {
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_explain = (TextView) findViewById(R.id.tv_explain);
		tv_account = (TextView) findViewById(R.id.tv_account);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_integral_list = (Button) findViewById(R.id.btn_integral_list);
		et_account = (EditText) findViewById(R.id.et_account);
		et_account_name = (EditText) findViewById(R.id.et_account_name);
		et_integral = (EditText) findViewById(R.id.et_integral);
		rbtn_tenpay = (RadioButton) findViewById(R.id.rbtn_tenpay);
		rbtn_alipay = (RadioButton) findViewById(R.id.rbtn_alipay);
		rbtn_q_coins = (RadioButton) findViewById(R.id.rbtn_q_coins);
		tv_explain.setText("提现说明：账户余额满10元即可申请提现，提现金额需是10的整数倍，现金将在24小时内充值到您的支付宝账户，请确认账户信息准确。兑换进度请关注[我的-消息中心]，如遇问题，请在[更多-联系我们]中填写，我们会及时处理。");
		// Each radio listener acts only when its button becomes checked. The false callback from
		// the button being unchecked leaves type and the labels as they are.
		rbtn_alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					tv_account.setText("支付宝账户");
					type = 2;
				}
			}
		});
		rbtn_tenpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					tv_account.setText("财付通账户");
					type = 1;
					tv_explain.setText("兑换说明");
				}
			}
		});
		rbtn_q_coins.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					tv_account.setText("QQ账户");
					type = 3;
					tv_explain.setText("兑换说明");
				}
			}
		});
		// The checks run in order, and only the first failing one shows its toast. For example,
		// "25" passes the minimum of 10 but 25 % 10 = 5, so the multiple-of-10 toast shows. "30"
		// against a balance of "20.5" fails 30 > 20.5, so the insufficient-balance toast shows.
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(et_account.getText().toString())) {
					Toast.makeText(getContext(), "请输入账号", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(et_account_name.getText().toString())) {
					Toast.makeText(getContext(), "请输入实名认证", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(et_integral.getText().toString())) {
					Toast.makeText(getContext(), "请输入要兑换的金额", Toast.LENGTH_SHORT).show();
				}else if (Integer.parseInt(et_integral.getText().toString())<10) {
					Toast.makeText(getContext(), "最低提现金额为10元", Toast.LENGTH_SHORT).show();
				}else if (Integer.parseInt(et_integral.getText().toString())%10 != 0) {
					Toast.makeText(getContext(), "提现金额应为10的整数倍", Toast.LENGTH_SHORT).show();
				}else if (Double.parseDouble(et_integral.getText().toString())>Double.parseDouble(monery)) {
					Toast.makeText(getContext(), "余额不足", Toast.LENGTH_SHORT).show();
				}else if (sex.equals("2")||TextUtils.isEmpty(age)||TextUtils.isEmpty(phone)) {
					answerWrong();
				}else {
					// The int amount and the int type are widened to the double parameters of
					// getCreditExchange.
					getCreditExchange(type, Integer.parseInt(et_integral.getText().toString()), et_account.getText().toString(), et_account_name.getText().toString());
				}
			}
		});
		btn_integral_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// NoTitleAct is told which fragment class to host through the "className" extra.
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				intent.putExtra("className", FragmentMyIntegral.class.getName());
				getActivity().startActivity(intent);
			}
		});
		getUserInfo();
		// The receiver is registered on the context and removed in destroy, so the two calls stay
		// paired.
		getContext().registerReceiver(update, new IntentFilter("UpdateUser"));
	}

	private void getUserInfo() {
		ApisFactory.getApiMGetUserInfo().load(getActivity(), this, "UserInfo");
	}

	/**
	 * On a null builder or a non-zero error, nothing changes, and the previous balance and profile
	 * values stay. The credit is kept as a string both for display and for the parseDouble in the
	 * submit check.
	 */
	public void UserInfo(MUserAccount.MMe.Builder rent, Son son) {
		if (rent != null && son.getError() == 0) {
			tv_integral.setText(rent.getCredit()+"元 ");
			monery = rent.getCredit()+"";
			sex = rent.getSex()+"";
			age=rent.getAgeGroup();
			phone=rent.getPhone();
		}
	}
	
	/**
	 * Both numbers are boxed with Double.valueOf before being passed to the API's load call.
	 */
	private void getCreditExchange(double type,double credit,String acc,String name){
		ApisFactory.getApiMCreditExchange().load(getActivity(), this, "CreditExchange",Double.valueOf(type),Double.valueOf(credit),acc,name);
	}
	
	/**
	 * On success, the broadcast also reaches this fragment's own receiver, which calls
	 * getUserInfo. With the direct call on the next lines, user info is requested twice before the
	 * confirmation dialog is shown.
	 */
	public void CreditExchange(MCommon.MRet.Builder rent, Son son){
		if (rent != null && son.getError() == 0) {
			Intent intent = new Intent();
			intent.setAction("UpdateUser");
			intent.putExtra("what", 1);
			getContext().sendBroadcast(intent);
			getUserInfo();
			submit();
		}
	}
	
	private void getSysParams() {
		ApisFactory.getApiMSysParams().load(getActivity(), this, "SysParams");
	}
	
	/**
	 * param1 is parsed as the number of points per 1 yuan. The text derives the minimum as param1
	 * × 10 and the single maximum as param1 × 100. For example, "100" gives 1000 and 10000.
	 */
	public void SysParams(MSystem.MSysParams.Builder rent, Son son){
		if (rent!= null && son.getError()==0) {
			jifen=Integer.parseInt(rent.getParam1());
			tv_explain.setText("兑换说明："+rent.getParam1()+"积分兑换1元现金，"+Integer.parseInt(rent.getParam1())*10+"积分起兑，兑换积分数需是100的整数倍，单次最大兑换"+Integer.parseInt(rent.getParam1())*100+
					"积分，24小时内到账。兑换进度请浏览[我的-消息中心]。如遇问题，请在[更多-联系我们]中填写内容，我们会及时处理。");
		}
	}
	
	/**
	 * Only "UpdateUser" intents with what=1 cause a reload. Other what values fall through to
	 * default and do nothing.
	 */
	private BroadcastReceiver update = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			String act = arg1.getAction();
			if (act.equals("UpdateUser")) {
				Bundle bundle = arg1.getExtras();
				int what = bundle.getInt("what");
				switch (what) {
				case 1:
					getUserInfo();
					break;

				default:
					break;
				}
			}
		}
	};
	/**
	 * The dialog cannot be cancelled by back or an outside touch, so the user leaves it through
	 * its positive button, which opens the profile screen.
	 */
	private void answerWrong() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("为保障您的权益，兑换奖励前请先完善注册信息");
		builder.setTitle("温馨提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				intent.putExtra("className", FragmentMyInformation.class.getName());
				getActivity().startActivity(intent);
			}
		});
		builder.create().show();
	}
	/**
	 * This dialog confirms that the request was accepted. Its button only dismisses it, because
	 * the balance reload has already been started.
	 */
	private void submit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("提交成功，请等待审核");
		builder.setTitle("温馨提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.create().show();
	}

	/** The receivers go with the screen. */
	@Override
	protected void destroy() {
		// This undoes the registerReceiver call made in initView.
		getContext().unregisterReceiver(update);
	}
}
