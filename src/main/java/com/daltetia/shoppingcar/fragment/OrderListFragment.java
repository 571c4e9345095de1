/*
 * Shows a paged, pull-to-refresh list of the user's orders filtered by an integer state given to
 * the constructor. create inflates the layout and looks up the list view and the order-list API
 * before onResume configures the list and loads it, and it does this each time the fragment
 * resumes. A message with tag 100 triggers another load.
 */
package com.daltetia.shoppingcar.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.widget.MPageListView;
import com.mdx.framework.widget.MpullView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.apis.ApiMMyOrderList;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.dataformat.OrderListDataFormat;

@SuppressLint("ValidFragment")
public class OrderListFragment extends MFragment {
	private MPageListView mListv;
	private ApiMMyOrderList apiorderlist;
	private int state;

	public OrderListFragment(int state) {
		super();
		this.state = state;
	}

	@Override
	protected void create(Bundle arg0) {
		setId("OrderListFragment");
		setContentView(R.layout.fragment_orderlist);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The state is widened to a double with +0d before it is handed to the API request.
		apiorderlist.get(getActivity(), this, "MMyOrderList", state+0d);
		mListv.setDataFormat(new OrderListDataFormat());
		mListv.setPullView(new MpullView(getActivity()));
		mListv.setApiUpdate(apiorderlist);
		mListv.pullLoad();
	}

	public void initView() {
		mListv = (MPageListView) findViewById(R.id.fragmentorderlist_listview);
		apiorderlist = ApisFactory.getApiMMyOrderList();
	}

	@Override
	public void disposeMsg(int tag, Object obj) {
		switch (tag) {
		case 100:
			mListv.pullLoad();
			break;
		default:
			break;
		}
	}

}
