/*
 * A list card whose data is the Integer code of one payment way. It also carries a label, a
 * position and a checked flag, which travel to the row with the card because getView passes the
 * card itself to ItemModeOfPayLayout.
 */
package com.daltetia.shoppingcar.card;

import android.content.Context;
import android.view.View;

import com.daltetia.shoppingcar.widget.ItemModeOfPayLayout;
import com.mdx.framework.adapter.Card;

/** One payment way (1 online, 2 cash on delivery) in the choice of payment. */
public class PayTypeCard extends Card<Integer> {
    /**
     * The constructor sets none of these three, so the label starts as null, pos as 0 and ischeck
     * as false until the setters run.
     */
    private String str_paytype;
    private int pos;
    private boolean ischeck;

    public PayTypeCard(Integer value) {
        this.type = 0;
        setData(value);
    }

    public String getStr_paytype() {
        return str_paytype;
    }

    public void setStr_paytype(String str_paytype) {
        this.str_paytype = str_paytype;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    @Override
    public View getView(Context context, View view) {
        ItemModeOfPayLayout item = view == null ? new ItemModeOfPayLayout(context)
                : (ItemModeOfPayLayout) view;
        // Passing the card as well as the code lets the row reach the label, position and checked
        // flag.
        item.setPayTypeValues(getData(), this);
        return item;
    }
}
