/*
 * Shows a scrolling list whose header holds an auto-advancing focus pager with page dots, a grid
 * of recommended ads and a banner image, all loaded per city. create inflates the layout, and
 * initView builds the header, registers seven broadcast receivers and starts three requests: the
 * list through MPageListView with HomeDataFormat, the ad grid answered in IndexQualityList, and
 * the pager answered in IndexFocus. Later broadcasts either reload those requests with F.cityCode
 * or only refresh the existing adapters. The handler, a Timer and the page listener share curpage
 * and pagecount, and destroy unregisters the receivers and stops the timer.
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
import com.daltetia.zm.adapter.HomeRecommend1Adapter;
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

public class FragmentEarnPoints extends MFragment {
    /**
     * Index of the pager page being shown. The page listener writes it on each selection and the
     * handler steps it, so auto-advance resumes from whatever page the user swiped to.
     */
    private int curpage = 0;
    private MPageListView mlistview;
    private String code = "0";
    /**
     * Read from the "changecity" preferences in initView and used only there, to pick the city
     * code for the first load.
     */
    private String city;
    private String citycode;
    private List<Category> categories = new ArrayList<Category>();
    private LinearLayout lin_jinping,
            lin_head, lin_all;

    /**
     * Ads from the latest non-empty quality reply; the recommend grid's adapter is built over this
     * list.
     */
    private List<Ad> ads = new ArrayList<Ad>();
    private MyGridViews gv_tuijian;
    private ViewPager vpContent;
    /**
     * Number of focus pages built by the latest IndexFocus result; the handler wraps curpage
     * against it.
     */
    private int pagecount;
    private LinearLayout ll_point;
    /**
     * Pager pages and dot images, both replaced with new lists on each IndexFocus result; the page
     * listener reads the dots through this field, so it always sees the current list.
     */
    private List<View> bootomViews;
    private List<ImageView> downpoints;
    /**
     * Created by the first IndexFocus result and kept across later reloads; destroy cancels it.
     */
    private Timer timer;
    private ImageView iv_bander;
    private FrameLayout fra_bander;
    // Advances the banner pager, wrapping back to the first page
    private Handler handler = new Handler() {

        // A Handler built with no arguments delivers messages on the thread whose looper was
        // current when it was created, which lets the timer thread hand page changes over to it.
        // Example: with pagecount 3 and curpage 2, curpage steps to 3, which is not below 3, so
        // page 0 is shown. After a reload with fewer pages, curpage 4 and pagecount 2 give 5,
        // which is also reset to 0.
        public void handleMessage(android.os.Message msg) {
            curpage++;
            if (curpage < pagecount) {
                vpContent.setCurrentItem(curpage);
            } else {
                curpage = 0;
                vpContent.setCurrentItem(curpage);
            }
        }
    };
    private SharedPreferences preferences;

    @Override
    protected void create(Bundle savedInstanceState) {
        // The layout must be set before initView runs, because its findViewById calls look up
        // views in this layout.
        setContentView(R.layout.frg_privileged);
        initView();
    }

    /**
     * Acts only on "download" with extra "what" equal to 1. It redraws the main list and the
     * recommend grid from their current data without reloading anything.
     */
    private BroadcastReceiver download = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("download")) {
                if (intent.getExtras().getInt("what") == 1) {
                    HashMapAdapter1 adapter;
                    // Once a ListView has a header, it returns a HeaderViewListAdapter that wraps
                    // the real adapter. The HashMapAdapter1 is unwrapped before notifying;
                    // otherwise it is cast directly.
                    if (mlistview.getAdapter() instanceof HeaderViewListAdapter) {
                        HeaderViewListAdapter adapters = (HeaderViewListAdapter) mlistview.getAdapter();
                        adapter = (HashMapAdapter1) adapters.getWrappedAdapter();
                    } else {
                        adapter = (HashMapAdapter1) mlistview.getAdapter();
                    }
                    adapter.notifyDataSetChanged();
                    HomeRecommend1Adapter homeRecommendAdapter = (HomeRecommend1Adapter) gv_tuijian.getAdapter();
                    // The grid has no adapter until the first IndexQualityList reply that carries
                    // ads, so a null adapter is skipped.
                    if (homeRecommendAdapter != null) {
                        homeRecommendAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };
    /**
     * Same refresh as download, triggered by "nodownload" with "what" equal to 1.
     */
    private BroadcastReceiver nodownload = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("nodownload")) {
                if (intent.getExtras().getInt("what") == 1) {
                    HashMapAdapter1 adapter;
                    if (mlistview.getAdapter() instanceof HeaderViewListAdapter) {
                        HeaderViewListAdapter adapters = (HeaderViewListAdapter) mlistview.getAdapter();
                        adapter = (HashMapAdapter1) adapters.getWrappedAdapter();
                    } else {
                        adapter = (HashMapAdapter1) mlistview.getAdapter();
                    }
                    adapter.notifyDataSetChanged();
                    HomeRecommend1Adapter homeRecommendAdapter = (HomeRecommend1Adapter) gv_tuijian.getAdapter();
                    if (homeRecommendAdapter != null) {
                        homeRecommendAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Unlike the other reload receivers, it checks no "what" extra. It stores the new code in the
     * shared F.cityCode and then reloads the list, the pager and the ad grid for it, so later
     * reloads by other receivers use this city too.
     */
    private BroadcastReceiver changeCityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("changeCity")) {
                String newCityCode = intent.getStringExtra("citycode");
                F.cityCode = newCityCode;
                IndexList(F.cityCode, F.catecode);
                getIndexFocusList(F.cityCode);
                getIndexQualityList(F.cityCode);
            }
        }
    };

    void initView() {
        mlistview = (MPageListView) findViewById(R.id.mlistview);
        // The header must be built first. It assigns lin_jinping, lin_all and the other header
        // views that the F.param3 switch below and every result callback use.
        mlistview.addHeaderView(HomeHead());
        bootomViews = new ArrayList<View>();
        downpoints = new ArrayList<ImageView>();
        // Every receiver registered here is unregistered in destroy, so a new receiver needs a
        // matching unregister there.
        getContext().registerReceiver(changeCityReceiver,
                new IntentFilter("changeCity"));
        // F.param3 0 hides lin_jinping and lin_all, 1 shows them, and any other value leaves the
        // layout's own visibility. IndexQualityList applies the value 1 case again after ads
        // arrive.
        switch (F.param3) {
            case 0:
                lin_jinping.setVisibility(View.GONE);
                lin_all.setVisibility(View.GONE);
                break;

            case 1:
                lin_jinping.setVisibility(View.VISIBLE);
                lin_all.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        getContext().registerReceiver(download, new IntentFilter("download"));
        getContext().registerReceiver(nodownload, new IntentFilter("nodownload"));
        getContext().registerReceiver(fromtequan, new IntentFilter("tojifen"));
        getContext().registerReceiver(changelocationcity,
                new IntentFilter("changelocationcity"));
        getContext().registerReceiver(updatedowanload,
                new IntentFilter("Updatedownload"));
        // City name and code are kept in private "changecity" preferences; missing keys read as
        // empty strings.
        preferences = getActivity().getSharedPreferences("changecity",
                Context.MODE_PRIVATE);
        getContext().registerReceiver(answerok, new IntentFilter("answer"));
        // A saved city that is empty or equal to F.MYLOCAL loads with F.cityCode; otherwise the
        // saved citycode is used. Fragment1 writes the saved code into F.cityCode until 是 switches
        // back, so receivers that reload later use F.cityCode.
        city = preferences.getString("city", "");
        citycode = preferences.getString("citycode", "");
        if (TextUtils.isEmpty(city) || city.equals(F.MYLOCAL)) {
            // Both branches pass the same F.catecode; only the city code differs.
            IndexList(F.cityCode, F.catecode);
            getIndexQualityList(F.cityCode);
            getIndexFocusList(F.cityCode);
        } else {
            getIndexFocusList(citycode);
            IndexList(citycode, F.catecode);
            getIndexQualityList(citycode);
        }
    }

    /**
     * On "answer" with "what" equal to 1, reloads all three requests for F.cityCode.
     */
    private BroadcastReceiver answerok = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("answer")) {
                if (intent.getExtras().getInt("what") == 1) {
                    IndexList(F.cityCode, F.catecode);
                    getIndexFocusList(F.cityCode);
                    getIndexQualityList(F.cityCode);
                }
            }
        }
    };

    /**
     * On "tojifen" with "what" equal to 1, reloads only the main list. It then shows lin_head and
     * lin_all when F.catecode is "0" and hides them for any other category; the pager and ad grid
     * are not reloaded.
     */
    private BroadcastReceiver fromtequan = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("tojifen")) {
                if (intent.getExtras().getInt("what") == 1) {
                    IndexList(F.cityCode, F.catecode);
                    if (F.catecode.equals("0")) {
                        lin_head.setVisibility(View.VISIBLE);
                        lin_all.setVisibility(View.VISIBLE);
                    } else {
                        lin_head.setVisibility(View.GONE);
                        lin_all.setVisibility(View.GONE);
                    }
                }
            }
        }
    };
    /**
     * The intent supplies no city, so this reloads all three requests with whatever F.cityCode
     * holds when "changelocationcity" arrives with "what" equal to 1.
     */
    private BroadcastReceiver changelocationcity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("changelocationcity")) {
                if (intent.getExtras().getInt("what") == 1) {
                    IndexList(F.cityCode, F.catecode);
                    getIndexQualityList(F.cityCode);
                    getIndexFocusList(F.cityCode);
                }
            }
        }
    };
    /**
     * Same refresh as download, for the "Updatedownload" action.
     */
    private BroadcastReceiver updatedowanload = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("Updatedownload")) {
                if (intent.getExtras().getInt("what") == 1) {
                    HashMapAdapter1 adapter;
                    if (mlistview.getAdapter() instanceof HeaderViewListAdapter) {
                        HeaderViewListAdapter adapters = (HeaderViewListAdapter) mlistview.getAdapter();
                        adapter = (HashMapAdapter1) adapters.getWrappedAdapter();
                    } else {
                        adapter = (HashMapAdapter1) mlistview.getAdapter();
                    }
                    adapter.notifyDataSetChanged();
                    HomeRecommend1Adapter homeRecommendAdapter = (HomeRecommend1Adapter) gv_tuijian.getAdapter();
                    if (homeRecommendAdapter != null) {
                        homeRecommendAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Inflated with no parent so it can be added as a list header. Besides returning the view, it
     * assigns the header fields that initView and the callbacks rely on. F.param5 0 hides the
     * banner frame and image, 1 shows both, and other values keep the layout's visibility.
     */
    public View HomeHead() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.item_home_head, null);
        gv_tuijian = (MyGridViews) view.findViewById(R.id.gv_tuijian);

        vpContent = (ViewPager) view.findViewById(R.id.vpContent);
        ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
        lin_jinping = (LinearLayout) view.findViewById(R.id.lin_jinping);
        lin_head = (LinearLayout) view.findViewById(R.id.lin_head);
        lin_all = (LinearLayout) view.findViewById(R.id.lin_all);

        iv_bander = (ImageView) view.findViewById(R.id.iv_bander);
        fra_bander = (FrameLayout) view.findViewById(R.id.fra_bander);

        switch (F.param5) {
            case 0:
                fra_bander.setVisibility(View.GONE);
                iv_bander.setVisibility(View.GONE);

                break;

            case 1:
                fra_bander.setVisibility(View.VISIBLE);
                iv_bander.setVisibility(View.VISIBLE);

                break;

            default:
                break;
        }
        return view;
    }

    /**
     * Each call builds a new request for the given city and category, attaches it to the list with
     * HomeDataFormat as the parser and starts a pull load. The "huancun" broadcast with "what"
     * equal to 1 is sent as soon as the load is started, not when its result arrives.
     */
    private void IndexList(String citycode, String catecode) {
        ApiMIndexList api = ApisFactory.getApiMIndexList();
        api.get(getActivity(), this, "index", Double.valueOf(1.0),
                citycode, catecode);
        mlistview.setDataFormat(new HomeDataFormat());
        mlistview.setApiUpdate(api);
        mlistview.pullLoad();
        Intent intent = new Intent();
        intent.setAction("huancun");
        intent.putExtra("what", 1);
        getContext().sendBroadcast(intent);
    }


    private void getIndexQualityList(String citycode) {
        // The "IndexQualityList" argument matches the public method IndexQualityList below, which
        // takes the returned ad list and its status; the city code and 1.0 go with the request.
        ApisFactory.getApiMIndexQualityList().load(getActivity(), this, "IndexQualityList", citycode, 1.0);
    }

    /**
     * Returns with no change on a null reply or a non-zero error. An empty ad list also changes
     * nothing, so the grid and row visibility from the previous load stay.
     */
    public void IndexQualityList(MAppAd.MAdList.Builder rent, Son son) {
        if (rent == null || son.getError() != 0)
            return;
        if (rent != null && son.getError() == 0) {
            if (rent.getAdList() != null && rent.getAdList().size() > 0) {
                // Each reply builds a new list and a new grid adapter. Example: three ads in the
                // reply give three Ad objects, each copying the fifteen fields below, shown in a
                // fresh HomeRecommend1Adapter.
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

                HomeRecommend1Adapter adapter = new HomeRecommend1Adapter(
                        getContext(), ads);
                gv_tuijian.setAdapter(adapter);
                // Only F.param3 1 is handled. This point is reached only with at least one ad, so
                // lin_jinping and lin_all become visible; other values keep what initView set.
                switch (F.param3) {
                    case 1:
                        if (ads != null && ads.size() > 0) {
                            lin_jinping.setVisibility(View.VISIBLE);
                            lin_all.setVisibility(View.VISIBLE);
                        } else {
                            lin_jinping.setVisibility(View.GONE);
                            lin_all.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }

    private void getIndexFocusList(String citycode) {
        // The "IndexFocus" argument matches the public method IndexFocus below, which takes the
        // focus list reply; "0" is sent along with the city code.
        ApisFactory.getApiMIndexFocusList().load(getActivity(), this, "IndexFocus", citycode, "0");
    }

    /**
     * Returns on a null reply or a non-zero error. Otherwise each focus item becomes one pager
     * page, the dots are rebuilt, and a timer is started if none exists. The else branch does the
     * same work when the list is empty.
     */
    public void IndexFocus(MSystem.MFocusList.Builder rent, Son son) {
        if (rent == null || son.getError() != 0)
            return;
        if (rent.getListList() != null && rent.getListList().size() > 0) {
            List<MFocus> focuses = new ArrayList<MFocus>();
            bootomViews = new ArrayList<View>();
            downpoints = new ArrayList<ImageView>();
            for (int i = 0; i < rent.getListList().size(); i++) {
                MFocus focuse = new MFocus();
                focuse.setId(rent.getListList().get(i).getId());
                focuse.setImg(rent.getListList().get(i).getImg());
                focuse.setAdid(rent.getListList().get(i).getAdId());
                focuses.add(focuse);
            }
            // Example: five focus items give pagecount 5 and five pages.
            pagecount = focuses.size();
            for (int i = 0; i < pagecount; i++) {
                View bootomView = View.inflate(getContext(),
                        R.layout.tuangou_top_grid, null);
                GridView gridView = (GridView) bootomView
                        .findViewById(R.id.gridBottom);
                // Page i takes the items from index i up to i+1, capped at the list size, so each
                // page's grid shows exactly one focus item; for i = 2 the slice is item 2 alone.
                int nowLength = (i * 1 + 1);
                if (nowLength > focuses.size()) {
                    nowLength = focuses.size();
                }
                List<MFocus> listfocuse = new ArrayList<MFocus>();
                for (int j = i * 1; j < nowLength; j++) {
                    listfocuse.add(focuses.get(j));
                }
                FocuseAdapter adapter = new FocuseAdapter(getContext(), listfocuse);
                gridView.setAdapter(adapter);
                bootomViews.add(bootomView);
            }
            // Old dots are removed before initPoint is handed the fresh downpoints list, the
            // emptied ll_point, pagecount and the red and grey drawables.
            ll_point.removeAllViews();
            ViewUntils.initPoint(downpoints, ll_point, pagecount,
                    getContext(), R.drawable.banner_red,
                    R.drawable.banner_grey);
            // A new adapter replaces all pages. curpage is not reset here; the handler wraps it on
            // its next tick if it runs past the new count.
            vpContent.setAdapter(new HomeViewPagerAdapter(getContext(),
                    bootomViews));
            vpContent
                    .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int arg0) {
                            // Keeps curpage in step with swipes, so the next timer tick advances
                            // from the chosen page, and moves the highlighted dot to it.
                            curpage = arg0;
                            ViewUntils.updatePoint(arg0, downpoints,
                                    R.drawable.banner_red,
                                    R.drawable.banner_grey);
                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1,
                                                   int arg2) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {

                        }
                    });
            // Only the first reply starts a timer; later reloads reuse it, since the handler reads
            // pagecount and vpContent through the fields. It first fires after 3000 ms and then
            // every 3000 ms.
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // TimerTask.run executes on the timer's own thread, so it only posts a
                        // message and leaves the pager change to the handler.
                        Message message = Message.obtain();
                        handler.sendMessage(message);

                    }
                }, 3000, 3000);
            }

        } else {
            // Reached with an empty focus list. pagecount becomes 0, no pages or dots are built,
            // the old dots are cleared and the pager gets an adapter with no pages. Each later
            // tick then resets curpage to 0.
            if (rent != null && son.getError() == 0) {
                List<MFocus> focuses = new ArrayList<MFocus>();
                bootomViews = new ArrayList<View>();
                downpoints = new ArrayList<ImageView>();
                for (int i = 0; i < rent.getListList().size(); i++) {
                    MFocus focuse = new MFocus();
                    focuse.setId(rent.getListList().get(i).getId());
                    focuse.setImg(rent.getListList().get(i).getImg());
                    focuse.setAdid(rent.getListList().get(i).getAdId());
                    focuses.add(focuse);
                }
                pagecount = focuses.size();

                for (int i = 0; i < pagecount; i++) {
                    View bootomView = View.inflate(getContext(),
                            R.layout.tuangou_top_grid, null);
                    GridView gridView = (GridView) bootomView
                            .findViewById(R.id.gridBottom);
                    int nowLength = (i * 1 + 1);
                    if (nowLength > focuses.size()) {
                        nowLength = focuses.size();
                    }
                    List<MFocus> listfocuse = new ArrayList<MFocus>();
                    for (int j = i * 1; j < nowLength; j++) {
                        listfocuse.add(focuses.get(j));
                    }
                    FocuseAdapter adapter = new FocuseAdapter(getContext(),
                            listfocuse);
                    gridView.setAdapter(adapter);
                    bootomViews.add(bootomView);
                }
                ll_point.removeAllViews();
                ViewUntils.initPoint(downpoints, ll_point, pagecount,
                        getContext(), R.drawable.banner_red,
                        R.drawable.banner_grey);
                vpContent.setAdapter(new HomeViewPagerAdapter(getContext(),
                        bootomViews));
                vpContent
                        .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int arg0) {
                                curpage = arg0;
                                System.out.println(curpage);
                                ViewUntils.updatePoint(arg0, downpoints,
                                        R.drawable.banner_red, R.drawable.banner_grey);
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1,
                                                       int arg2) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {

                            }
                        });
                // As above, a timer is started only if no earlier reply created one, so an empty
                // first reply still starts the 3000 ms ticks.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            Message message = Message.obtain();
                            handler.sendMessage(message);

                        }
                    }, 3000, 3000);
                }
            }
        }
    }

    /** The receivers go with the screen, and the focus pager's timer. */
    @Override
    protected void destroy() {
        // Each of the seven receivers registered in initView is removed here.
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on initView having run.
        getContext().unregisterReceiver(changeCityReceiver);
        getContext().unregisterReceiver(download);
        getContext().unregisterReceiver(nodownload);
        getContext().unregisterReceiver(fromtequan);
        getContext().unregisterReceiver(changelocationcity);
        getContext().unregisterReceiver(updatedowanload);
        getContext().unregisterReceiver(answerok);
        // The timer exists only once an IndexFocus reply has arrived. Cancelling it stops further
        // ticks, so the handler no longer moves the pager.
        if (timer != null) {
            timer.cancel();
        }
    }
}
