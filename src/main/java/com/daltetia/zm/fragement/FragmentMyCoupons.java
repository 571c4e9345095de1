/*
 * Shows the user's coupons in a paged list, filtered by one of three radio buttons. Each button,
 * once checked, calls getTicketList with its own code: 1 for all, 2 for past due, 3 for unused.
 * getTicketList builds a new ticket-list API with that code and hands it to the list as its update
 * source, replacing the previous one. initView loads code 3 once at startup without touching the
 * radios.
 */
package com.daltetia.zm.fragement;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.widget.MPageListView;
import com.daltetia.zhimar.R;
import com.daltetia.zm.dataformat.MDateFormat;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.apis.ApiMTicketList;

public class FragmentMyCoupons extends MFragment {
	private Button btn_back;
	private RadioButton rbtn_all, rbtn_past_due, rbtn_unused;
	private MPageListView mlistview;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_my_coupons);
		initView();
	}

	void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		mlistview = (MPageListView) findViewById(R.id.mlistview);
		rbtn_all = (RadioButton) findViewById(R.id.rbtn_all);
		rbtn_past_due = (RadioButton) findViewById(R.id.rbtn_past_due);
		rbtn_unused = (RadioButton) findViewById(R.id.rbtn_unused);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		// onCheckedChanged also fires when a button is unchecked, and the isChecked test ignores
		// that case. Without it, moving from one filter to another could also reload the filter
		// being left.
		rbtn_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					getTicketList(1d); 
				}
			}
		}); 
		rbtn_past_due.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
				getTicketList(2d); 
				}
			}
		}); 
		rbtn_unused.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
				getTicketList(3d);
				}
			}
		});

		// The startup load uses code 3, the same code as the unused button, but it does not check
		// that button, so no listener fires here.
		getTicketList(3d);
	}

	/**
	 * d is passed to the API unchanged as the filter code. The list's format and source are set
	 * before pullLoad, so each switch reloads from page state set up by this API.
	 */
	private void getTicketList(double d) {
		ApiMTicketList api = ApisFactory.getApiMTicketList();
		api.get(getActivity(), this, "TicketList", d);
		mlistview.setDataFormat(new MDateFormat());
		mlistview.setApiUpdate(api);
		mlistview.pullLoad();
	}
}
