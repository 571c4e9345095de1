/*
 * Shows the points consumption log by setting up the paging list with ConsumeDateFormat and the
 * credit-log api queried with type 2, then starting the load.
 */
package com.daltetia.zm.fragement;

import android.os.Bundle;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.widget.MPageListView;
import com.daltetia.zhimar.R;
import com.daltetia.zm.dataformat.ConsumeDateFormat;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.apis.ApiMCreditLogList;

//积分消费记录
public class FragmentConsume extends MFragment {

	private MPageListView mlistview;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_integral_from);

		initView();
	}

	void initView() {
		mlistview = (MPageListView) findViewById(R.id.mlistview);
		getCreditLogList(2);

	}

	private void getCreditLogList(double type) {
		ApiMCreditLogList api = ApisFactory.getApiMCreditLogList();
		// The api gets the "CreditLog" callback name and the type before it is attached to the
		// list through setApiUpdate; pullLoad then starts the first load.
		api.get(getActivity(), this, "CreditLog", type);
		mlistview.setDataFormat(new ConsumeDateFormat());
		mlistview.setApiUpdate(api);
		mlistview.pullLoad();
	}

}
