/*
 * Order-list page, itself a fragment, that pages through six OrderListFragment instances and keeps
 * a row of radio buttons in step with the pager. Picking a radio button moves the pager to the
 * matching page, and swiping checks the radio button at the same child position. The header is set
 * up but hidden.
 */
package com.daltetia.shoppingcar.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.widget.MViewPager;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.fragment.OrderListFragment;
import com.daltetia.shoppingcar.widget.ItemCartHeadLayout;

import java.util.ArrayList;

public class OrderListAct extends MFragment implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {
    private ItemCartHeadLayout head;
    private MViewPager mMViewPager;
    private RadioGroup orderlist_radiog;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.act_orderlist);
        head = (ItemCartHeadLayout) findViewById(R.id.head);
        head.setTitle("订单列表");
        head.setVisibility(View.GONE);
        head.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mMViewPager = (MViewPager) findViewById(R.id.frame_content);
        orderlist_radiog = (RadioGroup) findViewById(R.id.orderlist_radiog);
        orderlist_radiog.setOnCheckedChangeListener(this);
        mMViewPager.setOnPageChangeListener(this);
        // The page order here must match both the child order of the radio group and the indices
        // in onCheckedChanged; the sixth page is built with 6, not 5.
        fragments.add(new OrderListFragment(0));
        fragments.add(new OrderListFragment(1));
        fragments.add(new OrderListFragment(2));
        fragments.add(new OrderListFragment(3));
        fragments.add(new OrderListFragment(4));
        fragments.add(new OrderListFragment(6));
        // Uses the activity's fragment manager, not a child manager.
        mMViewPager.setAdapter(new MFragmentAdapter(getActivity().getSupportFragmentManager()));
    }

    /**
     * Initialised when the object is built, so it is already an empty list when create adds the
     * pages.
     */
    protected ArrayList<MFragment> fragments = new ArrayList<MFragment>();

    public class MFragmentAdapter extends FragmentPagerAdapter {
        public MFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clears the page's view before the base class removes the page.
            MFragment mf = (MFragment) object;
            mf.clearView();
            super.destroyItem(container, position, object);
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The listener is removed while checking so onCheckedChanged does not call setCurrentItem
        // again for the page just selected. This assumes radio child i matches page i.
        orderlist_radiog.setOnCheckedChangeListener(null);
        orderlist_radiog.check(orderlist_radiog.getChildAt(position).getId());
        orderlist_radiog.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio id to a page index from 0 to 5; an unknown id leaves the pager where it
        // is.
        if (checkedId == R.id.orderlist_rdiobtnall) {
            mMViewPager.setCurrentItem(0);
        } else if (checkedId == R.id.orderlist_rdiobtndaifukuan) {
            mMViewPager.setCurrentItem(1);
        } else if (checkedId == R.id.orderlist_rdiobtndaifahuo) {
            mMViewPager.setCurrentItem(2);
        } else if (checkedId == R.id.orderlist_rdiobtndaishouhuo) {
            mMViewPager.setCurrentItem(3);
        } else if (checkedId == R.id.orderlist_rdiobtndaipingjia) {
            mMViewPager.setCurrentItem(4);
        } else if (checkedId == R.id.orderlist_rdiobtntuikuan) {
            mMViewPager.setCurrentItem(5);
        }
    }
}
