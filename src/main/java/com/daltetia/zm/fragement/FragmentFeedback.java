/*
 * Lets the user type feedback and send it to the server. The submit button rejects empty text with
 * a toast and otherwise sends it through ApiMFeedback. A successful reply shows a confirmation
 * dialog that closes the activity when acknowledged, while the back button closes it at once.
 */
package com.daltetia.zm.fragement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.daltetia.common.proto.MCommon;
import com.daltetia.zhimar.R;
import com.daltetia.zm.proto.ApisFactory;

/**
 * 意见反馈
 */
public class FragmentFeedback extends MFragment {
    private Button btn_back,
            btn_submit;
    private EditText et_content;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_feedback);
        initView();
    }

    void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        et_content = (EditText) findViewById(R.id.et_content);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length text is rejected; text made only of spaces passes and is sent
                // as typed.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    Toast.makeText(getContext(), "请输入反馈内容", Toast.LENGTH_SHORT).show();
                } else {
                    getFeedback(et_content.getText().toString());
                }
            }
        });
    }

    private void getFeedback(String dsc) {
        // The "Feedback" argument matches the public method Feedback below, which takes the reply
        // and its status.
        ApisFactory.getApiMFeedback().load(getActivity(), this, "Feedback", dsc);
    }

    /**
     * A null reply or non-zero error returns without any message, leaving the screen open so the
     * user can submit again.
     */
    public void Feedback(MCommon.MRet.Builder rent, Son son) {
        if (rent == null || son.getError() != 0)
            return;
        if (rent != null && son.getError() == 0) {
            submit();
        }
    }

    private void submit() {
        // The dialog cannot be cancelled by the back key or an outside tap. Its OK button, which
        // dismisses it and finishes the activity, is the only way out.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("提交成功，请耐心等待");
        builder.setTitle("温馨提示");
        // dialog参数设置
        builder.setCancelable(false);
        // 设置正面按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }
        });

        // 创建dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
