/*
 * Builds the home screen: a city label, a download toggle, a tab group that swaps between
 * FragmentPrivileged and a lazily added FragmentEarnPoints, and a horizontal category strip. Most
 * of its state is shared through static fields on F (cityCode, catecode, type, download, sex) and
 * through the broadcasts it sends, such as download, nodownload, tojifen and changelocationcity.
 * create inflates the layout and calls initView. initView wires the views, picks the city to show
 * and fires three server requests, whose replies arrive in UserInfo, Category and SelectCity. The
 * changeCity receiver registered there is removed in destroy.
 */
package com.daltetia.zm.fragement;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.HorizontalListView;
import com.daltetia.common.proto.MCommon;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.object.Category;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.MSystem;
import com.daltetia.zm.proto.MUserAccount;

import java.util.ArrayList;
import java.util.List;

public class Fragment1 extends MFragment {

    private TextView tv_title;
    private FragmentManager m_frgMager;
    List<MFragment> fragmentList = new ArrayList<MFragment>();
    private FragmentTransaction m_frgTras;
    private RadioGroup group;
    private FragmentPrivileged fragmentPrivileged;
    private FragmentEarnPoints fragmentEarnPoints;
    /**
     * Index of the tab shown last: 0 before any tap, then 1 for the left tab and 2 for the right,
     * which showFragment uses to pick the slide direction.
     */
    private int checked = 0;
    private Button btn_search;
    /**
     * True while download mode is off; each tap on btn_search flips it.
     */
    private boolean isDownload = true;
    private TextView tv_city;
    /**
     * Entries of the strip; the first is the 全部 entry with code "0" that Category adds.
     */
    private List<Category> categories = new ArrayList<>();
    private HorizontalListView hlv_classify;
    private SharedPreferences preferences;
    private String city;
    private String citycode;

