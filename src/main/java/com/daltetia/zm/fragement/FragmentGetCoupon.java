/*
 * Shows a coupon reward screen built from the launching intent's extras: the coupon value, its
 * code, and optional links for using the coupon and for the exchange button. Setup reads the
 * extras, wires the buttons, fills the texts and then requests the user's profile. The UserInfo
 * reply copies sex, age group and phone into F.msex, F.mage and F.mphone. Tapping the use row
 * checks those values before opening the link, and otherwise shows a dialog that leads to
 * FragmentMyInformation.
 */
package com.daltetia.zm.fragement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.Son;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.MUserAccount;

public class FragmentGetCoupon extends MFragment {
	private Button btn_back,btn_exchange,btn_continue;	
	private TextView tv_credit,tv_name,tv_num,tv_coupon;
	private LinearLayout lin_use;
	
	/**
	 * All five are read from intent extras in initView, and each stays null when its extra is
	 * absent; a null url or detailurl leaves the matching click target with no listener.
	 */
	private String value=null,url=null,coupon=null,detailurl=null,buttonName=null;
	
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_get_coupon);
		initView();
	}

	void initView(){
		btn_back=(Button)findViewById(R.id.btn_back);
		btn_exchange=(Button)findViewById(R.id.btn_exchange);
		btn_continue=(Button)findViewById(R.id.btn_continue);
		tv_credit=(TextView)findViewById(R.id.tv_credit);
		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_num=(TextView)findViewById(R.id.tv_num);
		tv_coupon=(TextView)findViewById(R.id.tv_coupon);
		lin_use=(LinearLayout)findViewById(R.id.lin_use);
		
		value=getActivity().getIntent().getStringExtra("value");
		url=getActivity().getIntent().getStringExtra("url");
		coupon=getActivity().getIntent().getStringExtra("coupon");
		detailurl=getActivity().getIntent().getStringExtra("detailurl");
		buttonName=getActivity().getIntent().getStringExtra("buttonName");
		
		// Without a buttonName extra the exchange button falls back to a fixed label.
		if (buttonName!=null) {
			btn_exchange.setText(buttonName);
		}else {
			btn_exchange.setText("兑换积分");
		}
		
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		if (url!=null) {
			lin_use.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
						// The check passes only when age group and phone are non-empty and sex is
						// not "2". For example, msex "1" with a non-empty mage and mphone opens
						// url. These values come from the UserInfo reply, so a tap made before
						// that reply arrives sees whatever F held earlier.
						if (!TextUtils.isEmpty(F.mage)&&!F.msex.equals("2")
								&&!TextUtils.isEmpty(F.mphone)) {
						Intent intent = new Intent(getContext(), NoTitleAct.class);
						intent.putExtra("className", FragmentDetails.class.getName());
						intent.putExtra("uri", url);
						getContext().startActivity(intent);
					}else {
						answerWrong();
					}
					
				}
			});
		}
		
		if (detailurl!=null) {
			btn_exchange.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					Intent in=new Intent(getContext(), NoTitleAct.class);
					in.putExtra("className", FragmentDetails.class.getName());
					in.putExtra("uri", detailurl);
					getContext().startActivity(in);
				}
			});
		}
		
		btn_continue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (FragmentVideo.instance != null)
					FragmentVideo.instance.finish();
				F.closeFragement("FragmentAnswerQuestion");
				F.closeFragement("FragmentImage");
				getActivity().finish();
				
			}
		});
		
		tv_credit.setText("恭喜你获得"+value+"元优惠券");
		// The value is parsed before display, so an extra of "05" shows as "5" here while the
		// headline above keeps "05".
		tv_num.setText(Integer.parseInt(value)+"");
		if (coupon!=null) {
			tv_coupon.setText("券号："+coupon);
		}
		
		// The profile request is made last, after every listener and text is set.
		getUserInfo();
	}
	
	/** 获取用户信息 */
	private void getUserInfo() {
		// The fragment and the name "UserInfo" are passed along, matching the public UserInfo
		// method below that receives the reply.
		ApisFactory.getApiMGetUserInfo().load(getActivity(), this, "UserInfo");
	}

	/** 获取用户信息 */
	public void UserInfo(MUserAccount.MMe.Builder rent,
			Son son) {
		// The values are stored only for a present reply with error code 0; any other reply leaves
		// the earlier values in place.
		if (rent != null && son.getError() == 0) {
			

			// The numeric sex is turned into a string such as "2", the form that the use-row check
			// compares against.
			F.msex = rent.getSex() + "";
			F.mage = rent.getAgeGroup();
			F.mphone=rent.getPhone();
		}
	}

	/**
	 * 未完善个人信息弹出对话框
	 */
	private void answerWrong() {
		// The dialog cannot be cancelled, so the user must press its button, which opens
		// FragmentMyInformation.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage("为保障您的权益，兑换奖励前请先完善注册信息");
		builder.setTitle("温馨提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent in = new Intent(getContext(), NoTitleAct.class);
				in.putExtra("className",
						FragmentMyInformation.class.getName());
				getContext().startActivity(in);
			}
		});
		builder.create().show();
	}


	
}
