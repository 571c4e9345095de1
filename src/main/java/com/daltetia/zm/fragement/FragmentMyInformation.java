/*
 * Shows and edits the signed-in user's profile. initView wires the views and requests the user
 * info; the "UserInfo" callback fills the views and copies sex, age and phone into F. Each edit
 * sends one field through getUpdateUser with the others blank, and 2 is passed as sex whenever sex
 * is not the field being changed; the name, head-picture, sex, age and city edits all go this way.
 * A successful update reaches UpdateUser, which locks the name field again and broadcasts
 * "UpdateUser". City and phone results arrive as "chooseCity" and "binding" broadcasts from the
 * screens this one opens, and destroy unregisters both receivers.
 */
package com.daltetia.zm.fragement;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.ByteString;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.MImageView;
import com.mdx.framework.widget.getphoto.PopUpdataPhoto;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MCommon;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.object.SortModel;
import com.daltetia.zm.proto.MUserAccount;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FragmentMyInformation extends MFragment {
	private Button btn_back, btn_bianji;
	private RelativeLayout rel_head, rel_age, rel_sex, rel_address, rel_pwd,
			rel_phone, rel_nickname;
	/**
	 * Holds the JPEG bytes of the last picked photo, or null when the file could not be decoded.
	 */
	private byte[] phoneBytes;
	private LinearLayout lin_sex;

	private ImageView iv_bg;
	private TextView tv_cancel, tv_nan, tv_nv, tv_sex, tv_age, tv_address,
			tv_phone, tv_set, tv_tishi, tv_invitation_code;
	private MImageView img; 
	private int sex;

	private EditText et_name;

	/**
	 * Decoded in changeBigPic and shown by UpLoading only after the upload succeeds, so both
	 * methods share this field.
	 */
	private Bitmap bitmap;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_my_message);
		LoadingShow = true;
		initView();
	}
	
	private boolean edit = true;

	void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_bianji = (Button) findViewById(R.id.btn_bianji);
		et_name = (EditText) findViewById(R.id.et_name);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_nv = (TextView) findViewById(R.id.tv_nv);
		tv_nan = (TextView) findViewById(R.id.tv_nan);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_set = (TextView) findViewById(R.id.tv_set);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		tv_invitation_code = (TextView) findViewById(R.id.tv_invitation_code);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		rel_head = (RelativeLayout) findViewById(R.id.rel_head);

		rel_age = (RelativeLayout) findViewById(R.id.rel_age);
		rel_sex = (RelativeLayout) findViewById(R.id.rel_sex);
		rel_address = (RelativeLayout) findViewById(R.id.rel_address);
		rel_phone = (RelativeLayout) findViewById(R.id.rel_phone);
		rel_pwd = (RelativeLayout) findViewById(R.id.rel_pwd);
		rel_nickname = (RelativeLayout) findViewById(R.id.rel_nickname);
		img = (MImageView) findViewById(R.id.img);
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		lin_sex = (LinearLayout) findViewById(R.id.lin_sex);
		// iv_bg and lin_sex are shown together by rel_sex, and a tap on iv_bg or on cancel hides
		// both without saving anything.
		iv_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				iv_bg.setVisibility(View.GONE);
				lin_sex.setVisibility(View.GONE);
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				iv_bg.setVisibility(View.GONE);
				lin_sex.setVisibility(View.GONE);
			}
		});
		tv_nan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Picking male sends 1 and picking female sends 0, the same values UserInfo maps
				// back to these labels.
				tv_sex.setText("男");
				iv_bg.setVisibility(View.GONE);
				lin_sex.setVisibility(View.GONE);
				getUpdateUser("", "", 1, "", "");
			}
		});
		tv_nv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tv_sex.setText("女");
				iv_bg.setVisibility(View.GONE);
				lin_sex.setVisibility(View.GONE);
				getUpdateUser("", "", 0, "", "");
			}
		});
		// The name stays read-only until rel_nickname is tapped, and UpdateUser makes it read-only
		// again after a save.
		et_name.setEnabled(false);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});

		rel_nickname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				et_name.setEnabled(true);
				et_name.setGravity(Gravity.LEFT);
			}
		});
		TextView.OnEditorActionListener on = new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done or Enter submits the name. event may be null for IME actions, hence the check.
				if ((actionId == EditorInfo.IME_ACTION_DONE)
						|| ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					// Only the name is filled in, with 2 as sex and the other fields blank.
					getUpdateUser(et_name.getText().toString(), "", 2, "", "");
					return true;
				}
				return false;
			}
		};
		et_name.setOnEditorActionListener(on);
		rel_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				changeBigPic();
			}
		});
		rel_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 地址
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				// NoTitleAct is told which fragment to host through the "className" extra. This
				// screen listens for a "chooseCity" broadcast that carries the selected city.
				intent.putExtra("className", FragmentChooseCity.class.getName());
				getActivity().startActivity(intent);
			}
		});
		rel_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 绑定手机号
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				// The bound number is expected back as a "binding" broadcast, which bindingphone
				// handles.
				intent.putExtra("className", FragmentBindingPhone.class.getName());
				getActivity().startActivity(intent);
			}
		});
		rel_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 修改密码
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				intent.putExtra("className", FragmentChangePassword.class.getName());
				getActivity().startActivity(intent);
			}
		});

		// 获取当前年月日
		Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
		// Today's date is captured once, when the view is built. Calendar.MONTH counts from 0, the
		// same base as the DatePicker's monthOfYear, so the age comparisons below line up.
		Date mydate = new Date(); // 获取当前日期Date对象
		mycalendar.setTime(mydate);// 为Calendar对象设置时间为当前日期
		nowYear = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
		nowmouth = mycalendar.get(Calendar.MONTH);// 获取这个月
		nowday = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取当前天数
		year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
		month = mycalendar.get(Calendar.MONTH);// 获取这个月
		day = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取当前天数

		rel_age.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens on year, month and day: today at first, then the last picked
				// date, since dateListener overwrites them.
				DatePickerDialog dpd = new DatePickerDialog(getContext(), dateListener, year, month, day);
				dpd.show();
			}
		});

		rel_sex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 性别
				iv_bg.setVisibility(View.VISIBLE);
				lin_sex.setVisibility(View.VISIBLE);
			}
		});
		// The user info is requested before the receivers are registered, and destroy unregisters
		// both receivers.
		getUserInfo();
		registerAppReceiver(chooseCityReceiver, "chooseCity");
		registerAppReceiver(bindingphone, "binding");
	}

	/**
	 * RECEIVER_NOT_EXPORTED can only be passed from API 33, so older releases use the two-argument
	 * overload.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, String action) {
		IntentFilter filter = new IntentFilter(action);
		if (Build.VERSION.SDK_INT >= 33) {
			getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getContext().registerReceiver(receiver, filter);
		}
	}

	// 年
	private int year;
	// 月
	private int month;
	// 日
	private int day;
	/**
	 * Today's year, month and day, set once in initView and compared against the picked date.
	 */
	private int nowYear;
	private int nowmouth;
	private int nowday;

	/**
	 * Opens the photo picker over the window's decor view. A picked image is decoded, compressed
	 * and uploaded as a one-file list, and the "UpLoading" string tells the upload which method to
	 * call back.
	 */
	protected void changeBigPic() {
		PopUpdataPhoto d = new PopUpdataPhoto(getContext(),
				getActivity().getWindow().getDecorView());
		d.setOnReceiverPhoto(new PopUpdataPhoto.OnReceiverPhoto() {
			@Override
			public void onReceiverPhoto(String imgpath, int w, int h) {
				// A null path skips both decode and upload, and a file that is no picture skips the
				// upload.
				if (null != imgpath) {
					bitmap = BitmapFactory.decodeFile(imgpath);
					phoneBytes = bitmap == null ? null : Bitmap2Bytes(bitmap);
					if (null != phoneBytes) {
						MCommon.MFileList.Builder fileList = MCommon.MFileList.newBuilder();
						try {
							MCommon.MFile.Builder file = MCommon.MFile.newBuilder();
							// ByteString.copyFrom copies the array into the protobuf message.
							file.setFile(ByteString.copyFrom(phoneBytes));
							fileList.addFile(file);
						} catch (Exception e) {
							e.printStackTrace();
						}
						ApisFactory.getApiMUploadFile().load(getActivity(), FragmentMyInformation.this, "UpLoading", fileList);
					}
				}
			}
		});
		d.show();
	}

	// 把bitmap转成字节数组
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
		return baos.toByteArray();
	}

	/**
	 * Holds the message returned by the last successful upload, which is then sent as headImg.
	 */
	private String photoId = "";

	/**
	 * The name matches the "UpLoading" string passed to load() in changeBigPic, so keep both in
	 * step. Each success sends the newly returned id as headImg.
	 */
	public void UpLoading(MCommon.MRet.Builder rent, Son son) {
		// Only a zero error together with code 1 counts as success. Any other result keeps the old
		// picture and sends no update.
		if (null != rent && 0 == son.getError()) {
			if (1 == rent.getCode()) {
				photoId = rent.getMsg();
				tv_set.setVisibility(View.GONE);
				img.setVisibility(View.VISIBLE);
				img.setImageBitmap(bitmap);
				getUpdateUser("", photoId, 2, "", "");
			}
		}
	}

	/**
	 * The reply is handled by UserInfo, named by the "UserInfo" string.
	 */
	private void getUserInfo() {
		com.daltetia.zm.proto.ApisFactory.getApiMGetUserInfo().load(getActivity(), this, "UserInfo");
	}

	/**
	 * An empty phone shows the not-set label, hides the password row and leaves phone binding
	 * enabled; a set phone does the reverse and shows the hint. Sex 1 shows male, 0 female and 2
	 * not set, and any other value leaves the label as it was.
	 */
	public void UserInfo(MUserAccount.MMe.Builder rent, Son son) {
		if (null != rent && 0 == son.getError()) {
			F.msex = rent.getSex() + "";
			F.mage = rent.getAgeGroup();
			F.mphone = rent.getPhone();
			if (TextUtils.isEmpty(rent.getPhone())) {
				tv_phone.setText("未设置");
				rel_pwd.setVisibility(View.GONE);
				rel_phone.setEnabled(true);
				tv_tishi.setVisibility(View.GONE);
			} else {
				tv_phone.setText(rent.getPhone());
				rel_pwd.setVisibility(View.VISIBLE);
				rel_phone.setEnabled(false);
				tv_tishi.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(rent.getAgeGroup())) {
				tv_age.setText("未设置");
			} else {
				tv_age.setText(rent.getAgeGroup());
			}
			if (TextUtils.isEmpty(rent.getHeadImg())) {
				tv_set.setVisibility(View.VISIBLE);
				img.setVisibility(View.GONE);
			} else {
				tv_set.setVisibility(View.GONE);
				img.setVisibility(View.VISIBLE);
				img.setObj(rent.getHeadImg());
			}
			et_name.setText(rent.getName());
			tv_address.setText(rent.getCity());
			tv_invitation_code.setText(rent.getRecommendCode());
			sex = rent.getSex();
			switch (rent.getSex()) {
			case 1:
				tv_sex.setText("男");
				break;
			case 0:
				tv_sex.setText("女");
				break;
			case 2:
				tv_sex.setText("未设置");
				break;
			default:
				break;
			}
		}
	}

	// 获得修改信息
	private void getUpdateUser(String name, String headImg,
			double sex, String ageGroup, String areaCode) {
		com.daltetia.zm.proto.ApisFactory.getApiMUpdateUser().load(getActivity(), this,
				"UpdateUser", name, headImg, sex, ageGroup, areaCode);
	}

	/**
	 * A successful save locks and right-aligns the name field and shows a toast. It then
	 * broadcasts "UpdateUser" with what set to 1.
	 */
	public void UpdateUser(MUserAccount.MMe.Builder rent, Son son) {
		if (null != rent && 0 == son.getError()) {
			et_name.setEnabled(false);
			et_name.setGravity(Gravity.RIGHT);
			
			Toast.makeText(getContext(), "用户信息已更新", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setAction("UpdateUser");
			intent.putExtra("what", 1);
			getContext().sendBroadcast(intent);
		}
	}

	/**
	 * Holds the code of the city most recently received from the chooser, which is then sent as
	 * areaCode.
	 */
	private String cityCode = null;
	private BroadcastReceiver chooseCityReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("chooseCity")) {
				// The "what" extra must be a SortModel: its name is shown and its code is saved.
				SortModel s = (SortModel) intent.getSerializableExtra("what");
				tv_address.setText(s.getName());
				cityCode = s.getCitycode();
				getUpdateUser("", "", 2, "", cityCode);
			}
		}
	};

	@Override
	protected void destroy() {
		// Both receivers registered in initView are removed here.
		getActivity().unregisterReceiver(chooseCityReceiver);
		getActivity().unregisterReceiver(bindingphone);
	}

	private BroadcastReceiver bindingphone = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("binding")) {
				// The string in "what" is the bound phone number. It produces the same row state
				// that UserInfo shows for a set phone, and it is stored in F.mphone.
				String s = intent.getStringExtra("what");
				tv_phone.setText(s);
				rel_pwd.setVisibility(View.VISIBLE);
				rel_phone.setEnabled(false);
				tv_tishi.setVisibility(View.VISIBLE);
				F.mphone = s;
			}
		}
	};
	/**
	 * The picked date is stored and turned into an age. For a year 30 back, iAge starts at 29 and
	 * becomes 30 once this year's birthday is reached: either the current month is later, or it is
	 * the same month and nowday >= day.
	 */
	private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			year = myyear;
			month = monthOfYear;
			day = dayOfMonth;
			int iAge = 0;// 年龄
			if (nowYear > year) {
				iAge = (nowYear - year) - 1;
				if (nowmouth > month) {
					iAge++;
				} else if (nowmouth == month) {
					if (nowday >= day) {
						iAge++;
					}
				}

			} else if (nowYear == year) {
				// A same-year date not after today counts as 1; a later one only shows a toast.
				if (nowmouth < month) {
					Toast.makeText(getContext(), "你选择的时间大于当前时间", Toast.LENGTH_SHORT).show();
				} else {
					if (nowmouth == month && nowday < day) {
						Toast.makeText(getContext(), "你选择的时间大于当前时间", Toast.LENGTH_SHORT)
								.show();
					} else {
						iAge++;
					}
				}
			} else {
				Toast.makeText(getContext(), "你选择的时间大于当前时间", Toast.LENGTH_SHORT).show();
			}
			// An age of 0 comes either from a date after today, which has already shown its toast,
			// or from less than one full year. Both cases are shown and sent as 1.
			if (iAge==0){
				tv_age.setText("1");
				getUpdateUser("", "", 2, "1", "");

			}else{
			tv_age.setText(iAge + "");
			getUpdateUser("", "", 2, iAge + "", "");

			}
			
		}
	};
}
