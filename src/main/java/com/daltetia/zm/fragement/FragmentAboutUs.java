/*
 * Shows a server page in a WebView, loaded from BaseConfig.getUri() plus a fixed path with
 * code=about; the back button finishes the hosting activity.
 */
package com.daltetia.zm.fragement;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.config.BaseConfig;
import com.daltetia.zhimar.R;

public class FragmentAboutUs extends MFragment {

	private Button btn_back;
	private WebView wv_detail;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_about_us);
		initView();
	}

	void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		wv_detail =(WebView) findViewById(R.id.wv_detail);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		wv_detail.loadUrl(BaseConfig.getUri()+"/singlePage/show.do?code=about");
	}
}
