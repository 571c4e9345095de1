package com.daltetia.zm;

import android.content.Context;
import android.os.Environment;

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
    /** The first two digits of the chosen city's code, for the push tags. */
    public static String puishprovince = "";
    /** "male" or "female", for the push tags. */
    public static String sex = "";
    public static String catecode = "0";
    public static double lat;
    public static double log;

    /** 0 shows the ads, 1 queues their videos for download. */
    public static int download = 0;
    /** The ad being watched or viewed. */
    public static String mId;
    /** The home tab shown: 0 特权, 1 积分. */
    public static int type = 0;
    /** Whether a tab of the main frame is in front. */
    public static boolean isFrameFragment;

    /** The profile fields that the reward and purchase gates check: sex ("2" unset), age, phone. */
    public static String msex = "2";
    public static String mage = "";
    public static String mphone = "";
    /** The video cache's size in MB, as last measured. */
    public static double size;

    /** Where watched and downloaded videos are kept, and where a download is written first. */
    public static String VIDEO_PATH = Environment.getExternalStorageDirectory() + "/ZM/video/";
    public static String NEW_VIDEO_PATH = Environment.getExternalStorageDirectory() + "/ZM/temp/";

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

    /**
     * The login has expired: tell the server's message, forget the login and open the login
     * screen, once for all the refused requests.
     */
    public static void toLogin(Context context, ErrorMsg msg) {
        Helper.toast(msg.getMsg(), context);
        if (!UserId.isEmpty()) {
            Login("", "");
            Helper.startActivity(context, FragmentLogin.class, IndexAct.class);
        }
    }
}
