/*
 * Startup screen that sets up the framework and device id, then shows a one-time swipeable guide
 * or, after a two-second delay, moves to login or the main frame depending on whether a user id is
 * stored. Alongside that it reads push credentials from manifest meta-data, starts the push
 * service, requests system parameters, and starts a location client. The location callback trims
 * the city name and asks the server to match it to a city code. The string passed to each load
 * call matches the name of the public method that takes its reply, and those replies write into
 * static fields of F. destroy cancels the pending move and stops location.
 */
package com.daltetia.zm.fragement;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.igexin.sdk.PushManager;
import com.mdx.framework.Frame;
import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.utility.Device;
import com.mdx.framework.utility.Helper;
import com.daltetia.common.proto.MCommon;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.adapter.ViewPagerAdapter;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.MSystem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LoadingFragment extends MFragment {
    /**
     * Only ever carries the delayed navigation posted by moveToFramAg, which is why destroy can
     * clear everything on it.
     */
    private Handler handler = new Handler();
    /**
     * True only on first launch, because the stored flag defaults to true and is set to false the
     * first time it is read.
     */
    private boolean isfrist;
    private ViewPager pager;
    /**
     * Guide pages in swipe order: one per entry of imgs, then one final page holding the ll_next
     * button, so four pages in all.
     */
    private List<View> pagerviews = new ArrayList<View>();
    private View view;
    private LayoutInflater flater;
    /**
     * Backgrounds of the guide's image pages, in order; the array length sets how many image pages
     * come before the last one.
     */
    private Integer imgs[] = {R.drawable.bg_view1,
            R.drawable.bg_view2, R.drawable.bg_view3};
    private SharedPreferences preferences;
    /**
     * Row of page-indicator dots in frg_lead; params is a scratch field overwritten for each dot.
     */
    private LinearLayout linear;
    private LinearLayout.LayoutParams params;

    private String mylocal = "";
    /**
     * 个推
     */
    private String appkey = "";
    /**
     * These push credentials start as empty strings and are overwritten from meta-data when
     * present; getString yields null for a missing key, so they can become null.
     */
    private String appsecret = "";
    private String appid = "";

    private SimpleDateFormat formatter = null;

    /**
     * Created in create and stopped in destroy, so destroy relies on create having run first.
     */
    public LocationClient mLocationClient = null;

    @Override
    protected void create(Bundle savedInstanceState) {
        // Loading layout is shown first; moveToGuide replaces it on first launch.
        setContentView(R.layout.frg_loading);

        // Stores the device id statically in F for later use by other code.
        F.deviceid = Device.getId();
        Frame.init(getActivity());
        setId("LoadingFragment");

        // The preference file and its key share the name "isfrist"; a missing key reads as true,
        // so a fresh install counts as first launch.
        preferences = getActivity().getSharedPreferences("isfrist", Activity.MODE_PRIVATE);
        isfrist = preferences.getBoolean("isfrist", true);

        // The flag is saved as false before the guide is built, so the guide appears once even if
        // the user leaves partway; commit writes synchronously.
        if (isfrist) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("isfrist", false);
            edit.commit();
            moveToGuide();
        } else {
            moveToFramAg();
        }

        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String applicationPackageName = getActivity().getApplicationContext()
                .getPackageName();
        try {
            ApplicationInfo info = getActivity().getPackageManager()
                    .getApplicationInfo(applicationPackageName,
                            PackageManager.GET_META_DATA);
            if (null != info.metaData) {
                appid = info.metaData.getString("PUSH_APPID");
                appsecret = info.metaData.getString("PUSH_APPSECRET");
                // Read with get and toString rather than getString, since Android stores a numeric
                // meta-data value as a number and getString would then return null.
                appkey = info.metaData
                        .get("PUSH_APPKEY") == null ? null : info.metaData
                        .get("PUSH_APPKEY").toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the credential fields keep their empty
            // defaults.
            e.printStackTrace();
        }
        // 初始化push应用配置信息appkey, appsecre 可配于AndroidManifest
        PushManager.getInstance().initialize(
                getActivity().getApplicationContext());

        // Fires the parameter request; the reply arrives in SysParams.
        getSysParams();

        // Uses the application context so the client is not tied to the activity; it is still
        // stopped in destroy.
        mLocationClient = new LocationClient(
                getActivity().getApplicationContext()); // 声明LocationClient类
        mLocationClient
                .registerLocationListener(new BDLocationListener() {

                    @Override
                    public void onReceivePoi(BDLocation arg0) {

                    }

                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        // Even without a city, getCityMatch still runs with whatever F.MYLOCAL
                        // currently holds.
                        if (location != null
                                && location.getCity() != null) {
                            // Drops a trailing 市 from the city name, e.g. "北京市" becomes "北京";
                            // names without that suffix pass through unchanged.
                            if (location
                                    .getCity()
                                    .substring(location.getCity().length() - 1)
                                    .equals("市")) {
                                F.MYLOCAL = location
                                        .getCity()
                                        .substring(
                                                0,
                                                location.getCity()
                                                        .length() - 1);
                            } else {
                                F.MYLOCAL = location.getCity();
                            }
                            getCityMatch();
                        } else {
                            getCityMatch();
                        }
                        // Debug output only; F.lat and F.log are not set in this listener.
                        System.out.println(">>>>>>>>>>>>>>>"
                                + F.lat
                                + F.log);
                        System.out.println(">>>>>>>>>>>>>>>>>"
                                + (location != null ? location.getCity() : null));
                    }
                });
        LocationClientOption mOption = new LocationClientOption();
        mOption.setOpenGps(true); // 打开gps
        mOption.setAddrType("all");// 返回的定位结果包含地址信息
        mOption.setCoorType("gcj02");// 返回的定位结果坐标系为gcj02
        mOption.setPriority(1); // 设置定位优先级
        mOption.disableCache(true);// 禁止启用缓存定位
        mLocationClient.setLocOption(mOption);
        // Location results come back through the listener after start, each one triggering a
        // city-match request.
        mLocationClient.start();// 启动定位

        // F.download 0 makes HomeItem hide download buttons and open ads on tap instead of
        // queueing downloads.
        F.download = 0;
        F.catecode = "0";
    }

    private void getSysParams() {
        ApisFactory.getApiMSysParams().load(getActivity(), this, "SysParams");
    }

    /**
     * Applies the four parameters only when a builder arrived and the request reported error 0;
     * each string must parse as an int, since parseInt throws NumberFormatException otherwise.
     */
    public void SysParams(MSystem.MSysParams.Builder builder, Son son) {
        if (builder != null) {
            if (son.getError() == 0) {
                F.param2 = Integer.parseInt(builder.getParam2());
                F.param3 = Integer.parseInt(builder.getParam3());
                F.param4 = Integer.parseInt(builder.getParam4());
                F.param5 = Integer.parseInt(builder.getParam5());
            }
        }
    }

    // 匹配城市代码
    private void getCityMatch() {
        // Sends the current F.MYLOCAL; the reply lands in CityMatch.
        ApisFactory.getApiMCityMatch().load(getActivity(), this, "CityMatch",
                F.MYLOCAL);
    }

    /**
     * On result code 0 the message is the city code, copied into three static fields; on any other
     * code it falls back to city code "0" and the name "全国" (nationwide). A request error changes
     * nothing.
     */
    public void CityMatch(MCommon.MRet.Builder builder, Son son) {
        if (builder != null) {
            if (son.getError() == 0) {
                if (builder.getCode() == 0) {
                    F.cityCode = builder.getMsg();
                    F.locationcitycode = builder.getMsg();
                    F.puishcity = builder.getMsg();
                } else {
                    F.cityCode = "0";
                    F.MYLOCAL = "全国";
                }
            }
        }
    }

    /**
     * After 2000 ms an empty F.UserId means no signed-in user, so login opens; otherwise the main
     * frame does. F.UserId must not be null here.
     */
    private void moveToFramAg() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (F.UserId.equals("")) {
                    next(FragmentLogin.class);
                } else {
                    next(FrameFragment.class);
                }
            }
        }, 2000);

    }


    /**
     * Swaps in the guide layout and builds its pages and indicator dots; the last page's button
     * leads to login.
     */
    private void moveToGuide() {
        setContentView(R.layout.frg_lead);

        flater = LayoutInflater.from(getActivity());
        for (int i = 0; i < imgs.length; i++) {
            view = flater.inflate(R.layout.item1_lead, null);
            // Local variable shadowing the linear field; it is the background holder inside each
            // page, not the indicator row.
            LinearLayout linear = (LinearLayout) view
                    .findViewById(R.id.linear);
            linear.setBackgroundResource(imgs[i]);
            pagerviews.add(view);

        }
        // Final guide page, added after the image pages so it is the last one reached by swiping.
        view = flater.inflate(R.layout.item2_lead, null);
        pagerviews.add(view);
        LinearLayout ll_next = (LinearLayout) view
                .findViewById(R.id.ll_next);
        ll_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                next(FragmentLogin.class);

            }
        });

        pager = (ViewPager) findViewById(R.id.vPager);
        pager.setAdapter(new ViewPagerAdapter(getActivity(), pagerviews));
        pager.setOnPageChangeListener(new GuidePageChangeListener());

        linear = (LinearLayout) findViewById(R.id.linear);

        // One dot per adapter page, four here; dot 0 starts selected because the pager opens on
        // page 0.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            ImageView img = new ImageView(getActivity());
            if (i == 0) {
                // Size and margins are raw pixel values, 15×15 with 10 on each side.
                params = new LinearLayout.LayoutParams(15, 15);
                img.setBackgroundResource(R.drawable.bt_xuanzhong_n);
            } else {
                params = new LinearLayout.LayoutParams(15, 15);
                img.setBackgroundResource(R.drawable.bt_weixuanzhong_n);
            }

            params.setMargins(10, 0, 10, 0);
            img.setLayoutParams(params);
            linear.addView(img);
        }

    }

    /**
     * Opens cls hosted in IndexAct, then finishes the current activity so back does not return to
     * the loading screen.
     */
    private void next(Class cls) {
        Helper.startActivity(getContext(), cls, IndexAct.class);
        getActivity().finish();
    }

    /**
     * Keeps the indicator dots in step with the visible guide page.
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Resets every dot, giving only the dot at the selected index the selected drawable;
            // e.g. moving to page 2 highlights the third dot and clears the rest.
            for (int i = 0; i < linear.getChildCount(); i++) {
                if (i == arg0) {
                    params = new LinearLayout.LayoutParams(15, 15);
                    params.setMargins(10, 0, 10, 0);
                    linear.getChildAt(i).setLayoutParams(params);
                    linear.getChildAt(i).setBackgroundResource(
                            R.drawable.bt_xuanzhong_n);

                } else {
                    params = new LinearLayout.LayoutParams(15, 15);
                    params.setMargins(10, 0, 10, 0);
                    linear.getChildAt(i).setLayoutParams(params);
                    linear.getChildAt(i).setBackgroundResource(
                            R.drawable.bt_weixuanzhong_n);
                }
            }
        }
    }

    /** Leaving early cancels the delayed move on, and location stops with the screen. */
    @Override
    protected void destroy() {
        // A null token removes every pending runnable and message on this handler.
        handler.removeCallbacksAndMessages(null);
        mLocationClient.stop();
    }
}
