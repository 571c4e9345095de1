package com.daltetia.zm.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.MFragment;
import com.daltetia.shoppingcar.act.ShoppingCarAct;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;

public class Fragment3 extends MFragment  {
	private FragmentManager m_frgMager;
	private FragmentTransaction m_frgTras;
	ShoppingCarAct shoppingCarAct;
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_fragment3);
		initView();
	}

	void initView() {
		initFragment();
		getContext().registerReceiver(buySuccess, new IntentFilter("buySuccess"));
	}

	/** An order from the cart empties the ordered rows: the cart reloads. */
	private BroadcastReceiver buySuccess = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Frame.HANDLES.sentAll("ShoppingCarAct", 2, "");
		}
	};

	/** The cart shows the server's cart each time its tab is shown again. */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			Frame.HANDLES.sentAll("ShoppingCarAct", 2, "");
		}
	}
	
	/**
	 * Puts ShoppingCarAct into the frameshop container, unless the system restored one there.
	 * commitAllowingStateLoss lets the commit go through even after state is saved, but the
	 * addition may then be lost on restore.
	 */
	private void initFragment() {
		m_frgMager = getFragmentManager();
		shoppingCarAct = (ShoppingCarAct) m_frgMager.findFragmentById(R.id.frameshop);
		if (shoppingCarAct != null) {
			return;
		}
		m_frgTras = m_frgMager.beginTransaction();
		shoppingCarAct = new ShoppingCarAct();
		m_frgTras.add(R.id.frameshop, shoppingCarAct);
		m_frgTras.commitAllowingStateLoss();
	}

	@Override
	public void onResume() {
		// The flag is true only while this fragment is between onResume and onPause.
		F.isFrameFragment = true;
		super.onResume();
	}

	@Override
	public void onPause() {
		F.isFrameFragment = false;
		super.onPause();
	}
	
	/** The receivers go with the screen. */
	@Override
	protected void destroy() {
		getContext().unregisterReceiver(buySuccess);
	}
}
