/*
 * Shows one mini order in the order list: the order builder is the card's data, and getView fills
 * an ItemOrderListLayout with it, reusing a passed-in row.
 */
package com.daltetia.shoppingcar.card;

import android.content.Context;
import android.view.View;

import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.widget.ItemOrderListLayout;
import com.mdx.framework.adapter.Card;

/** One order in my orders. */
public class OrderListCard extends Card<MShopCart.MOrderMini.Builder> {

    public OrderListCard(MShopCart.MOrderMini.Builder info) {
        // View type 1 keeps these rows apart from the type 0 rows used by the address and payment
        // cards.
        this.type = 1;
        setData(info);
    }

    @Override
    public View getView(Context context, View view) {
        ItemOrderListLayout item = view == null ? new ItemOrderListLayout(context)
                : (ItemOrderListLayout) view;
        item.setValues(this, getData());
        return item;
    }
}
