/*
 * Shows one order's details and lets the user act on it according to its state. create reads the
 * order id and two flags from the launching Intent, binds the views, then requests the order; the
 * reply arrives in MOrderInfo, which fills the views, picks which buttons show for the state,
 * rebuilds the goods list and keeps the order in builderInfo. Every button action reads
 * builderInfo, so it needs a successful load first. Cancel, refund, delete and confirm send an
 * update request whose reply goes to MUpdateOrder, which notifies the order lists and closes the
 * screen. onRestart reloads the order whenever the user comes back.
 */
package com.daltetia.shoppingcar.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.MActivity;
import com.mdx.framework.server.api.Son;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.MShopCart;
import com.daltetia.common.proto.apis.ApiMOrderInfo;
import com.daltetia.common.proto.apis.ApiMUpdateOrder;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.ada.ItemMyOrderGoodsAda;
import com.daltetia.shoppingcar.widget.ItemCartHeadLayout;

public class MyOrderInfoAct extends MActivity implements View.OnClickListener {
    private ItemCartHeadLayout head;
    private Button btn_cancle, btn_confirm, btn_delete, btn_pay, btn_tuikuan;
    /**
     * Used for the first load and again on each restart.
     */
    private ApiMOrderInfo apiorderinfo;
    private LinearLayout llayout_allgoods;
    private String mid;
    private ItemMyOrderGoodsAda ada;
    private TextView tv_address, tv_kuaidi, tv_ddh, tv_name, tv_phone,
            tv_quanma, tv_tjsj, tv_zongjia, tv_zt, tv_storename;
    private ApiMUpdateOrder apiupdate;
    /**
     * Last order loaded by MOrderInfo; null until the first successful reply, and read by every
     * button action.
     */
    private MShopCart.MOrder.Builder builderInfo;
    /**
     * Both come from the launching Intent and default to 0; goodsType decides whether the
     * coupon-code row is shown, and commentStatus is passed to the goods adapter.
     */
    private int commentStatus, goodsType;
    private RelativeLayout relayout_quanma;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.act_myorderinfo);
        // The id may be null if the caller left it out; it is passed to the request unchecked.
        this.mid = getIntent().getStringExtra("mid");
        this.commentStatus = getIntent().getIntExtra("status", 0);
        this.goodsType = getIntent().getIntExtra("type", 0);
        initView();
        apiorderinfo = ApisFactory.getApiMOrderInfo();
        // "MOrderInfo" matches the name of the method below that handles this reply.
        apiorderinfo.load(getActivity(), this, "MOrderInfo", mid);
    }

    public void initView() {
        head = (ItemCartHeadLayout) findViewById(R.id.head);
        head.setTitle("订单详情");
        head.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyOrderInfoAct.this.finish();
            }
        });

        tv_address = (TextView) findViewById(R.id.myorderinfo_tvaddress);
        tv_kuaidi = (TextView) findViewById(R.id.myorderinfo_tvkuaidi);
        tv_ddh = (TextView) findViewById(R.id.myorderinfo_tvdingdanhao);
        tv_name = (TextView) findViewById(R.id.myorderinfo_tvname);
        tv_phone = (TextView) findViewById(R.id.myorderinfo_tvphone);
        tv_quanma = (TextView) findViewById(R.id.myorderinfo_tvquanma);
        tv_storename = (TextView) findViewById(R.id.myorderinfo_tvstorename);
        tv_tjsj = (TextView) findViewById(R.id.myorderinfo_tvtijiaoshijian);
        tv_zongjia = (TextView) findViewById(R.id.myorderinfo_tvjine);
        tv_zt = (TextView) findViewById(R.id.myorderinfo_tvzhuangtai);
        llayout_allgoods = (LinearLayout) findViewById(R.id.myorderinfo_llayoutgoods);
        relayout_quanma = (RelativeLayout) findViewById(R.id.myorderinfo_relayoutquanma);

        btn_cancle = (Button) findViewById(R.id.myorderinfo_btnquxiao);
        btn_tuikuan = (Button) findViewById(R.id.myorderinfo_btntuikuan);
        btn_confirm = (Button) findViewById(R.id.myorderinfo_btnshouhuo);
        btn_delete = (Button) findViewById(R.id.myorderinfo_btnshanchu);
        btn_pay = (Button) findViewById(R.id.myorderinfo_btnfukuan);
        // Set before the first request and cleared in MOrderInfo on success.
        LoadingShow = true;
        apiupdate = ApisFactory.getApiMUpdateOrder();

        // Type 1 hides the coupon-code row, so it can never be tapped and no coupon list opens;
        // any other type, including the default 0, shows it.
        if (goodsType == 1)
            relayout_quanma.setVisibility(View.GONE);
        else
            relayout_quanma.setVisibility(View.VISIBLE);

        // The pay button is not registered here; it gets its own listener in MOrderInfo only when
        // the order is awaiting payment, and onClick has no branch for it.
        btn_cancle.setOnClickListener(this);
        btn_tuikuan.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        relayout_quanma.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on every return, for example after paying or viewing coupons, so the state and
        // buttons match the server.
        apiorderinfo = ApisFactory.getApiMOrderInfo();
        apiorderinfo.load(getActivity(), this, "MOrderInfo", mid);
    }

    public void MOrderInfo(Son son) {
        // A failed or empty reply changes nothing, so the previous contents and builderInfo stay
        // as they were.
        if (son.getError() == 0 && son.getBuild() != null) {
            LoadingShow = false;
            MShopCart.MOrder.Builder builders = (MShopCart.MOrder.Builder) son
                    .getBuild();
            builderInfo = builders;

            tv_address.setText(builders.getAddressBuilder().getAddress());
            tv_name.setText(builders.getAddressBuilder().getName());
            tv_phone.setText(builders.getAddressBuilder().getPhone());
            tv_ddh.setText("订单编号：" + builders.getCode());
            tv_tjsj.setText("提交时间：" + builders.getTime());
            tv_zongjia.setText("￥" + builders.getPrice());
            tv_storename.setText(builders.getStoreName());
            // The delivery line is shown only when both the name and the tracking code are
            // non-empty; otherwise it is hidden.
            if (builders.getPress() != null
                    && !TextUtils.isEmpty(builders.getPress().getName())
                    && !TextUtils.isEmpty(builders.getPress().getCode())) {
                tv_kuaidi.setVisibility(View.VISIBLE);
                tv_kuaidi.setText(builders.getPress().getName() + "："
                        + builders.getPress().getCode());
            } else
                tv_kuaidi.setVisibility(View.GONE);

            // Each case sets the status text and all five buttons. A state with no case, such as
            // 0, leaves the text and buttons as they were before.
            switch (builders.getState()) {
                case -1:
                    tv_zt.setText("交易关闭");
                    btn_cancle.setVisibility(View.INVISIBLE);
                    btn_confirm.setVisibility(View.INVISIBLE);
                    btn_delete.setVisibility(View.VISIBLE);
                    btn_pay.setVisibility(View.INVISIBLE);
                    btn_tuikuan.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    tv_zt.setText("待付款");
                    btn_cancle.setVisibility(View.VISIBLE);
                    btn_pay.setVisibility(View.VISIBLE);
                    btn_confirm.setVisibility(View.INVISIBLE);
                    btn_delete.setVisibility(View.INVISIBLE);
                    btn_tuikuan.setVisibility(View.INVISIBLE);
                    // A new listener replaces the old one on each reload, so it always reads the
                    // current builderInfo.
                    btn_pay.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent it = new Intent();
                            it.setClass(getContext(), PayTypeAct.class);
                            it.putExtra("ids", builderInfo.getId());
                            it.putExtra("price", builderInfo.getPrice());
                            // Takes the first item's title, so this assumes the order has at least
                            // one item.
                            it.putExtra("name", builderInfo.getDetailList().get(0).getTitle());
                            it.putExtra("offline", "");
                            // Takes the total back from the shown text with the currency sign
                            // removed, so "￥12.5" becomes "12.5".
                            it.putExtra("alltotal",
                                    tv_zongjia.getText().toString().trim()
                                            .replace("￥", ""));
                            getContext().startActivity(it);
                        }
                    });
                    break;
                case 2:
                    tv_zt.setText("待发货");
                    btn_cancle.setVisibility(View.INVISIBLE);
                    btn_confirm.setVisibility(View.INVISIBLE);
                    btn_delete.setVisibility(View.INVISIBLE);
                    btn_pay.setVisibility(View.INVISIBLE);
                    btn_tuikuan.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tv_zt.setText("待收货");
                    btn_cancle.setVisibility(View.INVISIBLE);
                    btn_confirm.setVisibility(View.VISIBLE);
                    btn_delete.setVisibility(View.INVISIBLE);
                    btn_pay.setVisibility(View.INVISIBLE);
                    btn_tuikuan.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    tv_zt.setText("交易完成");
                    btn_cancle.setVisibility(View.INVISIBLE);
                    btn_confirm.setVisibility(View.INVISIBLE);
                    btn_delete.setVisibility(View.VISIBLE);
                    btn_pay.setVisibility(View.INVISIBLE);
                    btn_tuikuan.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    tv_zt.setText("已评价");
                    btn_cancle.setVisibility(View.INVISIBLE);
                    btn_confirm.setVisibility(View.INVISIBLE);
                    btn_delete.setVisibility(View.VISIBLE);
                    btn_pay.setVisibility(View.INVISIBLE);
                    btn_tuikuan.setVisibility(View.INVISIBLE);
                    break;
                case 6:
                    tv_zt.setText("退款中");
                    btn_cancle.setVisibility(View.INVISIBLE);
                    btn_confirm.setVisibility(View.INVISIBLE);
                    btn_delete.setVisibility(View.INVISIBLE);
                    btn_pay.setVisibility(View.INVISIBLE);
                    btn_tuikuan.setVisibility(View.INVISIBLE);
                    break;
                case 7:
                    tv_zt.setText("退款成功");
                    btn_cancle.setVisibility(View.INVISIBLE);
                    btn_confirm.setVisibility(View.INVISIBLE);
                    btn_delete.setVisibility(View.VISIBLE);
                    btn_pay.setVisibility(View.INVISIBLE);
                    btn_tuikuan.setVisibility(View.INVISIBLE);
                    break;
                case 8:
                    tv_zt.setText("退款失败");
                    btn_cancle.setVisibility(View.INVISIBLE);
                    btn_confirm.setVisibility(View.INVISIBLE);
                    btn_delete.setVisibility(View.VISIBLE);
                    btn_pay.setVisibility(View.INVISIBLE);
                    btn_tuikuan.setVisibility(View.INVISIBLE);
                    break;
            }
            // Built from this reply's items on each load.
            ada = new ItemMyOrderGoodsAda(getContext(), builders.getDetailList(), commentStatus, builders.getStoreName());
            // Clears rows from an earlier load so a reload after onRestart does not add the items
            // twice.
            if (llayout_allgoods != null && llayout_allgoods.getChildCount() > 0)
                llayout_allgoods.removeAllViews();
            for (int i = 0; i < builders.getDetailCount(); i++) {
                // Each row comes from getDropDownView with no view to reuse, so a new row view is
                // built for every item.
                llayout_allgoods.addView(
                        ada.getDropDownView(i, null, null));
            }
        }
    }

    /**
     * Handles the reply to every update sent from this screen; on failure the screen stays open
     * and nothing is sent.
     */
    public void MUpdateOrder(Son son) {
        if (son.getError() == 0 && son.getBuild() != null) {
            // Notifies handlers under the OrderListFragment key with code 100 before closing.
            Frame.HANDLES.sentAll("OrderListFragment", 100, "");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.myorderinfo_btnquxiao) {
            dialog();
        } else if (v.getId() == R.id.myorderinfo_btntuikuan) {
            tuikuan();
        } else if (v.getId() == R.id.myorderinfo_btnshouhuo) {
            // Confirming receipt sends value 4.0 straight away with no confirmation dialog, unlike
            // the other three actions.
            apiupdate.load(getContext(), this, "MUpdateOrder", 4.0, builderInfo.getId());
        } else if (v.getId() == R.id.myorderinfo_btnshanchu) {
            delete();
        } else if (v.getId() == R.id.myorderinfo_relayoutquanma) {
            Intent it = new Intent();
            it.setClass(getContext(), CouponCodeList.class);
            // Joins the ids of all items with commas, so items 7, 9 and 12 give "7,9,12"; an order
            // with no items gives "".
            String ids = "";
            for (int i = 0; i < builderInfo.getDetailCount(); i++) {
                ids += (i == 0 ? "" : ",") + builderInfo.getDetailBuilderList().get(i).getId();
            }
            it.putExtra("ids", ids);
            getContext().startActivity(it);
        }
    }

    /**
     * Asks before cancelling; the dialog cannot be dismissed with back or an outside touch, so the
     * user must choose. Yes sends value 1.0.
     */
    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("取消订单");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        apiupdate.load(getContext(),
                                MyOrderInfoAct.this, "MUpdateOrder", 1.0,
                                builderInfo.getId());
                    }
                });
        builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Asks before deleting, also non-cancelable; yes sends value 3.0 and the reply reaches
     * MUpdateOrder.
     */
    private void delete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("删除订单");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        apiupdate.load(getContext(), MyOrderInfoAct.this,
                                "MUpdateOrder", 3.0, builderInfo.getId());
                    }
                });
        builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Asks before requesting a refund, also non-cancelable; yes sends value 2.0.
     */
    private void tuikuan() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("申请退款");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        apiupdate.load(getContext(), MyOrderInfoAct.this,
                                "MUpdateOrder", 2.0, builderInfo.getId());
                    }
                });
        builder.setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
