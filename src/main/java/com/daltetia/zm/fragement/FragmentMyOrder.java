/*
 * Shows the order list inside this screen's frame, with a back button that finishes the host
 * activity. create sets the layout and id, then initView wires the button and adds a single
 * OrderListAct to the frame.
 */
package com.daltetia.zm.fragement;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.mdx.framework.activity.MFragment;
import com.daltetia.shoppingcar.act.OrderListAct;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;

public class FragmentMyOrder extends MFragment {
	private Button btn_back;
	private FragmentManager m_frgMager;
	private FragmentTransaction m_frgTras;
	private OrderListAct orderListAct;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_my_order);
		setId("FragmentMyOrder");
		initView();
	}

	void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		initFragment();
	}

	private void initFragment() {
		m_frgMager = this.getFragmentManager();
		m_frgTras = m_frgMager.beginTransaction();
		orderListAct = new OrderListAct();
		m_frgTras.add(R.id.frameorder, orderListAct);
		// Unlike a plain commit, this does not throw if the state was already saved, but the add
		// can then be lost when the state is restored.
		m_frgTras.commitAllowingStateLoss();
	}

	@Override
	public void onResume() {
		F.isFrameFragment = false;
		super.onResume();
	}

	@Override
	public void onPause() {
		F.isFrameFragment = false;
		super.onPause();
	}
}
