/*
 * A "my account" page that loads the user's profile summary (avatar, name, counts, credit) and
 * opens a sub-screen for each tapped row through NoTitleAct and its "className" extra. User info
 * is loaded in three ways: once in initView, on an "UpdateUser" broadcast with what=1, and on a
 * framework message with what=100. Each successful load also copies sex, age group and phone into
 * the static F fields. Logout asks for confirmation, sends a logout request, and only when that
 * succeeds clears the stored login state, opens the loading screen and closes the current frame.
 */
package com.daltetia.zm.fragement;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.MImageView;
import com.daltetia.common.proto.MCommon;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.MUserAccount;
import com.daltetia.zm.proto.apis.ApiMLogout;

public class Fragment4 extends MFragment {
	private RelativeLayout rel_share_friend, rel_message_center, rel_my_order, rel_delivery_address, rel_video, rel_login_out;
	private LinearLayout lin_my_integral, lin_my_coupons, lin_privilege;
	private TextView tv_name, tv_privilege, tv_coupons, tv_integral;
	private MImageView img;
	private String sex = null, age = null, phone = null;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_fragment4);
		setId("Fragment4");
		initView();
	}

	/**
	 * All views are looked up before any listener is attached. Each navigation row uses the same
	 * pattern: start NoTitleAct naming the target fragment class.
	 */
	void initView() {
		rel_share_friend = (RelativeLayout) findViewById(R.id.rel_share_friend);
		rel_message_center = (RelativeLayout) findViewById(R.id.rel_message_center);
		rel_my_order = (RelativeLayout) findViewById(R.id.rel_my_order);
		rel_delivery_address = (RelativeLayout) findViewById(R.id.rel_delivery_address);
		rel_video = (RelativeLayout) findViewById(R.id.rel_video);
		rel_login_out = (RelativeLayout) findViewById(R.id.rel_login_out);
		lin_my_integral = (LinearLayout) findViewById(R.id.lin_my_integral);
		lin_my_coupons = (LinearLayout) findViewById(R.id.lin_my_coupons);
		lin_privilege = (LinearLayout) findViewById(R.id.lin_privilege);
		img = (MImageView) findViewById(R.id.img);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_privilege = (TextView) findViewById(R.id.tv_privilege);
		tv_coupons = (TextView) findViewById(R.id.tv_coupons);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		
		// Tapping the avatar opens the same profile screen that the withdrawal form sends users to
		// when their profile is incomplete.
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				intent.putExtra("className", FragmentMyInformation.class.getName());
				getActivity().startActivity(intent);
			}
		});
		rel_message_center.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				intent.putExtra("className", FragmentMessageCenter.class.getName());
				getActivity().startActivity(intent);
			}
		});
		rel_my_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				intent.putExtra("className", FragmentMyOrder.class.getName());
				getActivity().startActivity(intent);
			}
		});
		rel_share_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				intent.putExtra("className", FragmentShareFriend.class.getName());
				getActivity().startActivity(intent);
			}
		});
		rel_delivery_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				intent.putExtra("className", FragmentDeliveryAddress.class.getName());
				getActivity().startActivity(intent);
			}
		});
		rel_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				intent.putExtra("className", FragmentVideoList.class.getName());
				getActivity().startActivity(intent);
			}
		});
		lin_my_integral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				intent.putExtra("className", FragmentMyIntegral.class.getName());
				getActivity().startActivity(intent);
			}
		});
		lin_my_coupons.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				intent.putExtra("className", FragmentMyCoupons.class.getName());
				getActivity().startActivity(intent);
			}
		});
		lin_privilege.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				intent.putExtra("className", FragmentMyPrivilege.class.getName());
				getActivity().startActivity(intent);
			}
		});
		// Logout does not run directly from the click. It first goes through the confirmation
		// dialog.
		rel_login_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog();
			}
		});

		// The first load is started before the receiver exists, so only later "UpdateUser"
		// broadcasts reach it.
		getUserInfo();
		getContext().registerReceiver(update, new IntentFilter("UpdateUser"));
	}

	private void getUserInfo() {
		ApisFactory.getApiMGetUserInfo().load(getActivity(), this, "UserInfo");
	}

	/**
	 * A null builder or a non-zero error leaves both the views and the F fields unchanged. The
	 * counts and credit are turned into strings with + "" before setText, because an int passed to
	 * setText would be read as a resource id.
	 */
	public void UserInfo(MUserAccount.MMe.Builder rent, Son son) {
		if (rent != null && son.getError() == 0) {
			// The profile values are stored in static F fields rather than in this fragment, so
			// other code can read them after this load.
			F.msex = rent.getSex() + "";
			F.mage = rent.getAgeGroup();
			F.mphone = rent.getPhone();
			img.setObj(rent.getHeadImg());
			tv_name.setText(rent.getName());
			tv_privilege.setText(rent.getGoodsCnt() + "");
			tv_coupons.setText(rent.getTicketCnt() + "");
			tv_integral.setText(rent.getCredit() + "");
		}
	}

	/**
	 * Only what=1 triggers a reload. Any other value is ignored.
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
	 * The logout result comes back through MLogout, matched by the "MLogout" string.
	 */
	protected void zhuxiao() {
		ApiMLogout api = ApisFactory.getApiMLogout();
		api.load(getActivity(), this, "MLogout");
	}

	/**
	 * Nothing is cleared on failure, so the user stays logged in. On success, the credentials,
	 * user id, verify value and download flag are reset before any screen changes.
	 */
	public void MLogout(MCommon.MRet.Builder rent, Son son) {
		if (rent != null && son.getError() == 0) {
			F.Login("", "");
			F.UserId = "";
			F.Verify = "";
			F.download = 0;
			// The loading screen is started before the frame is closed and this activity finishes,
			// so a screen is showing when the current one goes away.
			Intent i = new Intent(getContext(), NoTitleAct.class);
			i.putExtra("className", LoadingFragment.class.getName());
			getContext().startActivity(i);
			F.closeFragement("FrameFragment");
			getActivity().finish();
		}
	}

	/**
	 * Message 100 reloads user info. All other messages are handled only by the superclass.
	 */
	@Override
	public void disposeMsg(int what, Object obj) {
		super.disposeMsg(what, obj);
		if (what == 100) {
			getUserInfo();
		}
	}

	/**
	 * The confirm button only starts the logout request, and the state changes happen later in
	 * MLogout. Cancel just dismisses the dialog.
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("您确定要注销登录吗？");
		builder.setTitle("温馨提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				zhuxiao();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/** The receivers go with the screen. */
	@Override
	protected void destroy() {
		// This removes the receiver registered in initView on the same context.
		getContext().unregisterReceiver(update);
	}
}
