/*
 * Shows the disclaimer as a web page. The WebView loads the fixed path /version/privacy.html
 * appended to the server base from BaseConfig, and the back button closes the hosting activity.
 */
package com.daltetia.zm.fragement;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.config.BaseConfig;
import com.daltetia.zhimar.R;

//免责声明
public class FragmentDisclaimerInformation extends MFragment {

	private Button btn_back;
	private WebView wv_information;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_disclaimer_information);
		LoadingShow = true;

		initView();
	}

	void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		wv_information = (WebView) findViewById(R.id.wv_information);
		wv_information
				.loadUrl(BaseConfig.getUri() + "/version/privacy.html");
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}
}
