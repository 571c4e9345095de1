/*
 * Runs a question set: it requests details for the id in F.mId, gives each returned question its
 * own ViewPager page, records one chosen option per page, and submits the choices as a
 * comma-separated string. Both requests pass this fragment and a name, "AdDetail" or "SendAnswer",
 * matching the handler methods, which act only when the builder is non-null and Son's error is 0.
 * AdDetail must succeed before anything can be submitted, since it wires the submit button and
 * stores profit and value for SendAnswer. The nested adapters write into the fragment's answer
 * list at curpage.
 */
package com.daltetia.zm.fragement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.Son;
import com.daltetia.common.proto.MCommon;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.adapter.HomeViewPagerAdapter;
import com.daltetia.zm.object.Question;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.MAppAd;
import com.daltetia.zm.util.ViewUntils;
import com.daltetia.zm.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentAnswerQuestion extends MFragment {
	private Button btn_back;
	private Button btn_submit;
	private ViewPager vpContent;
	private LinearLayout ll_point;
	private List<View> bootomViews;
	private List<ImageView> downpoints;
	private int pagecount;
	/**
	 * Index of the page last selected in the pager; it stays 0 until a swipe, which matches the
	 * first page.
	 */
	private int curpage = 0;
	/**
	 * Index i holds the 1-based choice for page i, or 0 for a page skipped before a later one was
	 * answered.
	 */
	private List<Integer> answer = new ArrayList<Integer>();
	private int optionNum;
	private int profit;
	private String value;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_answer_question);
		setId("FragmentAnswerQuestion");
		initView();
	}

	void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		vpContent = (ViewPager) findViewById(R.id.vpContent);
		ll_point = (LinearLayout) findViewById(R.id.ll_point);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Back also finishes the video screen, if one is open, and closes "FragmentImage"
				// before finishing this activity.
				if (FragmentVideo.instance != null)
					FragmentVideo.instance.finish();
				F.closeFragement("FragmentImage");
				getActivity().finish();
			}
		});
		bootomViews = new ArrayList<View>();
		downpoints = new ArrayList<ImageView>();

		// Without an id no request is made and the pager stays empty.
		if (F.mId != null) {
			getAdDetail(F.mId);
		}
	}

	private void getAdDetail(String mid) {
		ApisFactory.getApiMAdDetail().load(getActivity(), this, "AdDetail",
				mid);
	}

	public void AdDetail(final MAppAd.MAd.Builder rent, Son s) {
		if (rent != null && s.getError() == 0) {
			List<Question> list = new ArrayList<Question>();
			// Fresh lists, so a repeated response rebuilds the pages and dots instead of appending
			// to the old ones.
			bootomViews = new ArrayList<View>();
			downpoints = new ArrayList<ImageView>();
			if (rent.getQuestionList() != null
					&& rent.getQuestionList().size() > 0) {
				for (int i = 0; i < rent.getQuestionList().size(); i++) {
					Question question = new Question();
					question.setId(rent.getQuestionList().get(i).getId());
					// Titles are numbered from 1, e.g. the third question's title becomes "3、"
					// followed by its text.
					question.setTitle((i + 1) + "、" + rent.getQuestionList().get(i).getTitle());
					question.setOption(rent.getQuestionList().get(i)
							.getOptionList());
					list.add(question);
				}
				pagecount = list.size();
				View bottom;
				// one question per page
				for (int i = 0; i < pagecount; i++) {
					// maxLength is i + 1 capped at the list size, so j covers i alone and each
					// grid holds exactly question i; with three questions, page 1 shows only
					// list.get(1).
					int maxLength = (i * 1 + 1) > list.size() ? list
							.size() : (i * 1 + 1);
					bottom = View.inflate(getContext(),
							R.layout.tuangou_top_grid, null);
					GridView grid = (GridView) bottom
							.findViewById(R.id.gridBottom);
					List<Question> cate = new ArrayList<Question>();
					for (int j = i * 1; j < maxLength; j++) {
						cate.add(list.get(j));
					}
					grid.setAdapter(new QuestionAdapter(getContext(), cate));
					bootomViews.add(bottom);
				}
				// Old dots are cleared before initPoint adds pagecount new ones.
				ll_point.removeAllViews();
				ViewUntils.initPoint(downpoints, ll_point, pagecount,
						getContext(), R.drawable.banner_red,
						R.drawable.banner_grey);
				vpContent.setAdapter(new HomeViewPagerAdapter(getContext(),
						bootomViews));
				vpContent
						.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

							@Override
							public void onPageSelected(int position) {
								curpage = position;
								ViewUntils.updatePoint(position, downpoints,
										R.drawable.banner_red,
										R.drawable.banner_grey);
								// Submit shows only on the last page, e.g. position 3 with four
								// questions.
								if (position == pagecount - 1) {
									btn_submit.setVisibility(View.VISIBLE);
								} else {
									btn_submit.setVisibility(View.INVISIBLE);
								}
							}

							@Override
							public void onPageScrolled(int arg0, float arg1,
									int arg2) {
							}

							@Override
							public void onPageScrollStateChanged(int arg0) {
							}
						});
			}

			// Set even when no questions came back; answer then stays empty and the string sent is
			// "".
			btn_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					getSendAnswer(rent.getId(), rent.getLogId(),
							listToInt(answer));
				}
			});
			// Kept for SendAnswer, which reads them once the server accepts the answers.
			profit = rent.getProfit();
			value = rent.getValue();
		}

	}

	private void getSendAnswer(String mid, String logId, String answer) {
		ApisFactory.getApiMSendAnswer().load(getActivity(), this, "SendAnswer",
				mid, logId, answer);
	}

	public void SendAnswer(MCommon.MRet.Builder rent, Son s) {
		if (rent != null && s.getError() == 0) {
			// Sent on every successful reply, whatever code the reply carries.
			Intent intent = new Intent();
			intent.setAction("UpdateUser");
			intent.putExtra("what", 1);
			getContext().sendBroadcast(intent);
			// Only code 0 leads on: profit 1 opens FragmentGainPoints with value, profit 3 opens
			// FragmentGoodsDetails with msg as its mid, and any other profit stays on this screen.
			if (rent.getCode() == 0) {
				switch (profit) {
				case 1:
					Intent intent2 = new Intent(getContext(), NoTitleAct.class);
					intent2.putExtra("className",
							FragmentGainPoints.class.getName());
					intent2.putExtra("value", value);
					getContext().startActivity(intent2);
					break;
				case 3:
					Intent intent3 = new Intent(getContext(), NoTitleAct.class);
					intent3.putExtra("className",
							FragmentGoodsDetails.class.getName());
					intent3.putExtra("mid", rent.getMsg());
					getContext().startActivity(intent3);
					break;
				default:
					break;
				}
			}
		}
	}

	public class QuestionAdapter extends BaseAdapter {

		private Context context;
		private List<Question> list;
		/**
		 * The current choice for this grid's one question; getView hands it to each new
		 * AnswerAdapter.
		 */
		private String option;

		public QuestionAdapter(Context context, List<Question> products) {
			this.context = context;
			this.list = products;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_question,
						null);
			}

			TextView tv_title = (TextView) convertView
					.findViewById(com.framewidget.R.id.tv_title);
			final MyListView lv_question = (MyListView) convertView
					.findViewById(R.id.lv_question);
			// The title carries the question's number, set when the pages are built.
			tv_title.setText(list.get(position).getTitle());

			if (list.get(position).getOption() != null
					&& list.get(position).getOption().size() > 0) {
				final AnswerAdapter adapter = new AnswerAdapter(context, list
						.get(position).getOption());
				// getView builds a new AnswerAdapter seeded with the current choice each time;
				// notifyDataSetChanged after a tap reruns it, which is how the checked mark moves.
				adapter.option = option;
				lv_question.setAdapter(adapter);

				lv_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// option is this question's choice. The option whose text equals it is
						// drawn as checked.
						option = (String) lv_question.getAdapter().getItem(
								position);
						// Stored 1-based, one entry a question: tapping again replaces the
						// question's earlier choice.
						while (answer.size() <= curpage) {
							// Pages skipped so far hold 0: picking the third option on page index
							// 2 first turns an empty list into [0, 0, 3].
							answer.add(0);
						}
						answer.set(curpage, position + 1);
						System.out.println(">>>>>>>>>>>>>>>>>>"
								+ String.valueOf(answer));

						notifyDataSetChanged();
					}
				});
				
			}
			return convertView;
		}
	}

	public class AnswerAdapter extends BaseAdapter {

		private Context context;
		private List<String> list;
		private String option;

		public AnswerAdapter(Context context, List<String> products) {
			this.context = context;
			this.list = products;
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
			if (convertView == null) {
				convertView = View.inflate(getContext(),
						R.layout.item_option, null);
			}

			TextView tv_option = (TextView) convertView
					.findViewById(R.id.tv_option);
			ImageView iv_checked = (ImageView) convertView
					.findViewById(R.id.iv_checked);
			tv_option.setText(list.get(position));
			// Matching is by text, so two options with the same text are both drawn checked, and a
			// null option checks none.
			if (list.get(position).equals(option)) {
				iv_checked.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.radiobtn_hover));
			} else {
				iv_checked.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.radiobtn));
			}
			return convertView;
		}
	}

	/**
	 * Joins the values with commas and no spaces, e.g. [2, 1, 3] becomes "2,1,3"; an empty list
	 * gives "" and null gives null.
	 */
	public static String listToInt(List<Integer> intList) {
		if (intList != null) {
			StringBuilder result = new StringBuilder();
			boolean flag = false;
			for (int number : intList) {
				if (flag) {
					result.append(",");
				} else {
					flag = true;
				}
				result.append(number);
			}
			return result.toString();
		} else {
			return null;
		}
	}
}
