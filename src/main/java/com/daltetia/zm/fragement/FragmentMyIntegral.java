/*
 * Shows one of two child screens in a shared frame, switched by two radio buttons, with a back
 * button that finishes the host activity. initView registers the listeners and then calls
 * initFragment, which sets the fragment manager and adds the first child. Both listeners route
 * through showFragment, which hides every child that exists and shows the chosen one. The second
 * child is created only the first time its button is checked. The checked field carries the last
 * shown position between calls, so the animation direction depends on the order of switches.
 */
package com.daltetia.zm.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.mdx.framework.activity.MFragment;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyIntegral extends MFragment {
	private Button btn_back;
	private RadioButton rbtn_from, rbtn_take_notes;
	private FragmentManager m_frgMager;
	private FragmentTransaction m_frgTras;
	private FragmentIntegralFrom integralFrom;
	private FragmentConsume consume;
	List<MFragment> fragmentList = new ArrayList<MFragment>();
	/**
	 * Position of the last child shown, with 0 meaning none yet, so the first switch to 1 or 2
	 * always counts as moving forward.
	 */
	private int checked = 0;// 选中fragment标记
	private ImageView iv_left, iv_right;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_my_integral);
		initView();
	}

	void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		rbtn_from = (RadioButton) findViewById(R.id.rbtn_from);
		rbtn_take_notes = (RadioButton) findViewById(R.id.rbtn_take_notes);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		rbtn_from.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					showFragment(integralFrom, 1);
					iv_left.setVisibility(View.VISIBLE);
					iv_right.setVisibility(View.INVISIBLE);
				}
			}
		});
		rbtn_take_notes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// The second child is added to the frame on first selection only; later checks
					// reuse it, so it keeps its state between switches.
					if (consume == null) {
						m_frgTras = m_frgMager.beginTransaction();
						consume = new FragmentConsume();
						m_frgTras.add(R.id.integralframelayout, consume);
						m_frgTras.commit();
					}
					showFragment(consume, 2);
					iv_left.setVisibility(View.INVISIBLE);
					iv_right.setVisibility(View.VISIBLE);
				}
			}
		});

		// Runs after the listeners are set. They read m_frgMager, which is null until this call.
		initFragment();
	}

	private void initFragment() {
		m_frgMager = this.getFragmentManager();
		m_frgTras = m_frgMager.beginTransaction();
		integralFrom = new FragmentIntegralFrom();
		m_frgTras.add(R.id.integralframelayout, integralFrom);
		m_frgTras.commit();
	}

	/**
	 * 切换fragment 1.位置的左右切换动画 2.已经加载过的fragment不再重新加载
	 * 
	 * @param fragment
	 *            要显示的fragment
	 * @param checknumber
	 *            要显示的fragment的位置
	 */
	public void showFragment(Fragment fragment, int checknumber) {
		// Direction is chosen by comparing positions. From 2 to 1 uses the right animations, from
		// 1 to 2 the left ones, and re-showing the current position uses the close transition.
		m_frgTras = m_frgMager.beginTransaction();
		// 切换的动画效果
		if (checknumber < checked) {
			m_frgTras.setCustomAnimations(R.anim.zoom_right_in,
					R.anim.zoom_right_out);
		} else if (checknumber == checked) {
			m_frgTras.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
		} else if (checknumber > checked) {
			m_frgTras.setCustomAnimations(R.anim.zoom_left_in,
					R.anim.zoom_left_out);
		}
		checked = checknumber;
		// integralFrom is always hidden, so initFragment must have created it before any switch.
		// consume is hidden only once it exists.
		m_frgTras.hide(integralFrom);
		if (consume != null) {
			m_frgTras.hide(consume);
		}
		m_frgTras.show(fragment);
		m_frgTras.commit();
	}

	@Override
	public void onResume() {
		// The same shared flag is cleared on both resume and pause.
		F.isFrameFragment = false;
		super.onResume();
	}

	@Override
	public void onPause() {
		F.isFrameFragment = false;
		super.onPause();
	}
}
