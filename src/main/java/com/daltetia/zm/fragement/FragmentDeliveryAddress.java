/*
 * Delivery address screen. It embeds a MyAddressListAct fragment into the frameaddress container
 * and offers back and add buttons; the add button opens AddAddressAct with the extra "add" set to
 * 1. It also sets the shared F.isFrameFragment flag to false whenever it resumes or pauses.
 */
package com.daltetia.zm.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.mdx.framework.activity.MFragment;
import com.daltetia.shoppingcar.act.AddAddressAct;
import com.daltetia.shoppingcar.act.MyAddressListAct;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;

//收货地址
public class FragmentDeliveryAddress extends MFragment {
	private Button btn_back;
	private Button btn_add;
	private FragmentManager m_frgMager;
	private FragmentTransaction m_frgTras;
	private com.daltetia.shoppingcar.act.MyAddressListAct myAddressListAct;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_delivery_address);
		initView();

	}

	void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(getContext(), AddAddressAct.class);
				it.putExtra("add", 1);
				getActivity().startActivity(it);
			}
		});

		initFragment();

	}

	private void initFragment() {
		// A new MyAddressListAct is added on each call, so this runs once per create.
		// commitAllowingStateLoss lets the commit go through even after the activity state was
		// saved, in which case the change is not kept if that state is restored.
		m_frgMager = getFragmentManager();
		m_frgTras = m_frgMager.beginTransaction();
		myAddressListAct = new MyAddressListAct();
		m_frgTras.add(R.id.frameaddress, myAddressListAct);
		m_frgTras.commitAllowingStateLoss();

	}

	@Override
	public void onResume() {
		// Both onResume and onPause set the flag to false, so it stays false while this screen is
		// shown and as it leaves.
		F.isFrameFragment = false;
		super.onResume();
	}
	@Override
	public void onPause() {
		F.isFrameFragment = false;
		super.onPause();
	}
}
