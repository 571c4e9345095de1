/*
 * Shows a paged list of credit log entries. On creation it sets up the credit log API with type 1,
 * gives the list IntegralSourceDateFormat to format rows, and starts a pull load.
 */
package com.daltetia.zm.fragement;

import android.os.Bundle;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.widget.MPageListView;
import com.daltetia.zhimar.R;
import com.daltetia.zm.dataformat.IntegralSourceDateFormat;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.apis.ApiMCreditLogList;

public class FragmentIntegralFrom extends MFragment {
    private MPageListView mlistview;
	@Override
	protected void create(Bundle arg0) {
		setContentView(R.layout.frg_integral_from);
		initView();
	}
	
	void initView(){
		mlistview = (MPageListView) findViewById(R.id.mlistview);
		
		getCreditLogList(1);
	}
	private void getCreditLogList(double type) {
		ApiMCreditLogList creditLogList = ApisFactory.getApiMCreditLogList();
		creditLogList.get(getActivity(), this, "CreditLog",type);
		// The format and the API are handed to the list before pullLoad, so loading starts with
		// both in place.
		mlistview.setDataFormat(new IntegralSourceDateFormat());
		mlistview.setApiUpdate(creditLogList);
		mlistview.pullLoad();
	}

	
	

}
