/*
 * Shows a list screen whose header holds an auto-advancing focus-image pager, a grid of
 * recommended ads and sections shown or hidden by flags in F. initView builds the header first,
 * picks a city code from shared preferences or F.cityCode, and sends three requests: the paged
 * index list, the quality ad list answered in IndexQualityList, and the focus list answered in
 * IndexFocus. IndexFocus builds one pager page per focus item and starts a Timer whose messages
 * the handler turns into page changes. Seven broadcast receivers registered in initView reload
 * data or refresh adapters, and destroy unregisters them and cancels the timer.
 */
package com.daltetia.zm.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.MPageListView;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.adapter.FocuseAdapter;
import com.daltetia.zm.adapter.HashMapAdapter1;
import com.daltetia.zm.adapter.HomeRecommendAdapter;
import com.daltetia.zm.adapter.HomeViewPagerAdapter;
import com.daltetia.zm.dataformat.HomeDataFormat;
import com.daltetia.zm.object.Ad;
import com.daltetia.zm.object.Category;
import com.daltetia.zm.object.MFocus;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.MAppAd;
import com.daltetia.zm.proto.MSystem;
import com.daltetia.zm.proto.apis.ApiMIndexList;
import com.daltetia.zm.util.ViewUntils;
import com.daltetia.zm.widget.MyGridViews;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//推荐
public class FragmentPrivileged extends MFragment {
    private String code = "0";
    private LinearLayout ll_point;
    private List<View> bootomViews;
    private List<ImageView> downpoints;
    private MPageListView mlistview;
    private List<Category> categories = new ArrayList<Category>();
    /**
     * Mirrors the profit value sent with the list requests in initView: 0 when F.param4 is 0, 2
     * when it is 1; other values leave it at 2.
     */
    private int isAll = 2;
    private LinearLayout lin_jinping;
    private List<Ad> ads = new ArrayList<Ad>();
    private LinearLayout lin_all;
    private MyGridViews gv_tuijian;

    @Override
    protected void create(Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks up the list view with
        // findViewById.
        setContentView(R.layout.frg_privileged);
        initView();
    }

    void initView() {
        mlistview = (MPageListView) findViewById(R.id.mlistview);
        // HomeHead must run before the F.param3 switch below, since it is what assigns lin_jinping
        // and lin_all; adding it as a header also makes the list wrap its adapter in a
        // HeaderViewListAdapter, which the download receivers unwrap.
        mlistview.addHeaderView(HomeHead());
        bootomViews = new ArrayList<View>();
        downpoints = new ArrayList<ImageView>();
        // Each receiver registered here is unregistered in destroy, so a new one has to be added
        // in both places or unregisterReceiver will throw for it.
        getContext().registerReceiver(changeCityReceiver,
                new IntentFilter("changeCity"));
        // F.param3 is 0 hides both sections and 1 shows them; any other value leaves the layout's
        // own visibility.
        switch (F.param3) {
            case 0:
                lin_jinping.setVisibility(View.GONE);
                lin_all.setVisibility(View.GONE);
                break;
            case 1:
                lin_jinping.setVisibility(View.VISIBLE);
                lin_all.setVisibility(View.VISIBLE);
                break;

        }
        // A city saved under "changecity" overrides the default code, unless it is empty or equal
        // to F.MYLOCAL; then F.cityCode is used instead.
        preferences = getActivity().getSharedPreferences("changecity",
                Context.MODE_PRIVATE);
        city = preferences.getString("city", "");
         citycode= preferences.getString("citycode", "");
        if (TextUtils.isEmpty(city) || city.equals(F.MYLOCAL)) {

            // F.param4 picks the profit value for both list requests: 0 sends 0 and 1 sends 2. Any
            // other value sends neither request, though the focus list below is still fetched.
            switch (F.param4) {
                case 0:
                    IndexList(0, F.cityCode, F.catecode);
                    getIndexQualityList(F.cityCode, 0);
                    isAll = 0;
                    break;
                case 1:
                    IndexList(2, F.cityCode, F.catecode);
                    getIndexQualityList(F.cityCode, 2);
                    isAll = 2;
                    break;
            }

            getIndexFocusList(F.cityCode);
        } else {
            switch (F.param4) {
                case 0:
                    IndexList(0, citycode, F.catecode);
                    getIndexQualityList(citycode, 0);
                    isAll = 0;
                    break;
                case 1:
                    IndexList(2, citycode, F.catecode);
                    getIndexQualityList(citycode, 2);
                    isAll = 2;
                    break;
            }
            getIndexFocusList(citycode);
        }
        getContext().registerReceiver(download,
                new IntentFilter("download"));
        getContext().registerReceiver(nodownload,
                new IntentFilter("nodownload"));
        getContext().registerReceiver(fromtequan,
                new IntentFilter("tojifen"));
        getContext().registerReceiver(changelocationcity,
                new IntentFilter("changelocationcity"));
        getContext().registerReceiver(updatedowanload,
                new IntentFilter("Updatedownload"));
        getContext().registerReceiver(answerok,
                new IntentFilter("answer"));
    }

