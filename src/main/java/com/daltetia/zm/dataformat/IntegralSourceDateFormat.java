/*
 * Turns an MCreditLogList reply into an IntegralFromAdapter over its log entries and stores the
 * entry count in size, which hasNext compares against 10; any other method name gives a null
 * adapter.
 */
package com.daltetia.zm.dataformat;

import android.content.Context;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.util.DataFormat;
import com.daltetia.zm.adapter.IntegralFromAdapter;
import com.daltetia.zm.proto.MUserInfo;

public class IntegralSourceDateFormat implements DataFormat {
    @Override
    public void reload() {

    }
    /**
     * Starts at 1, so hasNext stays false until a reply holding 10 or more entries arrives.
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
        if (son.getMethod().equals("MCreditLogList")) {
            size = ((MUserInfo.MCreditLogList.Builder) son.getBuild()).getLogList().size();
            return new IntegralFromAdapter(context, ((MUserInfo.MCreditLogList.Builder) son.getBuild()).getLogList());
        }
        return null;
    }

    @Override
    public String[][] getPageNext() {
        return null;
    }
}
