/*
 * Shows a paged goods list whose rows come from an API call and are formatted by MDateFormat.
 * initView wires the back button, which finishes the activity, and starts the first load.
 * disposeMsg repeats the load when message code 100 arrives.
 */
package com.daltetia.zm.fragement;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.widget.MPageListView;
import com.daltetia.zhimar.R;
import com.daltetia.zm.dataformat.MDateFormat;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.apis.ApiMGoodsList;

public class FragmentMyPrivilege extends MFragment {
	private Button btn_back;
	private MPageListView mlistview;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_my_privilege);
		setId("FragmentMyPrivilege");
		initView();
	}

	void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		mlistview = (MPageListView) findViewById(R.id.mlistview);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		getGoodsList();
	}

	private void getGoodsList() {
		// Each call builds a new API object and rebinds the list to it, so a reload does not reuse
		// the earlier request.
		ApiMGoodsList goodsList = ApisFactory.getApiMGoodsList();
		goodsList.get(getActivity(), this, "GoodsList");
		mlistview.setDataFormat(new MDateFormat());
		mlistview.setApiUpdate(goodsList);
		// The formatter and API must be attached before this call, because it starts loading
		// through them.
		mlistview.pullLoad();// 加载数据
	}

	@Override
	public void disposeMsg(int what, Object object) {
		super.disposeMsg(what, object);
		switch (what) {
		// Message 100 rebuilds the request and reloads the list from the start. Other codes only
		// reach the base handler.
		case 100:
			getGoodsList();
			break;
		}
	}

}
