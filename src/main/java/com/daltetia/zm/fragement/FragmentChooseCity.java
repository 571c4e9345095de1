/*
 * Shows a city picker. initView asks the server for the city list, and City fills two views from
 * the reply. The header row gets one clickable entry per city flagged hot, and the list gets all
 * cities sorted and grouped by letter through cityListAdapter. The SideBar scrolls the list to the
 * first row of the touched letter. Tapping any city, hot or not, broadcasts the "chooseCity"
 * action with the chosen SortModel in the "what" extra and finishes the activity.
 */
package com.daltetia.zm.fragement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.server.api.Son;
import com.daltetia.zhimar.R;
import com.daltetia.zm.object.SortModel;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.MSystem;
import com.daltetia.zm.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.calmlab.pinyin.SimpleSortedBean;
import org.calmlab.pinyin.SimpleSorter;

//选择城市
public class FragmentChooseCity extends MFragment {

	private LinearLayout linLay_hot;
	private ListView mCityLit;
	private SideBar letterListView;
	private TextView dialog;
	/**
	 * Null until City builds it from the reply, which is why the letter listener checks it before
	 * asking for a position.
	 */
	private cityListAdapter adapter;
	private Button btn_back;
	/**
	 * Hot cities collected from the reply; entries are appended on each City call and never
	 * removed.
	 */
	private List<SortModel> hotcity;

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
		letterListView
				.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置; none before the list has loaded
						int position = adapter == null ? -1 : adapter.getPositionForSection(s
								.charAt(0));
						if (position != -1) {
							// The hot-city header added to the list takes list position 0, so
							// adapter row i sits at list position i + 1; for example, a letter
							// whose first row is adapter index 4 selects list position 5.
							mCityLit.setSelection(position + 1);
						}
					}
				});

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		getCity();
		// hotCity() inflates the header and assigns linLay_hot, which City later fills with
		// hot-city rows.
		mCityLit.addHeaderView(hotCity());
		hotcity = new ArrayList<SortModel>();

	}

	// 获取城市列表
	private void getCity() {

		ApisFactory.getApiMCityList().load(getActivity(), this, "City");
	}

	/**
	 * Builds nothing unless the reply is non-null, has error code 0 and contains at least one
	 * city.
	 */
	public void City(MSystem.MCityList.Builder cityList, Son son) {
		if (cityList != null) {
			if (son.getError() == 0) {
				if (cityList.getListList() != null) {
					if (cityList.getListList().size() > 0) {

						for (int i = 0; i < cityList.getListList().size(); i++) {
							// A city whose getHot() equals 1 goes both into the hot header and,
							// through filledData, into the full list.
							if (cityList.getListList().get(i).getHot() == 1) {

								SortModel sortModel = new SortModel();
								sortModel.setName(cityList.getListList()
										.get(i).getName());
								sortModel.setCitycode(cityList
										.getListList().get(i).getCode());
								hotcity.add(sortModel);
							}
						}
						// The header is cleared before refilling so its rows match the hotcity
						// list.
						linLay_hot.removeAllViews();
						if (hotcity != null) {
							if (hotcity.size() > 0) {
								for (int i = 0; i < hotcity.size(); i++) {
									linLay_hot.addView(Hotcity(hotcity
											.get(i)));
								}

							}
						}

						adapter = new cityListAdapter(filledData(cityList
								.getListList()), getContext());
						mCityLit.setAdapter(adapter);
					}
				}
			}
		}
	}

	/**
	 * Copies the name and code of every city into a SortModel, keeping the reply order; the
	 * adapter does the sorting.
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
	 * Rows come from the sorter's flattened data, where each item is either a letter title (type
	 * 1) or a city row wrapping a SortModel.
	 */
	public class cityListAdapter extends BaseAdapter {

		private List<SortModel> list = null;
		private SimpleSortedBean sortedBean = null;
		private Context context;

		public cityListAdapter(List<SortModel> list, Context ctx) {
			// The sort result is kept in sortedBean, and every other adapter method reads from it.
			SimpleSorter<SortModel> mSorter = new SimpleSorter<SortModel>(list);
			mSorter.executeSort();
			sortedBean = mSorter.getSortedBean();
			context = ctx;
		}

		public int getCount() {
			return sortedBean.getData().size();
		}

		public Object getItem(int position) {
			return sortedBean.getData().get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View view, ViewGroup arg2) {

			// Title rows are built as plain, disabled TextViews showing the upper-cased letter;
			// city rows inflate item_hot fresh on each call instead of reusing the recycled view.
			if (((SimpleSortedBean.SimpleSortedChildBean) sortedBean.getData()
					.get(position)).getType() == 1) {
				// 如果是title
				final TextView tv = new TextView(context);
				tv.setText(("" + ((SimpleSortedBean.SimpleSortedChildBean) sortedBean
						.getData().get(position)).getmCharacter())
						.toUpperCase());
				tv.setBackgroundResource(R.drawable.bg);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setPadding(20, 5, 0, 5);
				tv.setEnabled(false);
				return tv;

			} else {
				final SortModel model = (SortModel) ((SimpleSortedBean.SimpleSortedChildBean) sortedBean
						.getData().get(position)).getData();

				view = View.inflate(context, R.layout.item_hot, null);

				TextView title = (TextView) view
						.findViewById(com.framewidget.R.id.title);
				title.setText(model.getName());

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent();
						intent.setAction("chooseCity");
						intent.putExtra("what", model);
						getContext().sendBroadcast(intent);
						getActivity().finish();

					}
				});
			}
			return view;
		}

		/**
		 * Walks the rows from the top and returns the first whose group character, upper-cased,
		 * equals section; for example, touching "C" returns the index of the first row grouped
		 * under 'c' or 'C', or -1 when no row has that letter.
		 */
		private int getPositionForSection(int section) {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = ""
						+ ((SimpleSortedBean.SimpleSortedChildBean) sortedBean
								.getData().get(i)).getmCharacter();

				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}

			return -1;
		}

	}

	public View hotCity() {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.item_hot_city, null);
		linLay_hot = (LinearLayout) view.findViewById(R.id.linLay_hot);
		return view;

	}

	/**
	 * Builds one header entry for a hot city; its click does the same broadcast and finish as a
	 * city row in the list.
	 */
	public View Hotcity(final SortModel hotCity) {
		View v = getActivity().getLayoutInflater().inflate(R.layout.item_hot,
				null);

		TextView title = (TextView) v.findViewById(com.framewidget.R.id.title);
		title.setText(hotCity.getName());

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setAction("chooseCity");
				intent.putExtra("what", hotCity);
				getContext().sendBroadcast(intent);
				getActivity().finish();
			}
		});

		return v;
	}
}
