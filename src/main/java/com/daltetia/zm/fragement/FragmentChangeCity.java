/*
 * Lets the user pick a city from the current location, recent picks, cities the server marks hot,
 * or a full list grouped by initial letter. On create it requests the city list; the City handler
 * fills the hot-city row in the list header. City also sets an adapter whose rows are sorted by
 * SimpleSorter and interleaved with letter headings, which the side bar scrolls to. Picking a city
 * from any of these sets F.puishcity and F.puishprovince, writes the "changecity" preferences,
 * broadcasts "changeCity", sets push tags and sends SelectCity, whose reply closes the activity.
 * Recent picks are read from and written to AssociateDBManager as "name,code" strings.
 */
package com.daltetia.zm.fragement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.daltetia.common.proto.MCommon;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.database.AssociateDBManager;
import com.daltetia.zm.object.SortModel;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.MSystem;
import com.daltetia.zm.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.calmlab.pinyin.SimpleSortedBean;
import org.calmlab.pinyin.SimpleSorter;

public class FragmentChangeCity extends MFragment {

    /**
     * Shows the header built by hotCity at position 0, then the sorted rows from cityListAdapter.
     */
    private ListView mCityLit;
    /**
     * Letter index beside the list; the touched letter is looked up through the adapter to scroll
     * the list.
     */
    private SideBar letterListView;
    private TextView dialog;
    private cityListAdapter adapter;
    private Button btn_back = null;
    /**
     * Collects the cities the server marks hot, filled in City.
     */
    private List<SortModel> hotcity;
    /**
     * Both row containers live inside the header view and are assigned in hotCity, so City can
     * fill linLay_hot only after hotCity has run.
     */
    private LinearLayout linLay_hot = null;
    private LinearLayout linLay_histoy = null;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_city);
        LoadingShow = true;
        initView();
    }

    void initView() {
        mCityLit = (ListView) findViewById(R.id.city_list);
        letterListView = (SideBar) findViewById(R.id.cityLetterListView);
        dialog = (TextView) findViewById(com.framewidget.R.id.dialog);
        btn_back = (Button) findViewById(R.id.btn_back);
        letterListView.setTextView(dialog);
        letterListView.setOnTouchingLetterChangedListener(new SideBar
                .OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Before the list has loaded there is nothing to scroll to.
                int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // The offset of one skips the header view, which occupies list position 0; a
                    // heading at adapter position 4 is list position 5.
                    mCityLit.setSelection(position + 1);
                }

            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // City, which handles this request's reply, writes into linLay_hot and hotcity, both set
        // up by the two lines after this call. The header is added before any adapter, since City
        // sets the adapter only when the reply arrives.
        getCity();
        mCityLit.addHeaderView(hotCity());
        hotcity = new ArrayList<>();
    }

    private void getCity() {
        ApisFactory.getApiMCityList().load(getActivity(), this, "City");
    }

    public void City(MSystem.MCityList.Builder ret, Son son) {
        // On an error or an empty list nothing is filled, leaving the header with only location
        // and history.
        if (ret != null && son.getError() == 0 && ret.getListList() != null && ret.getListList().size() > 0) {
            for (int i = 0; i < ret.getListList().size(); i++) {
                // Only entries with hot equal to 1 go to the hot row, while every entry, hot or
                // not, also goes into the full list.
                if (ret.getListList().get(i).getHot() == 1) {
                    SortModel sortModel = new SortModel();
                    sortModel.setName(ret.getListList().get(i).getName());
                    sortModel.setCitycode(ret.getListList().get(i).getCode());
                    hotcity.add(sortModel);
                }
            }
            // Cleared so the row holds only the views added from hotcity below.
            linLay_hot.removeAllViews();
            if (hotcity != null && hotcity.size() > 0) {
                for (int i = 0; i < hotcity.size(); i++) {
                    linLay_hot.addView(Hotcity(hotcity.get(i)));
                }
            }

            adapter = new cityListAdapter(filledData(ret.getListList()), getContext());
            mCityLit.setAdapter(adapter);
        }
    }

    /**
     * Copies each server city into a SortModel with its name and code, keeping server order;
     * sorting is done by the adapter.
     */
    private List<SortModel> filledData(List<MSystem.MCity> date) {

        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).getName());
            sortModel.setCitycode(date.get(i).getCode());
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * Builds the list header: the location label, a hot-city row filled later by City, and the
     * history row filled now from AssociateDBManager.
     */
    public View hotCity() {
        View mHeadView = getActivity().getLayoutInflater().inflate(R.layout.item_city_history, null);
        linLay_hot = (LinearLayout) mHeadView.findViewById(R.id.linLay_hot);
        linLay_histoy = (LinearLayout) mHeadView.findViewById(R.id.linLay_histoy);
        TextView tv_location = (TextView) mHeadView.findViewById(R.id.tv_location);
        tv_location.setText(F.MYLOCAL);
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing the current location stores empty city and code, unlike the other
                // pickers, and uses F.locationcitycode for the globals, broadcast and tags.
                SharedPreferences preferences = getActivity().getSharedPreferences("changecity", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("city", "");
                editor.putString("citycode", "");
                editor.commit();
                F.puishcity = F.locationcitycode;
                // The province code is the first two characters of the city code, so "330100"
                // gives "33"; a code shorter than two characters throws here.
                F.puishprovince = F.locationcitycode.substring(0, 2);
                getSelectCity(F.locationcitycode);
                Intent intent = new Intent();
                intent.setAction("changeCity");
                intent.putExtra("city", F.MYLOCAL);
                intent.putExtra("citycode", F.locationcitycode);
                getContext().sendBroadcast(intent);
                // With code "330100" and F.sex "1", this builds "330100,1,330100_1,33,33_1", which
                // splits into five Tag objects.
                String string = F.locationcitycode + "," + F.sex + "," + F.locationcitycode + "_" + F.sex + "," + F.puishprovince + "," + F.puishprovince + "_" + F.sex;
                String[] split = string.split(",");
                Tag[] tagParam = new Tag[split.length];
                for (int i = 0; i < split.length; i++) {
                    Tag t = new Tag();
                    t.setName(split[i]);
                    tagParam[i] = t;
                }
                // setTag is called twice with the same tags, and neither result is read here.
                PushManager.getInstance().setTag(getContext(), tagParam);
                PushManager.getInstance().setTag(getContext(), tagParam);

                // Records the location in the history as "name,code", the format Historycity
                // splits.
                AssociateDBManager.getIntance(getContext()).addCity(F.MYLOCAL+","+F.locationcitycode);
            }
        });
        linLay_histoy.removeAllViews();
        // Each history entry becomes one row, in the order AssociateDBManager returns them.
        if (AssociateDBManager.getIntance(getContext()).getCityList() != null && AssociateDBManager.getIntance(getContext()).getCityList().size() > 0) {
            for (int i = 0; i < AssociateDBManager.getIntance(getContext()).getCityList().size(); i++) {
                linLay_histoy.addView(Historycity(AssociateDBManager.getIntance(getContext()).getCityList().get(i)));

            }
        }
        return mHeadView;
    }

    /**
     * Builds one history row from a "name,code" entry: "CityA,330100" shows "CityA", and clicking
     * it selects code "330100". An entry without a comma gives a row with no title and no click
     * handler.
     */
    public View Historycity(String cityvalue) {

        View v = getActivity().getLayoutInflater().inflate(R.layout.item_hot, null);
        final TextView title = (TextView) v.findViewById(com.framewidget.R.id.title);
        if (cityvalue.contains(",")) {
            final String[] city = cityvalue.split(",");
            title.setText(city[0]);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences preferences = getActivity().getSharedPreferences("changecity", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("city", city[0]);
                    editor.putString("citycode", city[1]);
                    editor.commit();
                    // Same selection steps as the location and hot rows, except this row does not
                    // add the city to the history again.
                    F.puishcity = city[1];
                    F.puishprovince = city[1].substring(0, 2);
                    getSelectCity(city[1]);
                    Intent intent = new Intent();
                    intent.setAction("changeCity");
                    intent.putExtra("city", city[0]);
                    intent.putExtra("citycode", city[1]);
                    getContext().sendBroadcast(intent);
                    String string = city[1] + "," + F.sex + "," + city[1] + "_" + F.sex + "," + F.puishprovince + "," + F.puishprovince + "_" + F.sex;
                    String[] split = string.split(",");
                    Tag[] tagParam = new Tag[split.length];
                    for (int i = 0; i < split.length; i++) {
                        Tag t = new Tag();
                        t.setName(split[i]);
                        tagParam[i] = t;
                    }
                    PushManager.getInstance().setTag(getContext(), tagParam);
                    // Only the second setTag result is checked: 0 prints success, 20001 prints the
                    // message about too many tags, and other values print nothing.
                    int rs = PushManager.getInstance().setTag(getContext(), tagParam);
                    switch (rs) {
                        case 0:
                            System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>设置成功");
                            break;
                        case 20001:
                            System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>设置标签失败，tag数量过大");
                            break;
                    }

                }
            });
        }
        return v;
    }

    /**
     * Builds one hot-city row; clicking it applies the city and, unlike a history row, also
     * records it in the history.
     */
    public View Hotcity(final SortModel hotCity) {

        View v = getActivity().getLayoutInflater().inflate(R.layout.item_hot, null);
        final TextView title = (TextView) v.findViewById(com.framewidget.R.id.title);
        title.setText(hotCity.getName());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences preferences = getActivity().getSharedPreferences("changecity", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("city", hotCity.getName());
                editor.putString("citycode", hotCity.getCitycode());
                editor.commit();
                F.puishcity = hotCity.getCitycode();
                F.puishprovince = hotCity.getCitycode().substring(0, 2);
                getSelectCity(hotCity.getCitycode());
                Intent intent = new Intent();
                intent.setAction("changeCity");
                intent.putExtra("city", hotCity.getName());
                intent.putExtra("citycode", hotCity.getCitycode());
                getContext().sendBroadcast(intent);
                String string = hotCity.getCitycode() + "," + F.sex + "," + hotCity.getCitycode() + "_" + F.sex + "," + F.puishprovince + "," + F.puishprovince + "_" + F.sex;
                String[] split = string.split(",");
                Tag[] tagParam = new Tag[split.length];
                for (int i = 0; i < split.length; i++) {
                    Tag t = new Tag();
                    t.setName(split[i]);
                    tagParam[i] = t;
                }
                PushManager.getInstance().setTag(getContext(), tagParam);
                int rs = PushManager.getInstance().setTag(getContext(), tagParam);
                switch (rs) {
                    case 0:
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>设置成功");
                        break;
                    case 20001:
                        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>设置标签失败，tag数量过大");
                        break;
                }

                AssociateDBManager.getIntance(getContext()).addCity(hotCity.getName()+","+hotCity.getCitycode());
            }
        });
        return v;
    }

    /**
     * ListView的适配器
     */
    public class cityListAdapter extends BaseAdapter {

        private Context context;
        private List<SortModel> list = null;

        /**
         * Sorter output: a flat list of SimpleSortedChildBean entries, where type 1 marks a letter
         * heading and other entries wrap a SortModel.
         */
        private SimpleSortedBean sortedBean = null;

        /**
         * Sorts the given cities once at construction. getCount, getItem and getView all read the
         * sorted data, which includes the heading entries.
         */
        public cityListAdapter(List<SortModel> list, Context context) {
            SimpleSorter<SortModel> mSorter = new SimpleSorter<SortModel>(list);
            mSorter.executeSort();
            sortedBean = mSorter.getSortedBean();
            this.context = context;
        }

        @Override
        public int getCount() {
            return sortedBean.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return sortedBean.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Heading rows are disabled TextViews showing the upper-cased letter; all other rows
            // inflate item_hot with the city name.
            if (((SimpleSortedBean.SimpleSortedChildBean) sortedBean.getData().get(position)).getType() == 1) {
                SimpleSortedBean.SimpleSortedChildBean bean = (SimpleSortedBean.SimpleSortedChildBean) sortedBean
                        .getData().get(position);
                TextView letter = new TextView(context);
                letter.setText(("" + bean.getmCharacter()).toUpperCase());
                letter.setBackgroundResource(R.drawable.bg);
                letter.setGravity(Gravity.CENTER_VERTICAL);
                letter.setPadding(20, 5, 0, 5);
                letter.setEnabled(false);
                view = letter;
            } else {

                SimpleSortedBean.SimpleSortedChildBean bean = (SimpleSortedBean.SimpleSortedChildBean) sortedBean
                        .getData().get(position);
                final SortModel model = (SortModel) bean.getData();
                view = View.inflate(context, R.layout.item_hot, null);
                final TextView title = (TextView) view.findViewById(com.framewidget.R.id.title);
                title.setText(model.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click in the main list records the city in the history first, then
                        // applies it as the header rows do, writing the preferences last.
                        AssociateDBManager.getIntance(getContext()).addCity(model.getName()+","+ model.getCitycode());
                        F.puishcity = model.getCitycode();
                        F.puishprovince = model.getCitycode().substring(0, 2);
                        getSelectCity(model.getCitycode());
                        Intent intent = new Intent();
                        intent.setAction("changeCity");
                        intent.putExtra("city", model.getName());
                        intent.putExtra("citycode", model.getCitycode());
                        getContext().sendBroadcast(intent);
                        String string = model.getCitycode() + "," + F.sex + "," + model.getCitycode() + "_" + F.sex + "," + F.puishprovince + "," + F.puishprovince + "_" + F.sex;
                        String[] split = string.split(",");
                        Tag[] tagParam = new Tag[split.length];
                        for (int i = 0; i < split.length; i++) {
                            Tag t = new Tag();
                            t.setName(split[i]);
                            tagParam[i] = t;
                        }
                        PushManager.getInstance().setTag(getContext(), tagParam);
                        int rs = PushManager.getInstance().setTag(getContext(), tagParam);
                        switch (rs) {
                            case 0:
                                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>设置成功");
                                break;
                            case 20001:
                                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>设置标签失败，tag数量过大");
                                break;
                        }

                        SharedPreferences preferences = getActivity().getSharedPreferences("changecity", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("city", model.getName());
                        editor.putString("citycode", model.getCitycode());
                        editor.commit();
                    }
                });
            }
            return view;
        }

        /**
         * Linear scan for the first entry whose character, upper-cased, equals the touched letter,
         * returning its position, or -1 when no entry has that letter.
         */
        private int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                SimpleSortedBean.SimpleSortedChildBean bean = (SimpleSortedBean.SimpleSortedChildBean) sortedBean
                        .getData().get(i);
                String sortStr = "" + bean.getmCharacter();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }

    }

    /**
     * 获取城市选择
     *
     * @param citycode
     */
    private void getSelectCity(String citycode) {
        // The reply is handled by SelectCity below, named by the string argument.
        ApisFactory.getApiMSelectCity().load(getActivity(), this, "SelectCity", citycode);
    }

    public void SelectCity(MCommon.MRet.Builder ret, Son son) {
        // Only a reply with no transport error closes the activity; the server code in ret is not
        // checked. On failure the screen stays open, although the globals, preferences and
        // broadcast were already set before the request.
        if (ret != null && son.getError() == 0) {
            getActivity().finish();
        }
    }
}
