/*
 * Lists the user's cash coupons. create lays out the screen and asks for MMyCashList with type
 * 1.0, passing itself as parent. The MMyCashList handler then fills the list from the reply and
 * shows the empty note when the reply holds no coupons.
 */
package com.daltetia.shoppingcar.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.ada.MyCashCouponAda;
import com.daltetia.shoppingcar.widget.ItemCartHeadLayout;
import com.mdx.framework.activity.MActivity;
import com.mdx.framework.server.api.Son;

/** My cash coupons, to pay with: a tap hands the coupon to PayTypeAct. */
public class MyCashCouponAct extends MActivity {
    private ListView mlistv;
    private TextView tv_empty;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.act_mycashcoupon);
        ItemCartHeadLayout head = (ItemCartHeadLayout) findViewById(R.id.head);
        head.setTitle("我的现金券");
        head.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mlistv = (ListView) findViewById(R.id.mycashcoupon_listv);
        tv_empty = (TextView) findViewById(R.id.mycashcoupon_tvempty);
        ApisFactory.getApiMMyCashList().load(getActivity(), this, "MMyCashList", 1.0);
    }

    public void MMyCashList(Son son) {
        // A failed call or a missing build leaves the list and the empty note as they were.
        if (son.getError() != 0 || son.getBuild() == null) {
            return;
        }
        // The reply's build is cast to MCouponList.Builder. Its list builders go straight to the
        // adapter, and tv_empty shows only when the count is 0.
        MShopCart.MCouponList.Builder builder = (MShopCart.MCouponList.Builder) son.getBuild();
        tv_empty.setVisibility(builder.getListCount() == 0 ? View.VISIBLE : View.GONE);
        mlistv.setAdapter(new MyCashCouponAda(this, builder.getListBuilderList()));
    }
}
