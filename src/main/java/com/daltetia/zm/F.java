package com.daltetia.zm;

import android.content.Context;

import com.daltetia.zm.fragement.FragmentLogin;
import com.mdx.framework.Frame;
import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.config.BaseConfig;
import com.mdx.framework.server.api.ErrorMsg;
import com.mdx.framework.utility.Helper;
import com.mdx.framework.utility.handle.MHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's shared state: the logged-in user, the located and chosen city, the server's switches
 * and the current ad.
 */
public class F {
    /** "" when nobody is logged in; kept across restarts by Login. */
    public static String UserId = Frame.CONTEXT == null ? "" : BaseConfig.getUserId();
    public static String Verify = Frame.CONTEXT == null ? "" : BaseConfig.getVerify();
    public static String deviceid;

    /** The located city's name, "全国" when it matched no city. */
    public static String MYLOCAL = "";
    /** The city whose ads are asked for, "0" for the whole country. */
    public static String cityCode = "0";
    public static String locationcitycode = "";
    public static String puishcity = "";
    public static String catecode = "0";
    public static double lat;
    public static double log;

    /** 0 shows the ads, 1 queues their videos for download. */
    public static int download = 0;

    /** The server's switches: category bar, picks, tab switch and list type, banner. */
    public static int param2, param3, param4, param5;

    /** Keeps the user and the verify token for the requests; ("", "") logs out. */
    public static void Login(String userId, String verify) {
        UserId = userId;
        Verify = verify;
        BaseConfig.setUser(userId, verify);
    }

    /** Closes every screen registered under the id. */
    public static void closeFragement(String id) {
        List<MHandler> handlers = Frame.HANDLES.get(id);
        if (handlers != null) {
            for (MHandler handler : new ArrayList<MHandler>(handlers)) {
                handler.close();
            }
        }
    }

    /** The login has expired: forget it and open the login screen. */
    public static void toLogin(Context context, ErrorMsg msg) {
        Login("", "");
        Helper.startActivity(context, FragmentLogin.class, IndexAct.class);
    }
}