    /**
     * Updates only the label and F.cityCode. It neither saves the choice to the changecity
     * preferences nor sends a new SelectCity request. The local city and citycode shadow the
     * fields of the same name.
     */
    private BroadcastReceiver changeCityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("changeCity")) {
                String city = intent.getStringExtra("city");
                String citycode = intent.getStringExtra("citycode");
                tv_city.setText(city);
                F.cityCode = citycode;
            }
        }
    };

    @Override
    protected void create(Bundle arg0) {
        // The layout must be set first, since initView looks every view up in it.
        setContentView(R.layout.frg_fragment1);
        initView();
    }

    void initView() {
        btn_search = (Button) findViewById(R.id.btn_search);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_title = (TextView) findViewById(com.framewidget.R.id.tv_title);
        hlv_classify = (HorizontalListView) findViewById(R.id.hlv_classify);
        // Opens FragmentChangeCity in a NoTitleAct, naming the fragment class through the
        // className extra.
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), NoTitleAct.class).putExtra("className",
                        FragmentChangeCity.class.getName()));
            }
        });
        /**
         * 下载
         */
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping while off sets F.download to 1, shows the hover icon and broadcasts
                // download. Tapping while on reverses each step, with F.download 0 and a
                // nodownload broadcast. Both broadcasts carry what = 1.
                if (isDownload) {
                    /**
                     * 点击下载按钮
                     */
                    F.download = 1;
                    isDownload = false;
                    btn_search.setBackgroundDrawable(getContext()
                            .getResources().getDrawable(R.drawable.icon_download_hover));
                    Intent intent = new Intent();
                    intent.setAction("download");
                    intent.putExtra("what", 1);
                    getContext().sendBroadcast(intent);
                } else {
                    /**
                     * 取消下载
                     */
                    F.download = 0;
                    isDownload = true;
                    btn_search.setBackgroundDrawable(getContext()
                            .getResources().getDrawable(R.drawable.icon_download));
                    Intent intent = new Intent();
                    intent.setAction("nodownload");
                    intent.putExtra("what", 1);
                    getContext().sendBroadcast(intent);
                }
            }
        });
        /**
         * 初始化Fragment
         */
        initFragment();
        // The listener is attached after initFragment, so fragmentPrivileged and m_frgMager
        // already exist when a tab change calls showFragment.
        group = (RadioGroup) findViewById(R.id.group);
        group.setOnCheckedChangeListener(new GroupCheckChanger());
        /**
         * 注册广播
         */
        getContext().registerReceiver(changeCityReceiver, new IntentFilter("changeCity"));
        /**
         * 主页面积分商城切换的是否显示
         */
        switch (F.param4) {
            // F.param4 chooses between the tab group and the plain title; any value other than 0
            // or 1 leaves both as the layout sets them.
            case 0:
                group.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                break;
            case 1:
                group.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
                break;
        }
        /**
         * 主页面分类
         */
        switch (F.param2) {
            // Likewise, F.param2 hides or shows the category strip, and other values keep the
            // layout's visibility.
            case 0:
                hlv_classify.setVisibility(View.GONE);
                break;
            case 1:
                hlv_classify.setVisibility(View.VISIBLE);
                break;
        }
        /**
         * 获取分类信息
         */
        getCategoryList();
        // A saved city that differs from the located one (F.MYLOCAL) is the one asked for, and the
        // dialog offers to switch back. An empty or matching value just shows the located city.
        preferences = getActivity().getSharedPreferences("changecity", Context.MODE_PRIVATE);
        city = preferences.getString("city", "");
        citycode = preferences.getString("citycode", "");
        if (TextUtils.isEmpty(city) || city.equals(F.MYLOCAL)) {
            tv_city.setText(F.MYLOCAL);
        } else {
            tv_city.setText(city);
            F.cityCode = citycode;
            dialog();
        }
        // Runs right after dialog() is shown, not after the user answers, so it sends whatever
        // F.cityCode holds now: the saved code when one differs, otherwise the value F already
        // had.
        getSelectCity(F.cityCode);
        /**
         * 标签
         */
        getUserInfo();
    }

    /**
     * 用户信息
     */
    private void getUserInfo() {
        // The "UserInfo" string pairs this request with the UserInfo method below, which takes its
        // reply.
        ApisFactory.getApiMGetUserInfo().load(getActivity(), this, "UserInfo");
    }

    public void UserInfo(MUserAccount.MMe.Builder builder, Son son) {
        if (builder != null && son.getError() == 0) {
            // Sex 0 maps to female and 1 to male; any other value keeps the F.sex set before.
            switch (builder.getSex()) {
                case 0:
                    F.sex = "female";
                    break;
                case 1:
                    F.sex = "male";
                    break;
            }
            // A city code other than "0" gives five push tags: for code 1234 and male they are
            // 1234, male, 1234_male, 12 and 12_male. substring(0, 2) needs a code of at least two
            // characters.
            if (!F.cityCode.equals("0")) {
                String[] tags = (F.cityCode + "," + F.sex + "," + F.cityCode + "_" + F.sex + "," + F.cityCode.substring(0, 2) + "," + F.cityCode.substring(0, 2) + "_" + F.sex).split(",");
                Tag[] tagParam = new Tag[tags.length];
                for (int i = 0; i < tags.length; i++) {
                    Tag t = new Tag();
                    t.setName(tags[i]);
                    tagParam[i] = t;
                }
                PushManager.getInstance().setTag(getContext(), tagParam);
                PushManager.getInstance().setTag(getContext(), tagParam);
                return;
            }
            // Without a city code, only F.sex is sent as a tag.
            String[] tags = F.sex.split(",");
            Tag[] tagParam = new Tag[tags.length];
            for (int i = 0; i < tags.length; i++) {
                Tag t = new Tag();
                t.setName(tags[i]);
                tagParam[i] = t;
            }
            PushManager.getInstance().setTag(getContext(), tagParam);
            PushManager.getInstance().setTag(getContext(), tagParam);
        }
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        //初始化Fragment管理器
        m_frgMager = getFragmentManager();

        // Only FragmentPrivileged is added at start and shown by default; FragmentEarnPoints is
        // added on the first tap of the right tab.
        m_frgTras = m_frgMager.beginTransaction();
        fragmentPrivileged = new FragmentPrivileged();
        m_frgTras.add(R.id.homeframelayout, fragmentPrivileged);
        m_frgTras.commit();
    }

    /**
     * 显示fragment
     *
     * @param fragment 某个Fragment布局
     */
    public void showFragment(Fragment fragment, int checknumber) {
        // A new transaction is needed for each switch, since a committed one cannot be committed
        // again.
        m_frgTras = m_frgMager.beginTransaction(); // 开始Fragment事物
        // 自定义切换动画
        if (checknumber < checked) {
            m_frgTras.setCustomAnimations(R.anim.zoom_right_in,
                    R.anim.zoom_right_out);
        } else if (checknumber == checked) {
            m_frgTras.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        } else if (checknumber > checked) {
            m_frgTras.setCustomAnimations(R.anim.zoom_left_in,
                    R.anim.zoom_left_out);
        }
        checked = checknumber;
        // Both tabs are hidden and the target is shown rather than replaced, so each fragment
        // keeps its state between switches; fragmentEarnPoints is skipped until it exists.
        m_frgTras.hide(fragmentPrivileged);
        if (fragmentEarnPoints != null) {
            m_frgTras.hide(fragmentEarnPoints);
        }
        m_frgTras.show(fragment);
        m_frgTras.commit();
    }

    /**
     * RadioGroup 改变监听器
     *
     */
    class GroupCheckChanger implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The left tab is index 1 and sets F.type to 0; the right tab is index 2 and sets
            // F.type to 1.
            switch (checkedId) {
                case R.id.rbtn_left:
                    showFragment(fragmentPrivileged, 1);
                    F.type = 0;
                    break;
                case R.id.rbtn_right:
                    F.type = 1;
                    // The first right tap adds FragmentEarnPoints in its own committed
                    // transaction, and showFragment then hides and shows it in a second one.
                    if (fragmentEarnPoints == null) {
                        m_frgTras = m_frgMager.beginTransaction();
                        fragmentEarnPoints = new FragmentEarnPoints();
                        m_frgTras.add(R.id.homeframelayout, fragmentEarnPoints);
                        m_frgTras.commit();
                    }
                    showFragment(fragmentEarnPoints, 2);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        // F.isFrameFragment is true only while this fragment is resumed.
        F.isFrameFragment = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        F.isFrameFragment = false;
        super.onPause();
    }

    /**
     * 获取分类信息
     */
    private void getCategoryList() {
        ApisFactory.getApiMCategoryList().load(getActivity(), this, "Category");
    }


    /**
     * Builds the strip from the 全部 entry with code "0", followed by the server's categories in
     * order; an empty server list leaves only that entry.
     */
    public void Category(MSystem.MCategoryList.Builder builder, Son son) {
        if (builder != null && son.getError() == 0) {
            Category category1 = new Category();
            category1.setName("全部");
            category1.setCode("0");
            categories.add(category1);
            if (builder.getListList() != null && builder.getListList().size() > 0) {
                for (int i = 0; i < builder.getListList().size(); i++) {
                    Category category = new Category();
                    category.setName(builder.getListList().get(i).getName());
                    category.setCode(builder.getListList().get(i).getCode());
                    categories.add(category);
                }
            }
            final classifyAdapter adapter = new classifyAdapter(getContext(), categories);
            hlv_classify.setAdapter(adapter);

            hlv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Setting F.catecode and broadcasting tojifen passes on the chosen category.
                    // notifyDataSetChanged then redraws the strip so the underline moves to the
                    // new choice.
                    Category category = (Category) hlv_classify.getAdapter().getItem(position);
                    F.catecode = category.getCode();
                    Intent intent = new Intent();
                    intent.setAction("tojifen");
                    intent.putExtra("what", 1);
                    getContext().sendBroadcast(intent);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public class classifyAdapter extends BaseAdapter {
        private Context context;
        private List<Category> list;

        public classifyAdapter(Context context, List<Category> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, but the text and underline are set on every call, so a reused row
            // never shows the old category's state.
            if (convertView == null)
                convertView = View.inflate(context, R.layout.item_fenlei, null);
            TextView tv_classfiy = (TextView) convertView.findViewById(R.id.tv_classfiy);
            tv_classfiy.setText(list.get(position).getName());
            ImageView iv_xiahuaxian = (ImageView) convertView.findViewById(R.id.iv_xiahuaxian);
            // The item whose code equals F.catecode gets the cheng underline and the rest get hui,
            // so the strip follows the global choice.
            if (list.get(position).getCode().equals(F.catecode)) {
                iv_xiahuaxian.setBackgroundDrawable(context.getResources().getDrawable(R.color.cheng));
            } else {
                iv_xiahuaxian.setBackgroundDrawable(context.getResources().getDrawable(R.color.hui));
            }
            return convertView;
        }
    }

    /**
     * 定位城市
     */
    private void dialog() {
        // Asks whether to return to the located city F.MYLOCAL. The dialog cannot be cancelled, so
        // one of the two buttons must be chosen.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setMessage("您当前定位的城市：" + F.MYLOCAL + "\r\n是否切换到您所定位的城市");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("是",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes restores the located city, broadcasts changelocationcity and empties
                        // the saved city, so the next initView shows F.MYLOCAL without this
                        // dialog.
                        tv_city.setText(F.MYLOCAL);
                        F.cityCode = F.locationcitycode;
                        Intent intent = new Intent();
                        intent.setAction("changelocationcity");
                        intent.putExtra("what", 1);
                        getContext().sendBroadcast(intent);
                        /**
                         * 清除共享数据
                         */
                        SharedPreferences preferences = getActivity().getSharedPreferences("changecity", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("city", "");
                        edit.putString("citycode", "");
                        edit.commit();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No only closes the dialog; the saved city stays, so the question comes
                        // back the next time initView runs.
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Sends the global F.cityCode, the city whose ads are asked for.
     */
    private void getSelectCity(String citycode) {
        // The reply arrives in SelectCity.
        ApisFactory.getApiMSelectCity().load(getActivity(), this, "SelectCity", citycode);
    }


    public void SelectCity(MCommon.MRet.Builder ret, Son son) {
        if (ret != null) {
            son.getError();
        }
    }

    /** The receivers go with the screen. */
    @Override
    protected void destroy() {
        // Pairs with the registerReceiver call in initView. Android throws if the receiver was
        // never registered, so this relies on initView having run.
        getContext().unregisterReceiver(changeCityReceiver);
    }
}