    private String city;
    private String citycode;
    private LinearLayout lin_head;
    private SharedPreferences preferences;

    /**
     * Inflates the list header and caches its views in fields, so it must run once before any
     * callback or receiver touches those fields.
     */
    public View HomeHead() {
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.item_home_head, null);
        gv_tuijian = (MyGridViews) v
                .findViewById(R.id.gv_tuijian);
        vpContent = (ViewPager) v.findViewById(R.id.vpContent);
        ll_point = (LinearLayout) v.findViewById(R.id.ll_point);
        lin_jinping = (LinearLayout) v.findViewById((R.id.lin_jinping));
        lin_all = (LinearLayout) v.findViewById(R.id.lin_all);
        lin_head = (LinearLayout) v.findViewById(R.id.lin_head);
        iv_bander = (ImageView) v.findViewById(R.id.iv_bander);
        fra_bander = (FrameLayout) v.findViewById(R.id.fra_bander);
        // The header block is shown only when F.catecode is exactly "0"; the fromtequan receiver
        // reapplies the same rule after a reload.
        if (F.catecode.equals("0")) {
            lin_head.setVisibility(View.VISIBLE);
        } else {
            lin_head.setVisibility(View.GONE);
        }

        //判断首页广告的显示
        switch (F.param5) {
            case 0:
                fra_bander.setVisibility(View.GONE);
                iv_bander.setVisibility(View.GONE);
                break;

            case 1:
                fra_bander.setVisibility(View.VISIBLE);
                iv_bander.setVisibility(View.VISIBLE);
                break;
        }


