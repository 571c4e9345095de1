/*
 * Shows a reward screen built from the launching intent's extras "value", "buttonName" and
 * "detailurl". The continue button closes the video screen and two earlier named fragments along
 * with this activity. The exchange button opens a details page when a URL was given, and back
 * closes only this activity.
 */
package com.daltetia.zm.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;

/**
 * 获得积分
 */
public class FragmentGainPoints extends MFragment {
    private Button btn_exchange, // 兑换积分
            btn_continue, // 继续任务
            btn_back;
    private TextView tv_credit; // 恭喜你获得xx元现金奖励
    private String credit;  // 显示积分
    private String buttonName = null; // 按钮名称
    private String detailurl = null; // 详情地址

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_gain_points);
        initView();
    }

    void initView() {
        tv_credit = (TextView) findViewById(R.id.tv_credit);
        btn_exchange = (Button) findViewById(R.id.btn_exchange);
        btn_continue = (Button) findViewById(R.id.btn_continue);
        btn_back = (Button) findViewById(R.id.btn_back);

        // Any of these extras may be missing and then reads as null; each one is checked before
        // use below.
        credit = getActivity().getIntent().getStringExtra("value");
        buttonName = getActivity().getIntent().getStringExtra("buttonName");
        detailurl = getActivity().getIntent().getStringExtra("detailurl");

        // A missing label falls back to the default exchange text.
        if (buttonName != null) {
            btn_exchange.setText(buttonName);
        } else {
            btn_exchange.setText("兑换积分");
        }
        // With no "value" extra, the text view keeps the layout's own text.
        if (credit != null) {
            tv_credit.setText("恭喜你获得" + credit + "元现金奖励");
        }

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the video screen, if one is open, and the two named fragments before this
                // activity, so continuing leaves all of those screens.
                if (FragmentVideo.instance != null)
                    FragmentVideo.instance.finish();
                F.closeFragement("FragmentAnswerQuestion");
                F.closeFragement("FragmentImage");
                getActivity().finish();

            }
        });
        // Without "detailurl" the exchange button gets no click listener, so tapping it does
        // nothing.
        if (detailurl != null) {
            btn_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens FragmentDetails inside a NoTitleAct and passes the URL as "uri"; this
                    // activity stays open beneath it.
                    Intent iAct = new Intent(getContext(), NoTitleAct.class);
                    iAct.putExtra("className", FragmentDetails
                            .class.getName());
                    iAct.putExtra("uri", detailurl);
                    getContext().startActivity(iAct);
                }
            });
        }


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike continue, back closes only this activity and leaves the earlier screens
                // open.
                getActivity().finish();
            }
        });
    }
}
