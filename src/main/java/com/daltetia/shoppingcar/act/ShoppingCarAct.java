/*
 * Shows the shopping cart as a paged pull-to-refresh list, with a select-all box, the selected
 * total and a checkout button below it. Loading runs through the cart-list API object handed to
 * the list. After each load, an adapter change listener re-reads the total and the all-checked
 * state from the list's ShoppingCarListFormat. Card code posts message 1 to the id set in create
 * to refresh the adapter; message 2 reloads the list.
 */
package com.daltetia.shoppingcar.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.MListView;
import com.mdx.framework.widget.MPageListView;
import com.mdx.framework.widget.MpullView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.apis.ApiMShopCartList;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.dataformat.ShoppingCarListFormat;
import com.daltetia.shoppingcar.widget.ItemCartHeadLayout;

public class ShoppingCarAct extends MFragment implements View.OnClickListener {
    private ItemCartHeadLayout head;
    private CheckBox mChexkbox;
    private TextView tv_heji;
    private Button btn_jiesuan;
    private MPageListView mListv;

    @Override
    protected void create(Bundle savedInstanceState) {
        // Card code sends messages to this id: the store title card posts message 1 to
        // "ShoppingCarAct", and disposeMsg turns that into an adapter refresh.
        setId("ShoppingCarAct");
        setContentView(R.layout.act_shoppingcar);
        initView();
        ApiMShopCartList apishop = ApisFactory
                .getApiMShopCartList();
        apishop.get(getActivity(), this, "MShopCartList");
        mListv.setDataFormat(new ShoppingCarListFormat());
        mListv.setPullView(new MpullView(getActivity()));
        mListv.setApiUpdate(apishop);
        // The data format and API object must be set on the list before pullLoad starts the first
        // load.
        mListv.pullLoad();
        mListv.setOnDataLoaded(new MListView.OnDataLoaded() {

            @Override
            public void onReload() {
                // The listener is detached around setChecked so that clearing the box does not
                // fire click, which would call setAllChoice and refresh the adapter.
                mChexkbox.setOnCheckedChangeListener(null);
                mChexkbox.setChecked(false);
                mChexkbox.setOnCheckedChangeListener(click);
                tv_heji.setText("");
            }

            // After each load, the change listener is attached to the adapter the list then holds,
            // so the total and the select-all box follow every later notifyDataSetChanged.
            @Override
            public void onDataLoaded(Son son) {
                ((MAdapter<?>) mListv.getListAdapter()).setOnNotifyChangedListener(new MAdapter.OnNotifyChangedListener() {

                    @Override
                    public void onNotifyChanged(MAdapter adapter) {
                        tv_heji.setText("￥" + ((ShoppingCarListFormat) mListv.getDataFormat()).GetGoodsTotal());
                        mChexkbox.setOnCheckedChangeListener(null);
                        // The box takes the result of setAllChecked, with click detached so that
                        // syncing the box does not select or clear every item.
                        mChexkbox.setChecked(((ShoppingCarListFormat) mListv.getDataFormat()).setAllChecked());
                        mChexkbox.setOnCheckedChangeListener(click);
                    }
                });
            }
        });
    }

    /**
     * Select-all handler: it marks every item in the format as checked or unchecked, then
     * refreshes the adapter, whose change listener updates the total.
     */
    CompoundButton.OnCheckedChangeListener click = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ((ShoppingCarListFormat) mListv.getDataFormat()).setAllChoice(isChecked);
            ((MAdapter<?>) mListv.getListAdapter()).notifyDataSetChanged();

        }
    };

    @Override
    public void disposeMsg(int what, Object obj) {
        // Message 1 redraws the list from the current card state, message 2 fetches the cart
        // again, and any other code is ignored.
        switch (what) {
            case 1:
                ((MAdapter<?>) mListv.getListAdapter()).notifyDataSetChanged();
                break;
            case 2:
                mListv.pullLoad();
                break;

        }

    }

    public void initView() {
        head = (ItemCartHeadLayout) findViewById(R.id.head_a);
        head.setLeftVis(true);
        head.setTitle("购物车");
        head.setVisibility(View.GONE);
        mChexkbox = (CheckBox) findViewById(R.id.shoppingcar_checkboxall);
        tv_heji = (TextView) findViewById(R.id.shoppingcar_tvheji);
        btn_jiesuan = (Button) findViewById(R.id.shoppingcar_btnjiesuan);
        mListv = (MPageListView) findViewById(R.id.shoppingcar_listview);
        mChexkbox.setOnCheckedChangeListener(click);
        btn_jiesuan.setOnClickListener(this);
    }

    public void MCatchStoreCoupon(Son son) {
        if (son.getError() == 0) {
            son.getBuild();
        }
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        if (v.getId() == R.id.shoppingcar_btnjiesuan) {
            // A cart-id string of "" or "," counts as no selection, so a toast is shown instead of
            // opening ConfirmOrderAct.
            if (((ShoppingCarListFormat) mListv.getDataFormat()).GetCartIds().equals("") || ((ShoppingCarListFormat) mListv.getDataFormat()).GetCartIds().equals(",")) {
                Toast.makeText(getActivity(), "请选择商品", Toast.LENGTH_LONG).show();
            } else {
                it.setClass(getActivity(), ConfirmOrderAct.class);
                // The selected cart ids go to ConfirmOrderAct under the key "ids".
                it.putExtra("ids", ((ShoppingCarListFormat) mListv.getDataFormat()).GetCartIds());
                getContext().startActivity(it);
            }
        }
    }
}
