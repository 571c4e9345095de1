/*
 * Turns the server's answer to MMyAddressList into a card adapter with one DeliveryAddressCard per
 * address. Each card is marked with its default flag and shown in the mode set by status. An
 * answer to any other method gives a null adapter. The size of the latest page is kept so that
 * hasNext can report whether another may follow, while getPageNext and reload do nothing.
 */
package com.daltetia.shoppingcar.dataformat;

import android.content.Context;

import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.card.DeliveryAddressCard;
import com.mdx.framework.adapter.Card;
import com.mdx.framework.adapter.CardAdapter;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.util.DataFormat;

import java.util.ArrayList;
import java.util.List;

/** The addresses to deliver an order to: a tap picks one. */
public class DeliveryAddressDataFormat implements DataFormat {
    /** How the rows show: 0 to pick one, 1 to edit or delete them. */
    private final int status;
    /**
     * The number of addresses on the latest page, set only in getAdapter.
     */
    private int size;

    public DeliveryAddressDataFormat() {
        this(0);
    }

    protected DeliveryAddressDataFormat(int status) {
        this.status = status;
    }

    @Override
    public MAdapter<?> getAdapter(Context context, Son son, int page) {
        if (!son.getMethod().equals("MMyAddressList")) {
            return null;
        }
        // The method check above is what lets this cast hold.
        MShopCart.MUserAddressList.Builder builder = (MShopCart.MUserAddressList.Builder) son.getBuild();
        size = builder.getAddressCount();
        List<Card<?>> cards = new ArrayList<Card<?>>();
        for (MShopCart.MUserAddress.Builder address : builder.getAddressBuilderList()) {
            DeliveryAddressCard card = new DeliveryAddressCard(address, status);
            card.setDefault(address.getIsDefault());
            cards.add(card);
        }
        return new CardAdapter(context, cards);
    }

    @Override
    public boolean hasNext() {
        // A full page is taken to mean that more may follow: 10 addresses give true, 7 give false.
        return size >= 10;
    }

    @Override
    public String[][] getPageNext() {
        return null;
    }

    @Override
    public void reload() {
    }
}
