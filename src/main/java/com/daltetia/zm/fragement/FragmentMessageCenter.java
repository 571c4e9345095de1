/*
 * Shows a paged list of notifications fetched through the notify-list API. initView loads the list
 * once and then registers a receiver for the "renovate" action. When that broadcast carries a
 * "what" extra of 1, the receiver runs the same load again. destroy unregisters the receiver
 * through the same context it was registered with.
 */
package com.daltetia.zm.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.widget.MPageListView;
import com.daltetia.zhimar.R;
import com.daltetia.zm.dataformat.MDateFormat;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.apis.ApiMNotifyList;

public class FragmentMessageCenter extends MFragment {
	private Button btn_back;
	private MPageListView mlistview;
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_message_center);
		initView();
	}
	
	void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		mlistview = (MPageListView) findViewById(R.id.mlistview);		
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		// The first load runs before the receiver is registered, so a "renovate" broadcast sent
		// before this point does not trigger a reload.
		getNotifyList();
		registerAppReceiver(update, "renovate");
	}

	/**
	 * The three-argument overload taking RECEIVER_NOT_EXPORTED exists from API 33, so older
	 * releases fall back to the two-argument call.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, String action) {
		IntentFilter filter = new IntentFilter(action);
		if (Build.VERSION.SDK_INT >= 33) {
			getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getContext().registerReceiver(receiver, filter);
		}
	}
	
	private void getNotifyList(){
		// Each call builds a fresh API object and sets it as the list's update source, replacing
		// the previous one; pullLoad runs only after the format and source are in place.
		ApiMNotifyList api=ApisFactory.getApiMNotifyList();
		api.get(getActivity(), this, "NotifyList");
		mlistview.setDataFormat(new MDateFormat());
		mlistview.setApiUpdate(api);
		mlistview.pullLoad();
	}
	private BroadcastReceiver update = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("renovate")){
				// Bundle.getInt returns 0 when "what" is absent, so only an explicit 1 causes a
				// reload.
				int what = intent.getExtras().getInt("what");
				if(what==1){
					getNotifyList();
				}
			}
		}
	};

	/** The receivers go with the screen. */
	@Override
	protected void destroy() {
		getContext().unregisterReceiver(update);
	}
}
