/*
 * Asks for the user's profile when created, then shows the recommendation code from the answer and
 * keeps it for sharing. The share button sends that code as plain text through the system chooser.
 * Until an answer with no error arrives, code stays null and the button does nothing. The back
 * button closes the activity.
 */
package com.daltetia.zm.fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daltetia.zhimar.R;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.MUserAccount;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;

/** Share with friends: shows my invitation code and shares it. */
public class FragmentShareFriend extends MFragment {
    private TextView tv_invitation_code;
    private String code;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_share_friend);
        tv_invitation_code = (TextView) findViewById(R.id.tv_invitation_code);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (code == null) {
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                // The share_text resource formats the code into the message.
                send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, code));
                startActivity(Intent.createChooser(send, "分享给好友"));
            }
        });
        // "UserInfo" matches the name of the method below, which takes the answer's builder and
        // Son.
        ApisFactory.getApiMGetUserInfo().load(getActivity(), this, "UserInfo");
    }

    public void UserInfo(MUserAccount.MMe.Builder builder, Son son) {
        // A missing builder or a nonzero error leaves both the code and the text unchanged.
        if (builder == null || son.getError() != 0) {
            return;
        }
        code = builder.getRecommendCode();
        tv_invitation_code.setText(code);
    }
}
