/*
 * Wraps one delivery-address builder and a status flag as a list card. The builder is held both in
 * its own field and as the card's data, and setAddressinfo keeps the two in step. When the list
 * asks for a row, getView hands the address, the card itself and the status to an
 * ItemOrderAddressLayout, reusing the row it is given when there is one.
 */
package com.daltetia.shoppingcar.card;

import android.content.Context;
import android.view.View;

import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.widget.ItemOrderAddressLayout;
import com.mdx.framework.adapter.Card;

/** The delivery address row of the order: status 1 shows the address, 0 asks to add one. */
public class OrderAddressCard extends Card<MShopCart.MUserAddress.Builder> {
    private MShopCart.MUserAddress.Builder addressinfo;
    private int addressStatus;

    public OrderAddressCard(MShopCart.MUserAddress.Builder info, int status) {
        // Type 0 is the view type the adapter uses to group rows that can be reused.
        this.type = 0;
        this.addressinfo = info;
        // The status is read only in getView, which passes it on to the row.
        this.addressStatus = status;
        setData(info);
    }

    public int getAddressStatus() {
        return addressStatus;
    }

    public void setAddressStatus(int addressStatus) {
        this.addressStatus = addressStatus;
    }

    public MShopCart.MUserAddress.Builder getAddressinfo() {
        return addressinfo;
    }

    public void setAddressinfo(MShopCart.MUserAddress.Builder addressinfo) {
        this.addressinfo = addressinfo;
        // Without this, getData and getView could show two different addresses.
        setData(addressinfo);
    }

    @Override
    public View getView(Context context, View view) {
        // A null view means there is no row to reuse. Otherwise the recycled row is cast to
        // ItemOrderAddressLayout and filled again.
        ItemOrderAddressLayout item = view == null ? new ItemOrderAddressLayout(context)
                : (ItemOrderAddressLayout) view;
        item.setValues(addressinfo, this, addressStatus);
        return item;
    }
}
