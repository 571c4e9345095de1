/*
 * Picks an adapter by the reply's method name: MTicketList goes to CouponsAdapter, MGoodsList to
 * PrivilegeAdapter and MNotifyList to MessageAdapter, each over the reply's list. The branch taken
 * also stores that list's size, which hasNext compares against 10. An unknown name returns null
 * and leaves size as it was.
 */
package com.daltetia.zm.dataformat;

import android.content.Context;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.util.DataFormat;
import com.daltetia.zm.adapter.CouponsAdapter;
import com.daltetia.zm.adapter.MessageAdapter;
import com.daltetia.zm.adapter.PrivilegeAdapter;
import com.daltetia.zm.proto.MAppGoods;
import com.daltetia.zm.proto.MAppTicket;
import com.daltetia.zm.proto.MUserNotify;

public class MDateFormat implements DataFormat {
    @Override
    public void reload() {

    }
    /**
     * Shared by all three reply kinds, so hasNext reflects whichever reply came last; starting at
     * 1 keeps it false before any reply.
     */
    int size = 1;

    @Override
    public boolean hasNext() {
        if (size >= 10)
            return true;
        return false;
    }

    @Override
    public MAdapter<?> getAdapter(Context context, Son son, int code) {
        if (son.getMethod().equals("MTicketList")) {
            size = ((MAppTicket.MTicketList.Builder) son.getBuild()).getListList().size();
            return new CouponsAdapter(context, ((MAppTicket.MTicketList.Builder) son.getBuild()).getListList());
        } else if (son.getMethod().equals("MGoodsList")) {
            size = ((MAppGoods.MGoodsList.Builder) son.getBuild()).getGoodsList().size();
            return new PrivilegeAdapter(context, ((MAppGoods.MGoodsList.Builder) son.getBuild()).getGoodsList());
        } else if (son.getMethod().equals("MNotifyList")) {
            size = ((MUserNotify.MNotifyList.Builder) son.getBuild()).getNotifyList().size();
            return new MessageAdapter(context, ((MUserNotify.MNotifyList.Builder) son.getBuild()).getNotifyList());
        }
        return null;
    }

    @Override
    public String[][] getPageNext() {
        return null;
    }
}
