/*
 * Shows no dialog itself: show hands the ErrorMsg stored by setMsg, or null if setMsg was never
 * called, to F.toLogin with the constructor's context, and dismiss does nothing.
 */
package com.daltetia.zm.dialog;

import android.content.Context;

import com.mdx.framework.prompt.ErrorPrompt;
import com.mdx.framework.server.api.ErrorMsg;
import com.daltetia.zm.F;

public class NoLoginError implements ErrorPrompt {
	private Context context;

	public NoLoginError(Context context) {
		this.context = context;
	}

	private ErrorMsg errorMsg;

	@Override
	public void setMsg(ErrorMsg msg) {
		this.errorMsg = msg;
	}

	@Override
	public void show() {
		F.toLogin(context,errorMsg);
		
	}

	@Override
	public void dismiss() {

	}
}
