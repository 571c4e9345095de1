/*
 * Shows a web page in a WebView with JavaScript and zoom enabled. The address comes from the
 * hosting activity's "uri" extra, and relative addresses are resolved against the server base from
 * BaseConfig. Nothing loads when the extra is missing.
 */
package com.daltetia.zm.fragement;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.config.BaseConfig;
import com.daltetia.zhimar.R;

public class FragmentDetails extends MFragment {

	private Button btn_back;
	private WebView wv_detail;
	private String uri = null;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_webview);
		LoadingShow = true;

		initView();
	}

	void initView() {
		wv_detail = (WebView) findViewById(R.id.wv_detail);
		WebSettings webseting = wv_detail.getSettings();
		webseting.setJavaScriptEnabled(true);
		webseting.setSupportZoom(true);
		wv_detail.requestFocus();

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		uri = getActivity().getIntent().getStringExtra("uri");
		if (uri != null) {
			// Any address starting with "http", which includes "https", loads unchanged;
			// otherwise, for example, "/news/1.html" becomes BaseConfig.getUri() + "/news/1.html".
			if (uri.startsWith("http")) {
				wv_detail.loadUrl(uri);
			} else {
				// 相对地址拼接服务器地址
				uri = BaseConfig.getUri() + uri;
				wv_detail.loadUrl(uri);
			}
		}

		WebViewClient wvc = new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		};
		// Setting a WebViewClient keeps links tapped in the page loading inside this WebView
		// rather than handing them to another app.
		wv_detail.setWebViewClient(wvc);

	}
}
