/*
 * Shows a loading dialog with a spinning image and a text line, using the loading_dialog style.
 * The constructor inflates dialog_default, finds the image and text views and loads the animation.
 * onStart replays the animation on each show. setText and setMessage write to the same text view,
 * and setMessage returns the dialog for chaining.
 */
package com.daltetia.zm.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltetia.zhimar.R;

public class DefaultDialog extends Dialog {
	private TextView tipTextView; // 提示文字
	private Animation hyperspaceJumpAnimation;
	private ImageView spaceshipImage;

	public DefaultDialog(Context context) {
		super(context, R.style.loading_dialog);
		setContentView(R.layout.dialog_default);
		LinearLayout layout = (LinearLayout) findViewById(R.id.dialog_view); // 加载布局
		spaceshipImage = (ImageView) findViewById(R.id.img);
		tipTextView = (TextView) findViewById(R.id.tipTextView);
		// 用于对话框显示时的动画效果
		hyperspaceJumpAnimation = (Animation) AnimationUtils.loadAnimation(
				context,
				R.anim.loading_animation);
		// Animation跳转动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		// Reinstalls the dialog_view layout as the content view with fill-parent parameters so it
		// fills the dialog window.
		setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Restarting here keeps the image spinning when the dialog is dismissed and shown again.
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
	}

	/**
	 * 设置提示文字
	 * 
	 * @param strings
	 */
	public void setText(String strings) {
		tipTextView.setText(strings); // 设置加载信息
	}

	public DefaultDialog setMessage(CharSequence message) {
		tipTextView.setText(message);
		return this;
	}

}
