/*
 * Lists cached downloads from AssociateDBManager in a ListView and rebuilds the list whenever an
 * "Updatedownload" broadcast carries "what" equal to 1. The receiver is registered in initView and
 * unregistered in destroy, so the two calls must stay paired.
 */
package com.daltetia.zm.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.mdx.framework.activity.MFragment;
import com.daltetia.zhimar.R;
import com.daltetia.zm.adapter.DownloadAdapter;
import com.daltetia.zm.database.AssociateDBManager;

/**
 * 缓存列表
 */
public class FragmentDownload extends MFragment {

	private ListView lv_video;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_download);
		initView();
	}

	void initView() {
		lv_video = (ListView) findViewById(R.id.lv_video);
		// The adapter is set only when the database returns at least one record; with none, the
		// list is left without an adapter.
		if (AssociateDBManager.getIntance(getContext()).getDownloadList() != null
				&& AssociateDBManager.getIntance(getContext())
						.getDownloadList().size() > 0) {
			DownloadAdapter adapter = new DownloadAdapter(AssociateDBManager
					.getIntance(getContext()).getDownloadList(), getContext());
			lv_video.setAdapter(adapter);
		}
		// 注册广播接收器
		getContext().registerReceiver(updatedowanload,
				new IntentFilter("Updatedownload"));
	}

	// 广播接收者
	private BroadcastReceiver updatedowanload = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("Updatedownload")) {
				Bundle bundle = intent.getExtras();
				int number = bundle.getInt("what");
				// Other values of "what" are ignored. A refresh replaces the adapter with a new
				// one built from a fresh database read, again only when the list is non-empty;
				// when it is empty, the current adapter stays in place.
				if (number == 1) {

					if (AssociateDBManager.getIntance(getContext())
							.getDownloadList() != null
							&& AssociateDBManager.getIntance(getContext())
									.getDownloadList().size() > 0) {
						DownloadAdapter adapter = new DownloadAdapter(
								AssociateDBManager.getIntance(getContext())
										.getDownloadList(), getContext());
						lv_video.setAdapter(adapter);
					}

				}

			}
		}
	};

	/** The receivers go with the screen. */
	@Override
	protected void destroy() {
		getContext().unregisterReceiver(updatedowanload);
	}
}
