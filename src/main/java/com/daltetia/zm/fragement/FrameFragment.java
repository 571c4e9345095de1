/*
 * Builds the main frame with bottom tabs. A checked radio button is mapped through TAB_IDS to a
 * tab index, and showTab hides the current tab and shows the chosen one. Tabs are found by their
 * tag or made on first use, then cached in tabs and never removed, so each keeps its state.
 * current holds the shown index and starts at -1, so the first showTab hides nothing.
 */
package com.daltetia.zm.fragement;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.daltetia.zhimar.R;
import com.mdx.framework.activity.MFragment;

/**
 * The main frame: the bottom bar switches between the five tabs 首页, 兑换, 购物车, 我的 and 更多,
 * each made once and kept.
 */
public class FrameFragment extends MFragment {
    /**
     * The order of these ids is the tab index, and it matches the cases in newTab.
     */
    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_cash, R.id.rb_cart, R.id.rb_mine,
            R.id.rb_more};
    private final MFragment[] tabs = new MFragment[TAB_IDS.length];
    private int current = -1;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_frame);
        setId("FrameFragment");
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_tab);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
        // Shows the first tab without waiting for a check event.
        showTab(0);
    }

    private MFragment newTab(int index) {
        switch (index) {
        case 0:
            return new Fragment1();
        case 1:
            return new Fragment2();
        case 2:
            return new Fragment3();
        case 3:
            return new Fragment4();
        // Any index past 3 falls here; TAB_IDS has five entries, so that can only be index 4.
        default:
            return new Fragment5();
        }
    }

    private void showTab(int index) {
        // Checking the tab that is already shown does nothing.
        if (index == current) {
            return;
        }
        if (tabs[index] == null) {
            // A tab the system restored is shown again, not added a second time.
            tabs[index] = (MFragment) getFragmentManager().findFragmentByTag("tab" + index);
        }
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            // The tag "tab" plus the index, such as "tab2", is what the lookup above searches for.
            transaction.add(R.id.framelayout, tabs[index], "tab" + index);
        }
        transaction.commit();
        // Set after the commit so the next switch hides this tab.
        current = index;
    }
}
