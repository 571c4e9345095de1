/*
 * Shows the delivery address list inside a fragment, reusing the delivery address layout with its
 * header hidden and MyAddressListDataFormat to build the rows. The list loads through the
 * address-list API on creation, and messages 100 and 101 both reload it.
 */
package com.daltetia.shoppingcar.act;

import android.os.Bundle;
import android.view.View;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.widget.MPageListView;
import com.mdx.framework.widget.MpullView;
import com.daltetia.common.proto.ApisFactory;
import com.daltetia.common.proto.apis.ApiMMyAddressList;
import com.daltetia.shoppingcar.R;
import com.daltetia.shoppingcar.dataformat.MyAddressListDataFormat;
import com.daltetia.shoppingcar.widget.ItemCartHeadLayout;

public class MyAddressListAct extends MFragment {

    private ApiMMyAddressList apiaddresslist;
    private ItemCartHeadLayout head;
    private MPageListView mListv;

    @Override
    protected void create(Bundle savedInstanceState) {
        setId("MyAddressListAct");
        setContentView(R.layout.act_deliveryaddress);
        initView();
        apiaddresslist = ApisFactory.getApiMMyAddressList();
        // The same API object is given to the list, so each pullLoad fetches through it.
        apiaddresslist.get(getActivity(), this, "MMyAddressList");
        mListv.setDataFormat(new MyAddressListDataFormat());
        mListv.setPullView(new MpullView(getActivity()));
        mListv.setApiUpdate(apiaddresslist);
        mListv.pullLoad();
    }

    public void initView() {
        head = (ItemCartHeadLayout) findViewById(R.id.head);
        head.setTitle("地址管理");
        // Hidden at once; its back listener finishes the hosting activity, not just this fragment.
        head.setVisibility(View.GONE);
        head.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mListv = (MPageListView) findViewById(R.id.deliveryaddress_listview);
    }

    protected void onRestart() {
        super.onResume();
        mListv.pullLoad();
    }

    @Override
    public void disposeMsg(int what, Object msg) {
        if(what==100){
            mListv.pullLoad();
        }else if(what==101){
            mListv.pullLoad();
        }
    }
}
