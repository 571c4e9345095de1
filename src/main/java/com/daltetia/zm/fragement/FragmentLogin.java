/*
 * Signs a user in either with phone and password or with a fast login that sends only the platform
 * name "android". When error-free, both results copy the returned id and verify value into
 * F.UserId and F.Verify, call F.Login, open FrameFragment in IndexAct and finish the current
 * activity. The password login also stores a hash of the password in shared preferences.
 */
package com.daltetia.zm.fragement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.commons.verify.Md5;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Helper;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.MUserAccount;

public class FragmentLogin extends MFragment {
	private EditText et_phone,et_pwd;
	private Button btn_login,btn_fast_login;


	@Override
	protected void create(Bundle arg0) {
		setContentView(R.layout.frg_login);
		LoadingShow = true;
		initView();
	}

	void initView() {
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_fast_login = (Button) findViewById(R.id.btn_fast_login);
		
		btn_fast_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFastLogin();
			}
		});
		
		btn_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The phone is checked before the password, so with both empty only the account
				// prompt shows; the text is not trimmed, so spaces count as input.
				if (TextUtils.isEmpty(et_phone.getText().toString())) {
					Toast.makeText(getContext(), "请输入账号", Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(et_pwd.getText().toString())) {
					Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
				}else {
					try {
						// The password is hashed with Md5.md5 before it is sent. If hashing or the
						// request throws, the stack trace is printed and the user sees no message.
						getLogin(et_phone.getText().toString(),Md5.md5(et_pwd.getText().toString()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	
	}
	
	private void getFastLogin(){
		ApisFactory.getApiMFastLogin().load(getActivity(), this, "FastLogin", "android");
	}
	
	public void FastLogin(MUserAccount.MAccount.Builder rent, Son son) {
		// A null or failed result does nothing, leaving the user on this screen.
		if (rent == null||son.getError() != 0)
			return;
		F.UserId = rent.getId();
		F.Verify = rent.getVerify();
		F.Login(rent.getId(), rent.getVerify());
		Helper.startActivity(getContext(), FrameFragment.class, IndexAct.class);
		getActivity().finish();
	}
	
	private void getLogin(String account,String password){
		ApisFactory.getApiMLogin().load(getActivity(), this, "Login", account,password, "android");
	}
	
	public void Login(MUserAccount.MAccount.Builder rent, Son son) {
		// A null or failed result does nothing, and the typed fields stay as they are.
		if (rent == null||son.getError() != 0)
			return;
		F.UserId = rent.getId();
		F.Verify = rent.getVerify();
		
		/**保存登录密码 (its MD5)**/
		SharedPreferences sp = getActivity().getSharedPreferences("isfrist", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Reads et_pwd when the response arrives, so any edit made while the request was pending
		// is what gets hashed and saved.
		editor.putString("pwd", Md5.mD5(et_pwd.getText().toString()));
		editor.commit();
		
		F.Login(rent.getId(), rent.getVerify());
		Helper.startActivity(getContext(), FrameFragment.class, IndexAct.class);
		getActivity().finish();
	}

}
