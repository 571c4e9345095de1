/*
 * Shows an ad's images in a gallery, then a paged quiz about the ad, and submits the answers to
 * earn a reward. When F.mId is set, initView requests the ad detail, and its AdDetail callback
 * fills the gallery, builds one ViewPager page per question, requests recommendations and creates
 * handler1. Picking an option appends its 1-based index to answer. A correct or unchecked pick
 * posts to handler1, which advances curpage and submits the joined answers after the last page,
 * while a wrong pick submits at once. SendAnswer then opens a reward screen chosen by profit, or
 * shows a retry dialog that clears answer and returns to the first page.
 */
package com.daltetia.zm.fragement;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.MImageView;
import com.daltetia.common.proto.MCommon;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.adapter.HomeViewPagerAdapter;
import com.daltetia.zm.adapter.VideoRecommendAdapter;
import com.daltetia.zm.object.Question;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.MAppAd;
import com.daltetia.zm.util.ViewUntils;
import com.daltetia.zm.widget.CustomViewPager;
import com.daltetia.zm.widget.ImageGallery;
import com.daltetia.zm.widget.MyGridViews;
import com.daltetia.zm.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentImage extends MFragment {
	private ImageGallery gallery;
	private CustomViewPager vpContent;
	/**
	 * Image ids from the ad's comma-separated file list, in order; AdDetail only appends to this
	 * list.
	 */
	private List<String> images = new ArrayList<String>();
	private List<Question> questions = new ArrayList<Question>();
	private List<View> bootomViews;
	private MyGridViews gv_tuijian;
	private List<ImageView> downpoints;
	private TextView tv_info,tv_value;
	private Button btn_back;
	private LinearLayout ll_point,lin_title;
	/**
	 * Index of the question page now shown; onPageSelected keeps it in step with the pager and
	 * handler1 advances it.
	 */
	private int curpage = 0;
	private Handler handler1;
private LinearLayout lin_bottom;
	/**
	 * Text of the last option tapped in any question; AnswerAdapter marks every row whose text
	 * equals it.
	 */
	private String option;
	/**
	 * profit is the reward kind from the ad detail, where 1, 2 and 3 choose the labels and the
	 * reward screen; pagecount equals the number of questions, since each page holds one.
	 */
	private int profit,pagecount;
	private TextView tv_type;
	/**
	 * 1-based indexes of the tapped options, in tap order, sent as a comma list; picking the
	 * second option and then the first gives "2,1".
	 */
	private List<Integer> answer = new ArrayList<Integer>();
	/**
	 * Copied from the ad detail so that QuestionAdapter can submit a wrong answer early; the early
	 * submit is skipped while mid or logId is null.
	 */
	private String mid = null, logId = null, tickurl = null,detailurl = null,buttonName=null;
	private String value;
	private LinearLayout lin_question;
	void initView() {
		gallery = (ImageGallery) findViewById(com.framewidget.R.id.gallery);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_value = (TextView) findViewById(R.id.tv_value);
		tv_info = (TextView) findViewById(R.id.tv_info);
		lin_bottom = (LinearLayout) findViewById(R.id.lin_bottom);
		lin_question  = (LinearLayout) findViewById(R.id.lin_question);
		vpContent = (CustomViewPager) findViewById(R.id.vpContent);
		gv_tuijian = (MyGridViews) findViewById(R.id.gv_tuijian);
		ll_point = (LinearLayout) findViewById(R.id.ll_point);
		lin_title = (LinearLayout) findViewById(R.id.lin_title);

		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		
		// The detail is requested here only when F.mId is set; otherwise the gallery and quiz stay
		// empty.
		if(F.mId != null){
			getAdDetail(F.mId);
		}

		// Start empty; AdDetail replaces both lists before it builds pages.
		bootomViews = new ArrayList<View>();
		downpoints = new ArrayList<ImageView>();

	}
	
	private void getRecommendList(String mid, String catecode) {
		// The "RecommendList" tag matches the RecommendList callback below, which receives this
		// result.
		ApisFactory.getApiMRecommendList().load(getActivity(), this, "RecommendList",F.cityCode,catecode, mid);
	}

	/**
	 * The title row is shown only for a non-empty list and hidden for an empty one; a null or
	 * failed result leaves the title and grid unchanged.
	 */
	public void RecommendList(MAppAd.MAdList.Builder rent, Son son) {
		if (rent == null||son.getError()!=0)
			return;
		if (rent.getAdList()!=null&&rent.getAdList().size()>0) {
			lin_title.setVisibility(View.VISIBLE);
			VideoRecommendAdapter adapter = new VideoRecommendAdapter(getContext(), rent.getAdList());
			gv_tuijian.setAdapter(adapter);
		}else {
			lin_title.setVisibility(View.GONE);
		}

	}
	
	private void getAdDetail(String mid){
		// The "AdDetail" tag matches the AdDetail callback below.
		ApisFactory.getApiMAdDetail().load(getActivity(), this, "AdDetail", mid);
	}
	
	/**
	 * Everything, including the creation of handler1, happens only for a non-null, error-free
	 * result.
	 */
	public void AdDetail(final MAppAd.MAd.Builder rent,Son son){
		if (rent!=null&&son.getError() == 0) {
		
			// Recommendations need this ad's id and category code, so they are fetched only after
			// the detail arrives.
			getRecommendList(rent.getId(), rent.getCateCode());
			profit = rent.getProfit();
			value = rent.getValue();
			tickurl = rent.getTicketUrl();
			detailurl = rent.getUrl();
			mid = rent.getId();
			logId = rent.getLogId();
			
			/**图片展示**/
			if (rent.getFileIds().contains(",")) {
				// Splitting "a,b,c" gives three image ids, added in order; an id list without a
				// comma goes in as one entry.
				String fils[] = rent.getFileIds().split(",");
				for (int i = 0; i <fils.length; i++) {
					images.add(fils[i]);
				}
			}else{
				images.add(rent.getFileIds());
			}
			
			if (images!=null&&images.size()>0) {
				ImageAdapter adapter = new ImageAdapter(images,getContext());
				gallery.setAdapter(adapter);
				gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


					@Override
					public void onItemSelected(AdapterView<?> listView, View arg1, final int position, long arg3) {
						// With isRead 0, the questions replace the bottom bar 2000 ms after the
						// last image is selected. With isRead 1, the bottom bar stays, the
						// questions stay hidden, and the already-rewarded dialog is shown. Any
						// other value does nothing.
						switch (rent.getIsRead()) {
						case 0:
							if (position==images.size()-1) {
								handler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										lin_bottom.setVisibility(View.GONE);
										lin_question.setVisibility(View.VISIBLE);
									}
								}, 2000);
							}
							break;
						case 1:
							
							lin_bottom.setVisibility(View.VISIBLE);
							lin_question.setVisibility(View.GONE);
							// Runs on every selection, so moving through the images can show the
							// dialog more than once.
							islook();					

							break;
						}

					}
					
				
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
					}
				});
			}
			List<Question> list = new ArrayList<Question>();
			
			// Rebuilt for each detail result so that the pages and dots match this ad's questions
			// only.
			bootomViews = new ArrayList<View>();
			downpoints = new ArrayList<ImageView>();
		
			/**答案**/
			if (rent.getQuestionList()!=null&&rent.getQuestionList().size()>0) {
				// Each server question is copied into a Question with its id, title, option list
				// and result index.
				for (int i = 0; i < rent.getQuestionList().size(); i++) {
					Question  question =  new Question();
					question.setId(rent.getQuestionList().get(i).getId());
					question.setTitle(rent.getQuestionList().get(i).getTitle());
					question.setOption(rent.getQuestionList().get(i).getOptionList());
					question.setResult(rent.getQuestionList().get(i).getResult());
					list.add(question);
				}
						
				 pagecount = list.size();
					// The bounds i*1+1 give each page exactly one question. With 3 questions, page
					// 0 gets list[0], page 1 gets list[1] and page 2 gets list[2], and nowLength
					// never exceeds list.size().
					for (int i = 0; i < pagecount; i++) {
						int nowLength = 0;
						if ((i * 1 + 1) > list.size()) {
							nowLength = list.size();
						} else {
							nowLength = (i * 1 + 1);
						}

						View vb = View.inflate(getContext(), R.layout.tuangou_top_grid, null);
						GridView gridBottom = (GridView) vb.findViewById(R.id.gridBottom);
						List<Question> cate = new ArrayList<Question>();
						for (int j = i * 1; j < nowLength; j++) {
							cate.add(list.get(j));
						}

						gridBottom.setAdapter(new QuestionAdapter(getContext(), cate));
						bootomViews.add(vb);
					}
					// Old dots are removed first so that initPoint leaves exactly pagecount dots
					// in ll_point and downpoints.
					ll_point.removeAllViews();
					ViewUntils.initPoint(downpoints, ll_point, pagecount, getContext(), R.drawable.banner_red, R.drawable.banner_grey);
					vpContent.setAdapter(new HomeViewPagerAdapter(getContext(), bootomViews));
					vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							// Runs for swipes and for setCurrentItem calls, so curpage and the
							// active dot follow the page shown.
							curpage = position;
							ViewUntils.updatePoint(position, downpoints, R.drawable.banner_red, R.drawable.banner_grey);
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});
			}
				
			// Each message marks one passed question. With pagecount 3, the first two messages
			// move the pager to pages 1 and 2, and the third submits answer.
			handler1 = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						curpage++;
						if (curpage < pagecount) {
							vpContent.setCurrentItem(curpage);
						}else {
							// Uses the detail's own id and logId, so the final submit does not
							// depend on the mid and logId fields.
							getSendAnswer(rent.getId(),rent.getLogId(),listToInt(answer));
						}
					}
					
				};
		
		
		
		buttonName = rent.getBtnName();
		tv_info.setText(rent.getRemark());
		// Values other than 1, 2 or 3 leave the type and value texts as they were in the layout.
		switch (rent.getProfit()) {
		case 1:
			tv_type.setText("积分：");
			tv_value.setText(rent.getValue()+"个积分");
			break;
		case 2:
			tv_type.setText("特权:");
			tv_value.setText(rent.getValue()+"元优惠券");
			break;
		case 3:
			tv_type.setText("特卖：");
			tv_value.setText(rent.getValue()+"元购买权");
			break;
		}
		}

	}
	
	/**
	 * The caller has already built the answer string, so clearing answer here does not change what
	 * is sent.
	 */
	private void getSendAnswer(String mid,String logId, String answer){
		ApisFactory.getApiMSendAnswer().load(getActivity(), this, "SendAnswer", mid,logId,answer);
		this.answer = new ArrayList<Integer>();
	}
	
	public void SendAnswer(MCommon.MRet.Builder rent,Son son) {
		if (rent==null||son.getError() != 0)
			return;
		// Any error-free response hides the questions and shows the bottom bar again, whatever its
		// code.
		lin_bottom.setVisibility(View.VISIBLE);
		lin_question.setVisibility(View.GONE);
		
		// The UpdateUser broadcast with what=1 is sent before the code is checked, so it goes out
		// for wrong answers too.
		Intent intent = new Intent();
		intent.setAction("UpdateUser");
		intent.putExtra("what", 1);
		getActivity().sendBroadcast(intent);
		
		// Code 0 opens the reward screen in NoTitleAct chosen by the stored profit and finishes
		// this activity; profit 3 passes only the ad id. Any other code is treated as a wrong
		// answer.
		if (rent.getCode()==0) {
			switch (profit) {
			case 1:
				 Intent intent3 = new Intent(getContext(),NoTitleAct.class);
		         intent3.putExtra("className",FragmentGainPoints.class.getName());
		         intent3.putExtra("value", value);
		         intent3.putExtra("detailurl", detailurl);
		         intent3.putExtra("buttonName", buttonName);
		         startActivity(intent3);
		         getActivity().finish();
				break;
			case 2:
				 Intent intent1 = new Intent(getContext(),NoTitleAct.class);
		         intent1.putExtra("className",FragmentGetCoupon.class.getName());
		         intent1.putExtra("value", value);
		         intent1.putExtra("coupon", rent.getMsg());
		         intent1.putExtra("url", tickurl);
		         intent1.putExtra("detailurl", detailurl);
		         intent1.putExtra("buttonName", buttonName);
		         startActivity(intent1);
		         getActivity().finish();

				break;
			case 3:
				 Intent intent2 = new Intent(getContext(),NoTitleAct.class);
				 intent2.putExtra("className",FragmentGoodsDetails.class.getName());
		         intent2.putExtra("mid", mid);
		         startActivity(intent2);
		         getActivity().finish();
				break;

			}
		}else{
			// 答错
			this.answer = new ArrayList<Integer>();
			answerWrong();
		}
		
		
	}
	
	/**
	 * Joins the values with commas and no spaces. For example, [2, 1, 3] gives "2,1,3", an empty
	 * list gives an empty string, and null gives null.
	 */
	public static String listToInt(List<Integer> intList){
	    if (intList != null){
	      StringBuilder result = new StringBuilder();
	      boolean flag = false;
	      for (int integer : intList){
	        if (flag){
	          result.append(",");
	        }else{
	          flag = true;
	        }
	        result.append(integer);
	      }
	      return result.toString();
	    }
	    return null;
	  }
	
	private void answerWrong() {
		// The dialog cannot be cancelled, so the user must confirm. Confirming hides the
		// questions, clears answer and option, and returns to page 0; when the page changes,
		// onPageSelected then resets curpage.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
   		builder.setMessage("很遗憾,您回答错误!您可以返回重新观看,再次回答问题!");
   		builder.setTitle("温馨提示");
   		builder.setCancelable(false);
   		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
   			public void onClick(DialogInterface dialog, int which) {
   				lin_bottom.setVisibility(View.VISIBLE);
   				lin_question.setVisibility(View.GONE);
   				answer = new ArrayList<Integer>();
   				option = null;
   				vpContent.setCurrentItem(0);
   			}
   		});
   		builder.create().show();
   	}
	
	
	private void islook(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
   		builder.setMessage("该视频近一周内已获得过奖励");
   		builder.setTitle("温馨提示");
   		builder.setCancelable(false);
   		builder.setPositiveButton("确定",  new DialogInterface.OnClickListener() {
   			public void onClick(DialogInterface dialog, int which) {
   				dialog.dismiss();
   				
   			}
   		});
   		builder.create().show();
	}

	/**
	 * Feeds the gallery one full-size image per id in imgs.
	 */
	public class ImageAdapter extends BaseAdapter {

		private Context context;
		private List<String> imgs;

		public ImageAdapter(List<String> imgs, Context ctx) {
			this.imgs = imgs;
			context = ctx;
		}

		@Override
		public int getCount() {
			return imgs.size();
		}

		@Override
		public Object getItem(int position) {
			return imgs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int i, View v, ViewGroup vg) {
			// A new MImageView is built on every call and v is not reused; setObj receives the
			// image id string.
			MImageView imageView = new MImageView(context);
			imageView.setObj(imgs.get(i));

			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));

			return imageView;
		}
	}

	@Override
	protected void create(Bundle arg0) {
		// initView looks views up by id, so the layout must be set first.
		setContentView(R.layout.frg_image);
		setId("FragmentImage");
		LoadingShow = true;
		initView();
	}
	
	
	/**
	 * Binds the questions of one pager page; each row shows a title and a list of options whose
	 * taps drive scoring.
	 */
	public class QuestionAdapter extends BaseAdapter {
		private Context context;
		private List<Question> list;

		public QuestionAdapter(Context context, List<Question> list) {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A reused row gets a new AnswerAdapter and click listener on each bind, so it always
			// refers to the question at this position.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_question, null);
			}
			TextView tv_title = (TextView) convertView.findViewById(com.framewidget.R.id.tv_title);
			final MyListView lv_question = (MyListView) convertView.findViewById(R.id.lv_question);
			tv_title.setText(list.get(position).getTitle());
			if (list.get(position).getOption()!=null&&list.get(position).getOption().size()>0) {
			
				AnswerAdapter adapter =new AnswerAdapter(context,list.get(position).getOption());
				lv_question.setAdapter(adapter);
				lv_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int pos, long id) {
						option = (String) lv_question.getAdapter().getItem(pos);
						// Rebinding the question rows redraws each option list, so the check mark
						// moves to the new option.
						QuestionAdapter.this.notifyDataSetChanged();
						
						// Stored 1-based to match getResult(), so tapping the first option records
						// 1.
						answer.add(pos+1);
						
						// A result of 0 accepts any option. Otherwise a matching option advances
						// through handler1, and a mismatch submits the answers collected so far at
						// once.
						if (list.get(position).getResult()==0) {
							Message msg = Message.obtain();
							handler1.sendMessage(msg);
						}else{
							if ((pos+1)==list.get(position).getResult()) {
								Message msg = Message.obtain();
								handler1.sendMessage(msg);
							}else {
								if (mid!=null&&logId!=null) {
									getSendAnswer(mid,logId,listToInt(answer));
								}
							}
						}
						
						vpContent.setCurrentItem(curpage);

					}
				});
			}
		
			return convertView;
		}
	}

	/**
	 * Lists one question's option texts, each with a radio image showing whether it is the
	 * selected text.
	 */
	public class AnswerAdapter extends BaseAdapter {
		private Context context;
		private List<String> list;

		public AnswerAdapter(Context context, List<String> list) {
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
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_option, null);
			}
			TextView tv_option = (TextView) convertView.findViewById(R.id.tv_option);
			ImageView iv_checked = (ImageView) convertView.findViewById(R.id.iv_checked);
			tv_option.setText(list.get(position));
			// Matching is by text, against the single option field that all questions share.
			if (list.get(position).equals(option)) {
				iv_checked.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radiobtn_hover));
			} else {
				iv_checked.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radiobtn));
			}

			return convertView;
		}
	}

}
