/*
 * Binds a phone number to the account in three server round trips, each started by a load call on
 * an ApisFactory API that passes the name of the public handler method below. Requesting a code
 * leads to GetMobileMsg, whose success starts a one-second countdown on the code label. Submitting
 * first checks the code through CheckMobileMsg, and only that check's success sends the bind
 * request. The bind handler's success stores the hashed password, broadcasts the number and closes
 * the activity. The countdown's Handler and Runnable are kept in fields so destroy can cancel
 * pending ticks.
 */
package com.daltetia.zm.fragement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.commons.verify.Md5;
import com.mdx.framework.server.api.Son;
import com.daltetia.common.proto.MCommon;
import com.daltetia.zhimar.R;
import com.daltetia.zm.proto.ApisFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentBindingPhone extends MFragment {

    private EditText et_phone = null;
    private EditText et_code = null;
    private EditText et_pwd = null;
    private EditText et_recommend_code = null;
    private TextView tv_get_code = null;
    private Button btn_submit = null;
    private Button btn_back = null;

    /**
     * Seconds left before the code label can be tapped again; reset to 60 on each successful code
     * request and counted down by the runnable in doTimer1.
     */
    private int times = 60;
    /**
     * Kept as fields so destroy can remove the tick posted by the latest countdown.
     */
    private Handler handler;
    private Runnable runnable;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_binding_phone);
        initView();
    }

    void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_recommend_code = (EditText) findViewById(R.id.et_recommend_code);
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_back = (Button) findViewById(R.id.btn_back);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, so an empty field shows the first prompt and the
                // isMobileNum format check only sees non-empty input.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (!isMobileNum(et_phone.getText().toString())) {
                    Toast.makeText(getContext(), "请输入合法的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    getGetMobileMsg(et_phone.getText().toString(), 1);
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in the order phone, code, password; the phone format and the
                // recommend code are not checked on submit.
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    Toast.makeText(getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_code.getText().toString())) {
                    Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_pwd.getText().toString())) {
                    Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    // The code text is parsed to an int before the check request, so non-digit
                    // input throws NumberFormatException inside this handler and nothing is sent.
                    getCheckMobileMsg(et_phone.getText().toString(), Integer.parseInt(et_code.getText().toString()));
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getGetMobileMsg(String mobile, double type) {
        // The reply is handled by GetMobileMsg below, named by the string argument; type 1 is
        // passed through as given.
        ApisFactory.getApiMGetMobileMsg().load(getActivity(), this, "GetMobileMsg", mobile, type);
    }

    public void GetMobileMsg(MCommon.MRet.Builder ret, Son son) {
        // A reply counts as success only when it exists, the transport reported no error and the
        // server code is 0; otherwise nothing changes and the label stays tappable.
        if (ret != null && son.getError() == 0 && ret.getCode() == 0) {
            times = 60;
            doTimer1();
            Log.e(">>>>>>>>>>>>>>>>>>>>>>>>", ret.getMsg());
        }

    }

    /**
     * 验证验证码
     */
    private void getCheckMobileMsg(String mobile, double code) {
        ApisFactory.getApiMCheckMobileMsg().load(getActivity(), this, "CheckMobileMsg", mobile, code);
    }

    /**
     * Runs the bind step only after the code check succeeds. The password is sent as its MD5 hash,
     * and any exception from hashing or the request is printed and the bind is skipped.
     */
    public void CheckMobileMsg(MCommon.MRet.Builder ret, Son son) {
        if (ret != null && son.getError() == 0 && ret.getCode() == 0) {
            try {
                getBindPhone(et_phone.getText().toString(), Md5.md5(et_pwd.getText().toString()),et_code.getText().toString(),et_recommend_code.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定手机号
     */
    private void getBindPhone(String mobile, String pwd , String autocode , String promotionCode) {
        ApisFactory.getApiMBindPhone().load(getActivity(), this, "BindPhone", mobile, pwd , autocode , promotionCode);
    }

    public void BindPhone(MCommon.MRet.Builder ret, Son son) {
        if (ret != null && son.getError() == 0 && ret.getCode() == 0) {
            // Stores the hashed password under "pwd" in the "isfrist" preferences. It then
            // broadcasts action "binding" with the number under "what" before this activity
            // closes.
            SharedPreferences preferences = getActivity().getSharedPreferences("isfrist", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("pwd", Md5.mD5(et_pwd.getText().toString()));
            editor.commit();
            Intent intent = new Intent();
            intent.setAction("binding");
            intent.putExtra("what", et_phone.getText().toString());
            getContext().sendBroadcast(intent);
            getActivity().finish();
        }
    }

    /**
     * 判断是否合法的手机号
     */
    public static boolean isMobileNum(String mobiles) {

        // Matches exactly 11 digits that start with 1 and whose second digit is 3 to 9. A string
        // starting "13" followed by nine more digits matches; one starting "12", or one with only
        // 10 digits, does not.
        Pattern p = Pattern
                .compile("^1[3-9]\\d{9}$");
        Matcher m = p.matcher(mobiles);

        return m.matches();
    }



    /**
     * 启动60秒倒计时
     */
    private void doTimer1() {
        // The first run is immediate: times drops from 60 to 59, the label shows "(59)" and is
        // disabled. Each later run, one second apart, lowers it by one. The run after "(0)" finds
        // times at 0, restores the plain text and re-enables the label, about 60 seconds after the
        // start.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (times > 0) {
                    times--;
                    tv_get_code.setText("获取验证码(" + times + ")");
                    tv_get_code.setClickable(false);
                    handler.postDelayed(this, 1000);
                } else if (times == 0) {
                    tv_get_code.setClickable(true);
                    tv_get_code.setText("获取验证码");
                }
            }
        };
        handler.post(runnable);
    }

    /** The countdown stops with the screen. */
    @Override
    protected void destroy() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
