/*
 * Builds one OrderListCard per order in the answer to MMyOrderList and wraps the cards in a card
 * adapter; any other answer gives null. The order count of the latest page decides hasNext, and
 * getPageNext and reload do nothing.
 */
package com.daltetia.shoppingcar.dataformat;

import android.content.Context;

import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.card.OrderListCard;
import com.mdx.framework.adapter.Card;
import com.mdx.framework.adapter.CardAdapter;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.util.DataFormat;

import java.util.ArrayList;
import java.util.List;

/** My orders, a card an order. */
public class OrderListDataFormat implements DataFormat {
    private int size;

    @Override
    public MAdapter<?> getAdapter(Context context, Son son, int page) {
        if (!son.getMethod().equals("MMyOrderList")) {
            return null;
        }
        MShopCart.MOrderMiniList.Builder builder = (MShopCart.MOrderMiniList.Builder) son.getBuild();
        // Kept only for hasNext.
        size = builder.getListCount();
        List<Card<?>> cards = new ArrayList<Card<?>>();
        for (MShopCart.MOrderMini.Builder order : builder.getListBuilderList()) {
            cards.add(new OrderListCard(order));
        }
        return new CardAdapter(context, cards);
    }

    @Override
    public boolean hasNext() {
        // A page of 10 or more orders is read as a sign that another page exists: 10 gives true, 9
        // gives false.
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
