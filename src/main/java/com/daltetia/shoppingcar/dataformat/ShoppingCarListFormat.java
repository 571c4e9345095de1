/*
 * Lays out the answer to MShopCartList as one flat card list and keeps each store's title card so
 * the whole cart can be queried later. Each goods card is linked to its store's title and foot
 * cards, and both of those hold the same goods cards in their infolist, so a checked flag set on a
 * goods card is what the sums here read. GetCartIds, GetGoodsTotal, setAllChecked and setAllChoice
 * all walk stores, so they see every page loaded since the last page 1.
 */
package com.daltetia.shoppingcar.dataformat;

import android.content.Context;

import com.daltetia.common.proto.MShopCart;
import com.daltetia.shoppingcar.card.ItemStoreInfoCard;
import com.daltetia.shoppingcar.card.ItemStoreListFootCard;
import com.daltetia.shoppingcar.card.ItemStoreListTitleCard;
import com.mdx.framework.adapter.Card;
import com.mdx.framework.adapter.CardAdapter;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.util.DataFormat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** The cart: per store a title card, a card a goods line and a foot card with the store's sums. */
public class ShoppingCarListFormat implements DataFormat {
    /**
     * Title cards of every store loaded so far, across pages; the cart-wide queries below read the
     * goods through these.
     */
    private final List<ItemStoreListTitleCard> stores = new ArrayList<ItemStoreListTitleCard>();
    private int size;

    @Override
    public MAdapter<?> getAdapter(Context context, Son son, int page) {
        if (!son.getMethod().equals("MShopCartList")) {
            return null;
        }
        MShopCart.MShoppingCartList.Builder builder = (MShopCart.MShoppingCartList.Builder) son.getBuild();
        // Page 1 is a fresh load, so earlier stores are dropped; later pages are added to the end.
        if (page == 1) {
            stores.clear();
        }
        // The number of stores on this page, used only by hasNext.
        size = builder.getCartCount();
        List<Card<?>> cards = new ArrayList<Card<?>>();
        for (MShopCart.MShoppingCart cart : builder.getCartList()) {
            ItemStoreListTitleCard title = new ItemStoreListTitleCard(context, cart);
            // The foot card is made before the goods so each goods card can be linked to it.
            ItemStoreListFootCard foot = new ItemStoreListFootCard(context, cart);
            cards.add(title);
            for (MShopCart.MCart goods : cart.getGoodsList()) {
                ItemStoreInfoCard info = new ItemStoreInfoCard(context, goods);
                // Price, count and cart id are copied onto the card, and that is where
                // GetGoodsTotal and GetCartIds read them.
                info.setStrPrice(goods.getNowPrice());
                info.setGoodsNum(goods.getNum());
                info.setStrCartId(goods.getId());
                info.setTitleCard(title);
                info.setFootCard(foot);
                title.infolist.add(info);
                foot.infolist.add(info);
                cards.add(info);
            }
            // Runs once all of the store's goods are in its list, so its sums cover every line.
            foot.countAll();
            cards.add(foot);
            stores.add(title);
        }
        return new CardAdapter(context, cards);
    }

    /** The cart ids of the chosen goods, joined by commas. */
    public String GetCartIds() {
        StringBuilder ids = new StringBuilder();
        for (ItemStoreListTitleCard store : stores) {
            for (ItemStoreInfoCard info : store.infolist) {
                if (info.ischecked) {
                    // A comma goes before each id except the first: chosen ids 7 and 9 give "7,9",
                    // and no choice gives "".
                    ids.append(ids.length() > 0 ? "," : "").append(info.getStrCartId());
                }
            }
        }
        return ids.toString();
    }

    /** What the chosen goods cost together. */
    public String GetGoodsTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (ItemStoreListTitleCard store : stores) {
            for (ItemStoreInfoCard info : store.infolist) {
                if (info.ischecked) {
                    // The price string is parsed as an exact decimal and multiplied by the count,
                    // so "12.50" with 3 items adds 37.50. A price that is not a number throws
                    // NumberFormatException.
                    total = total.add(new BigDecimal(info.getStrPrice()).multiply(BigDecimal.valueOf(info.getGoodsNum())));
                }
            }
        }
        // Rounded half-up to two places, so no chosen goods gives "0.00".
        return total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Whether every goods line is chosen (and there is one). */
    public boolean setAllChecked() {
        boolean any = false;
        for (ItemStoreListTitleCard store : stores) {
            for (ItemStoreInfoCard info : store.infolist) {
                if (!info.ischecked) {
                    return false;
                }
                any = true;
            }
        }
        // Stays false for an empty cart, because no line sets it.
        return any;
    }

    /** Chooses every goods line, or none. */
    public void setAllChoice(boolean choice) {
        for (ItemStoreListTitleCard store : stores) {
            // The store's own flag is set too, so its title matches its goods.
            store.isChecked = choice;
            for (ItemStoreInfoCard info : store.infolist) {
                info.ischecked = choice;
            }
        }
    }

    @Override
    public boolean hasNext() {
        // A page of 10 or more stores is read as a sign that another may follow.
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