        return v;
    }

    //首页全部紧凭接口
    private void IndexList(double profit, String City, String catecode) {
        // Sets the request parameters, attaches the API and HomeDataFormat to the paged list, then
        // pullLoad starts the load; the format and API must be set before pullLoad.
        ApiMIndexList api = ApisFactory.getApiMIndexList();
        api.get(getActivity(), this, "index", profit, City, catecode);
        mlistview.setDataFormat(new HomeDataFormat());
        mlistview.setApiUpdate(api);
        mlistview.pullLoad();
        // After starting the load, a "huancun" broadcast with what=1 goes out to any other
        // receiver listening for it.
        Intent intent = new Intent();
        intent.setAction("huancun");
        intent.putExtra("what", 1);
        getContext().sendBroadcast(intent);
    }

    //首页精品推荐接口
    private void getIndexQualityList(String cityCode, double profit) {
        // The "IndexQualityList" string matches the name of the public callback below, which
        // receives the resulting MAdList builder and the Son status.
        ApisFactory.getApiMIndexQualityList().load(getActivity(), this,
                "IndexQualityList", cityCode, profit);
    }

    /**
     * Any of a null builder, a nonzero Son error or an empty ad list returns early, so the grid
     * keeps its previous adapter and ads.
     */
    public void IndexQualityList(MAppAd.MAdList.Builder rent, Son son) {
        if (null == rent) {
            return;
        }
        if (son.getError() != 0) {
            return;
        }
        if (null == rent.getAdList() || rent.getAdList().size() <= 0) {
            return;
        }

        if (rent.getAdList() != null && rent.getAdList().size() > 0) {

            // A fresh list is built on each response instead of clearing the old one, so the
            // adapter set below owns its own list and the previous grid adapter is left untouched.
            ads = new ArrayList<Ad>();

            for (int i = 0; i < rent.getAdList().size(); i++) {
                Ad ad = new Ad();
                ad.setCateCode(rent.getAdList().get(i).getCateCode());
                ad.setCity(rent.getAdList().get(i).getCity());
                ad.setFileIds(rent.getAdList().get(i).getFileIds());
                ad.setId(rent.getAdList().get(i).getId());
                ad.setImg(rent.getAdList().get(i).getImg());
                ad.setIsRead(rent.getAdList().get(i).getIsRead());
                ad.setLogId(rent.getAdList().get(i).getLogId());
                ad.setProfit(rent.getAdList().get(i).getProfit());
                ad.setRemark(rent.getAdList().get(i).getRemark());
                ad.setSeconds(rent.getAdList().get(i).getSeconds());
                ad.setTicketUrl(rent.getAdList().get(i).getTicketUrl());
                ad.setTitle(rent.getAdList().get(i).getTitle());
                ad.setType(rent.getAdList().get(i).getType());
                ad.setUrl(rent.getAdList().get(i).getUrl());
                ad.setValue(rent.getAdList().get(i).getValue());

                ads.add(ad);
            }
            final HomeRecommendAdapter adapter = new HomeRecommendAdapter(
                    getContext(), ads);
            gv_tuijian.setAdapter(adapter);
            // Visibility is only changed when F.param3 is 1; with 0 the sections stay as initView
            // left them.
            switch (F.param3) {

                case 1:
                    if (null != ads && ads.size() > 0) {
                        lin_jinping.setVisibility(View.VISIBLE);
                        lin_all.setVisibility(View.VISIBLE);

                    } else {
                        lin_jinping.setVisibility(View.GONE);
                        lin_all.setVisibility(View.GONE);
                    }
                    break;
            }

            return;
        }


    }

    //首页焦点图接口
    private void getIndexFocusList(String cityCode) {
        // The "IndexFocus" string matches the callback IndexFocus below; the trailing "0" is
        // passed through as given.
        ApisFactory.getApiMIndexFocusList().load(getActivity(), this,
                "IndexFocus", cityCode, "0");
    }

    private FrameLayout fra_bander;
    private ImageView iv_bander;

    /**
     * A null builder or nonzero Son error returns before anything changes, so the pager keeps its
     * current pages and dots.
     */
    public void IndexFocus(MSystem.MFocusList.Builder rent, Son son) {
        if (rent == null || son.getError() != 0)
            return;
        List<MFocus> focuses = new ArrayList<MFocus>();
        // The page and dot lists are replaced on every response; the handler and onPageSelected
        // then work against the new pagecount and downpoints.
        bootomViews = new ArrayList<View>();
        downpoints = new ArrayList<ImageView>();
        if (rent.getListList() != null && rent.getListList().size() > 0) {
            for (int i = 0; i < rent.getListList().size(); i++) {
                MFocus focuse = new MFocus();
                focuse.setId(rent.getListList().get(i).getId());
                focuse.setImg(rent.getListList().get(i).getImg());
                focuse.setAdid(rent.getListList().get(i).getAdId());

                focuses.add(focuse);
            }
            pagecount = focuses.size();
            // nowLength is i + 1, so page i holds exactly one item, focuses[i]; with three focus
            // items the pager gets three pages and three dots.
            for (int i = 0; i < pagecount; i++) {
                int nowLength = i * 1 + 1;
                if (nowLength > focuses.size()) {
                    nowLength = focuses.size();
                }
                View centerView = View.inflate(getContext(),
                        R.layout.tuangou_top_grid, null);
                GridView gridView = (GridView) centerView
                        .findViewById(R.id.gridBottom);
                List<MFocus> cate = new ArrayList<MFocus>();
                for (int j = i * 1; j < nowLength; j++) {
                    cate.add(focuses.get(j));
                }

                gridView.setAdapter(new FocuseAdapter(getContext(), cate));
                bootomViews.add(centerView);
            }

            // Old dots are removed before initPoint adds pagecount new ones, so a reload does not
            // leave dots from the previous list.
            ll_point.removeAllViews();
            ViewUntils.initPoint(downpoints, ll_point, pagecount, getContext(),
                    R.drawable.banner_red, R.drawable.banner_grey);
            vpContent.setAdapter(new HomeViewPagerAdapter(getContext(),
                    bootomViews));
            // Keeps curpage in step with manual swipes, so the next timer tick moves on from the
            // page the user chose.
            vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    curpage = arg0;
                    ViewUntils.updatePoint(arg0, downpoints, R.drawable.banner_red, R.drawable.banner_grey);
                }
            });
            // Only one Timer is ever started; later responses reuse it, and it keeps ticking every
            // 3000 ms after a 3000 ms delay until destroy cancels it.
            if (null == timer) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    // The Timer runs on its own thread, so it only posts a message and leaves
                    // moving the pager to the handler.
                    public void run() {
                        Message message = Message.obtain();
                        handler.sendMessage(message);
                    }
                }, 3000, 3000);
            }
            return;
        }
        // Reached when the focus list is empty: pagecount becomes 0, no pages are built, the dots
        // are cleared and the pager gets an empty adapter.
        for (int i = 0; i < rent.getListList().size(); i++) {
            MFocus focuse = new MFocus();
            focuse.setId(rent.getListList().get(i).getId());
            focuse.setImg(rent.getListList().get(i).getImg());
            focuse.setAdid(rent.getListList().get(i).getAdId());

            focuses.add(focuse);
        }
        pagecount = focuses.size();
        for (int i = 0; i < pagecount; i++) {
            int nowLength = i * 1 + 1;
            if (nowLength > focuses.size()) {
                nowLength = focuses.size();
            }
            View centerView = View.inflate(getContext(),
                    R.layout.tuangou_top_grid, null);
            GridView gridView = (GridView) centerView
                    .findViewById(R.id.gridBottom);
            List<MFocus> cate = new ArrayList<MFocus>();
            for (int j = i * 1; j < nowLength; j++) {
                cate.add(focuses.get(j));
            }

            gridView.setAdapter(new FocuseAdapter(getContext(), cate));
            bootomViews.add(centerView);
        }

        ll_point.removeAllViews();
        ViewUntils.initPoint(downpoints, ll_point, pagecount, getContext(),
                R.drawable.banner_red, R.drawable.banner_grey);
        vpContent.setAdapter(new HomeViewPagerAdapter(getContext(),
                bootomViews));
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                curpage = arg0;
                ViewUntils.updatePoint(arg0, downpoints, R.drawable.banner_red, R.drawable.banner_grey);
            }
        });
        if (null == timer) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    Message message = Message.obtain();
                    handler.sendMessage(message);
                }
            }, 3000, 3000);
        }


    }

    /**
     * Index of the page the pager is on; the handler and onPageSelected both write it.
     */
    private int curpage = 0;
    /**
     * Number of focus pages from the last IndexFocus response; the handler wraps curpage back to 0
     * once it reaches this value.
     */
    private int pagecount;
    private Timer timer;
    private ViewPager vpContent;
    // Advances the focus pager, wrapping to the first page
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // With three pages and curpage 2, curpage becomes 3, which is not below 3, so it
            // resets to 0. With zero pages every tick sets item 0.
            curpage++;
            if (curpage < pagecount) {
                vpContent.setCurrentItem(curpage);
            } else {
                curpage = 0;
                vpContent.setCurrentItem(curpage);
            }
        }
    };
    /**
     * On action "download" with what=1, redraws both the index list and the recommended grid so
     * their rows reflect the new state.
     */
    private BroadcastReceiver download = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("download")
                    && intent.getExtras().getInt("what") == 1) {
                HashMapAdapter1 adapter = null;
                // addHeaderView makes the list wrap its adapter, so the HashMapAdapter1 is taken
                // from inside the HeaderViewListAdapter when present.
                if (mlistview.getAdapter() instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter headerview = (HeaderViewListAdapter) mlistview
                            .getAdapter();
                    adapter = (HashMapAdapter1) headerview.getWrappedAdapter();
                } else {
                    adapter = (HashMapAdapter1) mlistview.getAdapter();
                }
                adapter.notifyDataSetChanged();
                // The grid has no adapter until IndexQualityList has accepted a nonempty response,
                // hence the null check.
                HomeRecommendAdapter adapters = (HomeRecommendAdapter) gv_tuijian
                        .getAdapter();
                if (null != adapters) {
                    adapters.notifyDataSetChanged();
                }
            }

        }

    };
    /**
     * Does the same refresh as the download receiver for action "nodownload" with what=1.
     */
    private BroadcastReceiver nodownload = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("nodownload")
                    && intent.getExtras().getInt("what") == 1) {
                HashMapAdapter1 adapter = null;
                if (mlistview.getAdapter() instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter headerview = (HeaderViewListAdapter) mlistview
                            .getAdapter();
                    adapter = (HashMapAdapter1) headerview.getWrappedAdapter();
                } else {
                    adapter = (HashMapAdapter1) mlistview.getAdapter();
                }
                adapter.notifyDataSetChanged();
                HomeRecommendAdapter adapters = (HomeRecommendAdapter) gv_tuijian
                        .getAdapter();
                if (null != adapters) {
                    adapters.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Stores the broadcast city code in F.cityCode, so later reloads from the other receivers use
     * it too, then requests all three data sets again.
     */
    private BroadcastReceiver changeCityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("changeCity")) {
                intent.getStringExtra("city");
                String citycode = intent.getStringExtra("citycode");
                F.cityCode = citycode;
                // Same F.param4 mapping as in initView: 0 sends profit 0 and 1 sends profit 2; any
                // other value reloads nothing.
                switch (F.param4) {

                    case 0:
                        IndexList(0, F.cityCode, F.catecode);
                        getIndexFocusList(F.cityCode);
                        getIndexQualityList(F.cityCode, 0);
                        break;
                    case 1:
                        IndexList(2, F.cityCode, F.catecode);
                        getIndexFocusList(F.cityCode);
                        getIndexQualityList(F.cityCode, 2);
                        break;
                }
            }
        }

    };
    /**
     * On "answer" with what=1, reloads the list, focus pager and quality grid for F.cityCode.
     */
    private BroadcastReceiver answerok = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("answer")
                    && intent.getExtras().getInt("what") == 1) {

                switch (F.param4) {
                    case 0:
                        IndexList(0, F.cityCode, F.catecode);
                        getIndexFocusList(F.cityCode);
                        getIndexQualityList(F.cityCode, 0);

                        break;
                    case 1:
                        IndexList(2, F.cityCode, F.catecode);
                        getIndexFocusList(F.cityCode);
                        getIndexQualityList(F.cityCode, 2);

                        break;
                }
            }

        }
    };
    /**
     * On "tojifen" with what=1, reloads only the index list, then reapplies the F.catecode "0"
     * rule to the header block and the lin_all section.
     */
    private BroadcastReceiver fromtequan = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("tojifen")
                    && intent.getExtras().getInt("what") == 1) {

                switch (F.param4) {
                    case 0:
                        IndexList(0, F.cityCode, F.catecode);

                        break;
                    case 1:
                        IndexList(2, F.cityCode, F.catecode);

                        break;
                }


                if (F.catecode.equals("0")) {
                    lin_head.setVisibility(View.VISIBLE);
                    lin_all.setVisibility(View.VISIBLE);
                } else {
                    lin_head.setVisibility(View.GONE);
                    lin_all.setVisibility(View.GONE);
                }


            }

        }
    };
    /**
     * On "changelocationcity" with what=1, reloads all three data sets for the current F.cityCode.
     */
    private BroadcastReceiver changelocationcity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("changelocationcity")
                    && intent.getExtras().getInt("what") == 1) {
                switch (F.param4) {
                    case 0:
                        IndexList(0, F.cityCode, F.catecode);
                        getIndexQualityList(F.cityCode, 0);
                        getIndexFocusList(F.cityCode);
                        break;
                    case 1:
                        IndexList(2, F.cityCode, F.catecode);
                        getIndexQualityList(F.cityCode, 2);
                        getIndexFocusList(F.cityCode);
                        break;
                }
            }

        }
    };
    /**
     * Does the same list and grid refresh for action "Updatedownload" with what=1.
     */
    private BroadcastReceiver updatedowanload = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Updatedownload")
                    && intent.getExtras().getInt("what") == 1) {
                HashMapAdapter1 adapter = null;
                if (mlistview.getAdapter() instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter headerview = (HeaderViewListAdapter) mlistview
                            .getAdapter();
                    adapter = (HashMapAdapter1) headerview.getWrappedAdapter();
                } else {
                    adapter = (HashMapAdapter1) mlistview.getAdapter();
                }
                adapter.notifyDataSetChanged();
                HomeRecommendAdapter adapters = (HomeRecommendAdapter) gv_tuijian
                        .getAdapter();
                if (null != adapters) {
                    adapters.notifyDataSetChanged();
                }
            }
        }
    };

    /** The receivers go with the screen, and the focus pager's timer. */
    @Override
    protected void destroy() {
        // Every receiver registered in initView is unregistered here, so this runs correctly only
        // after initView has registered all seven.
        getContext().unregisterReceiver(changeCityReceiver);
        getContext().unregisterReceiver(download);
        getContext().unregisterReceiver(nodownload);
        getContext().unregisterReceiver(fromtequan);
        getContext().unregisterReceiver(changelocationcity);
        getContext().unregisterReceiver(updatedowanload);
        getContext().unregisterReceiver(answerok);
        // The timer is created only after a focus response, so it can still be null when the
        // screen closes.
        if (timer != null) {
            timer.cancel();
        }
    }
}
