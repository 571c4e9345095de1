package com.mdx.framework.activity;

import android.os.Bundle;

import com.mdx.framework.R;

/** Hosts the MFragment named by the "className" extra, without a title bar. */
public class NoTitleAct extends BaseActivity {

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.default_act_main);
    }
}
