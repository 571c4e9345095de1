/*
 * Shows the user's delivery addresses in a pull-to-refresh list fed by the address-list API. The
 * user can pick an address for an order or open AddAddressAct to add one. A pick arrives as
 * message 100 carrying a DeliveryAddressCard: the list marks that card as default, the card goes
 * on to ConfirmOrderAct as message 1000, and the screen closes, after which onDestroy sends
 * ConfirmOrderAct message 3001. Returning to the screen, or message 101, reloads the list.
 */
package com.daltetia.shoppingcar.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.MActivity;
import com.mdx.framework.adapter.CardAdapter;
import com.mdx.framework.widget.MPageListView;
import com.mdx.framework.widget.MpullView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.apis.ApiMMyAddressList;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.card.DeliveryAddressCard;
import com.daltetia.shoppingcar.dataformat.DeliveryAddressDataFormat;
import com.daltetia.shoppingcar.widget.ItemCartHeadLayout;

public class DeliveryAddressAct extends MActivity {

    private ApiMMyAddressList apiaddresslist;
    private ItemCartHeadLayout head;
    private MPageListView mListv;

    @Override
    protected void create(Bundle savedInstanceState) {
        setId("DeliveryAddressAct");
        setContentView(R.layout.act_deliveryaddress);
        initView();
        // The same API object is handed to the list below, so each pullLoad reloads the addresses
        // through it; the data format and pull view are set first, then pullLoad fetches.
        apiaddresslist = ApisFactory.getApiMMyAddressList();
        apiaddresslist.get(getActivity(), this, "MMyAddressList");
        mListv.setDataFormat(new DeliveryAddressDataFormat());
        mListv.setPullView(new MpullView(getActivity()));
        mListv.setApiUpdate(apiaddresslist);
        mListv.pullLoad();
    }

    public void initView() {
        head = (ItemCartHeadLayout) findViewById(R.id.head);
        head.setTitle("收货地址");
        head.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(getContext(), AddAddressAct.class);
                it.putExtra("add", 1);
                startActivity(it);
            }
        });
        mListv = (MPageListView) findViewById(R.id.deliveryaddress_listview);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mListv.pullLoad();
    }

    /**
     * Marks every card whose address id equals the chosen one as default (1) and all others as 0,
     * then redraws; ids are compared with equals, so the chosen id must be non-null. For ids a, b,
     * c with b chosen, the flags become 0, 1, 0. Cards are reached through the adapter's list, so
     * the list must already be loaded.
     */
    public void setAddressCheck(DeliveryAddressCard card) {
        for (int i = 0; i < ((CardAdapter) mListv.getListAdapter()).getCount(); i++) {
            if (!card.getData().getId().equals(((DeliveryAddressCard) ((CardAdapter) mListv.getListAdapter()).getList().get(i)).getData().getId())) {
                ((DeliveryAddressCard) ((CardAdapter) mListv.getListAdapter()).getList().get(i)).setDefault(0);
            } else {
                ((DeliveryAddressCard) ((CardAdapter) mListv.getListAdapter()).getList().get(i)).setDefault(1);
            }
        }
        ((CardAdapter) mListv.getListAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Frame.HANDLES.sentAll("ConfirmOrderAct", 3001, "");
    }

    @Override
    public void disposeMsg(int what, Object msg) {
        switch (what) {
            case 100: {
                setAddressCheck((DeliveryAddressCard) msg);
                Frame.HANDLES.sentAll("ConfirmOrderAct",1000, msg);
                finish();
            }
                break;
            case 101:{
                mListv.pullLoad();
            }
                break;
            default:
                break;
        }
    }
}
