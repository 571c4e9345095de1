/*
 * Lets the user change the password. initView reads the stored password hash from the "isfrist"
 * preferences. The submit button checks the three fields in order and, if all pass, sends the old
 * and new hashes through the change-password api. The reply arrives in ChangePassword, which on
 * success closes the screen and saves the new hash as the one to compare against next time.
 */
package com.daltetia.zm.fragement;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.commons.verify.Md5;
import com.mdx.framework.server.api.Son;
import com.daltetia.common.proto.MCommon;
import com.daltetia.zhimar.R;
import com.daltetia.zm.proto.ApisFactory;

//修改密码
public class FragmentChangePassword extends MFragment {

	private Button btn_back;
	private Button btn_submit;
	private EditText et_old_pwd;
	private EditText et_new_pwd;
	private EditText et_confirm_pwd;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_change_password);
		LoadingShow = true;

		initView();

	}

	void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in a fixed order and stop at the first failure with a toast: old
				// password empty, its hash not matching oldpwd, new password empty, confirmation
				// empty, then new and confirmation differing.
				if (TextUtils.isEmpty(et_old_pwd.getText().toString())) {

					Toast.makeText(getContext(), "请输入原密码", Toast.LENGTH_SHORT)
							.show();

				} else if (!Md5.mD5(et_old_pwd.getText().toString()).equals(oldpwd)) {

					Toast.makeText(getContext(), "请输入原密码不正确",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(et_new_pwd.getText().toString())) {
					Toast.makeText(getContext(), "请输入新密码", Toast.LENGTH_SHORT)
							.show();

				} else if (TextUtils.isEmpty(et_confirm_pwd.getText()
						.toString())) {
					Toast.makeText(getContext(), "请再次输入密码",
							Toast.LENGTH_SHORT).show();
				} else if (!et_new_pwd.getText().toString()
						.equals(et_confirm_pwd.getText().toString())) {
					Toast.makeText(getContext(), "两次输入的密码不一致",
							Toast.LENGTH_SHORT).show();

				} else {
					// Reached only once all checks pass; any exception from hashing or sending is
					// printed and the screen stays open.
					try {
						getChangePassword(
								Md5.md5(et_old_pwd.getText().toString()),
								Md5.md5(et_new_pwd.getText().toString()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
		// 得到原密码 (its MD5, as saved at login)
		oldpwd = getActivity().getSharedPreferences("isfrist", Activity.MODE_PRIVATE).getString(
				"pwd", "");
	}

	/**
	 * Stored hash of the current password, set at the end of initView; it is the empty string when
	 * nothing was saved under "pwd".
	 */
	private String oldpwd = null;

	// 修改密码
	private void getChangePassword(String oldPwd, String newPwd) {
		// The "ChangePassword" string names the callback method below that receives the server
		// reply.
		ApisFactory.getApiMChangePassword().load(getActivity(), this,
				"ChangePassword", oldPwd, newPwd);
	}

	public void ChangePassword(MCommon.MRet.Builder ret, Son son) {
		if (ret != null) {
			// Only a non-null reply with error code 0 counts as success; otherwise this method
			// shows nothing and leaves the screen and the saved hash unchanged.
			if (son.getError() == 0) {
				Toast.makeText(getContext(), "密码修改成功", Toast.LENGTH_SHORT)
						.show();
				// 关闭activity
				getActivity().finish();
				// Saving the new hash keeps the stored value in step with the server, so a later
				// change on this device checks against the right old password.
				SharedPreferences mySharedPreferences = getActivity()
						.getSharedPreferences("isfrist", Activity.MODE_PRIVATE);
				// 实例化SharedPreferences.Editor对象
				SharedPreferences.Editor editor = mySharedPreferences.edit();
				// 用putString的方法保存数据
				editor.putString("pwd", Md5.mD5(et_new_pwd.getText().toString()));
				// 提交当前数据
				editor.commit();
			}
		}
	}
}
