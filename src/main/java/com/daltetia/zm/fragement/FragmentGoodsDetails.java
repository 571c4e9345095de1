/*
 * Shows a product's details and lets the user choose a quantity, add the item to a cart or start
 * an order. Setup wires back, minus and the quantity box, then requests the goods named by the
 * "mid" extra. A successful reply fills the views and only then installs the plus, more,
 * add-to-cart and buy listeners, each of which captures that reply. The quantity num starts at 1,
 * is kept at 1 or more by minus, is capped at the goods' max by plus, and also follows typed
 * input. Buy fetches the user profile first, and the UserInfo reply opens ConfirmOrderAct or a
 * dialog.
 */
package com.daltetia.zm.fragement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.MImageView;
import com.daltetia.shoppingcar.F;
import com.daltetia.shoppingcar.act.ConfirmOrderAct;
import com.daltetia.shoppingcar.util.CartAddBack;
import com.daltetia.zhimar.R;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.MAppGoods;
import com.daltetia.zm.proto.MUserAccount;

public class FragmentGoodsDetails extends MFragment {
	private Button btn_add_cart,btn_minus,btn_plus,btn_back,btn_buy;
	private EditText et_num;
	private TextView tv_old_price,tv_now_price,tv_info,tv_title,tv_max;
	private MImageView img,iv_detail;
	private ImageView iv_more;
	private LinearLayout lin_minus,lin_plus;
	private RelativeLayout rel_more;
	
	/**
	 * A single quantity is shared by the edit box, both pairs of buttons and the add-to-cart call.
	 */
	private int num=1;
	
	/**
	 * mid comes from the intent and is sent both to the goods request and to the order screen;
	 * storename is filled from the goods title when the reply arrives.
	 */
	private String mid=null;
	private String storename=null;
	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_goods_details);
		setId("FragmentGoodsDetails");
		LoadingShow=true;
		initView();
	}

	void initView(){
		btn_back=(Button)findViewById(R.id.btn_back);
		btn_minus=(Button)findViewById(R.id.btn_minus);
		btn_plus=(Button)findViewById(R.id.btn_plus);
		btn_add_cart=(Button)findViewById(R.id.btn_add_cart);
		btn_buy=(Button)findViewById(R.id.btn_buy);
		
		lin_minus=(LinearLayout)findViewById(R.id.lin_minus);
		lin_plus=(LinearLayout)findViewById(R.id.lin_plus);
		
		img=(MImageView)findViewById(R.id.img);
		iv_detail=(MImageView)findViewById(R.id.iv_detail);
		tv_title=(TextView)findViewById(com.framewidget.R.id.tv_title);
		tv_old_price=(TextView)findViewById(R.id.tv_old_price);
		// Strike-through is added to the paint's other flags.
		tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		tv_now_price=(TextView)findViewById(R.id.tv_now_price);
		tv_info=(TextView)findViewById(R.id.tv_info);
		iv_more=(ImageView)findViewById(R.id.iv_more);
		tv_max=(TextView)findViewById(R.id.tv_max);
		et_num=(EditText)findViewById(R.id.et_num);
		rel_more=(RelativeLayout)findViewById(R.id.rel_more);
		et_num.setText(num+"");
		// A typed quantity is the one the buttons and the cart go on from.
		et_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty or non-numeric text leaves num at its last parsed value; for example,
				// clearing the box while it shows 3 keeps num at 3.
				try {
					num = Integer.parseInt(s.toString());
				} catch (NumberFormatException e) {
				}
			}
		});
		
		// The row and the button both decrement, so either one works as a tap target. The
		// quantity stays at 1 or more.
		lin_minus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (num > 1) {
					num--;
				}
				// The box is rewritten even when num is unchanged, so after a blank edit with num
				// 3, pressing minus shows 2.
				et_num.setText(num+"");
			}
		});
		
		btn_minus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (num > 1) {
					num--;
				}
				et_num.setText(num+"");
			}
		});
		
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		mid=getActivity().getIntent().getStringExtra("mid");

		// With no mid nothing is requested, so plus, more, cart and buy never get listeners, and
		// only back and minus respond.
		if (mid!=null) {
			getGoods(mid);
		}
	}
	
	/**获取商品详情*/
	private void getGoods(String id){
		// "Goods" names the callback method below, and id is passed as the request argument.
		ApisFactory.getApiMGoods().load(getActivity(), this, "Goods",id);
	}
	
	/**获取商品详情*/
	public void Goods(final MAppGoods.MGoods.Builder data,Son son){
		// All listeners set here capture this reply's data, so they use its max, id, remark and
		// url.
		if (data!=null&&son.getError()==0) {
			lin_plus.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Worked case: with max 5 and num 5, num becomes 6, which exceeds 5, so a
					// toast shows the limit and num is reset to 5.
					num++;
					et_num.setText(num+"");
					
					if (num>data.getMax()) {
						Toast.makeText(getContext(), "每人限购"+data.getMax()+"件", Toast.LENGTH_SHORT).show();
						num=data.getMax();
						et_num.setText(data.getMax()+"");
					}else {
						et_num.setText(num+"");
					}
				}
			});
			
			btn_plus.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					
					// The same clamp is applied as for the plus row, without the extra write to
					// the box before the check.
					num++;
					if (num>data.getMax()) {
						Toast.makeText(getContext(), "每人限购"+data.getMax()+"件", Toast.LENGTH_SHORT).show();
						num=data.getMax();
						et_num.setText(data.getMax()+"");
					}else {
						et_num.setText(num+"");
					}
				}
			});
			
			
			
			// The title is kept so the order screen can receive it as the "name" extra.
			storename=data.getTitle();
			iv_detail.setObj(data.getDetailImg());
			img.setObj(data.getImg());
			tv_title.setText(data.getTitle());
			tv_now_price.setText("￥"+data.getNowPrice());
			tv_old_price.setText("￥"+data.getOldPrice());
			tv_max.setText(data.getMax()+"");
			tv_info.setText(data.getRemark());
			
			// An empty url hides both the more row and its arrow; an empty detail image hides that
			// view in the same way.
			if (data.getUrl().equals("")) {
				rel_more.setVisibility(View.GONE);
				iv_more.setVisibility(View.GONE);
			}else {
				rel_more.setVisibility(View.VISIBLE);
				iv_more.setVisibility(View.VISIBLE);
			}
			
			if (data.getDetailImg().equals("")) {
				iv_detail.setVisibility(View.GONE);
			}else {
				iv_detail.setVisibility(View.VISIBLE);
			}
			
			
			rel_more.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent in=new Intent(getContext(), NoTitleAct.class);
					in.putExtra("className", FragmentDetails.class.getName());
					in.putExtra("uri", data.getUrl());
					getContext().startActivity(in);
					
				}
			});
			
			btn_add_cart.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The goods id, the current num and the remark are sent; a toast appears only
					// when the reply's error code is 0, and other replies stay silent.
					F.addShopCart(getContext(),data.getId(),num,data.getRemark(),new CartAddBack(){
						
						@Override
						public void onCartAddBack(Son reply) {
							if (reply.getError()==0) {
								Toast.makeText(getContext(), "添加购物车成功", Toast.LENGTH_SHORT).show();
							}
							
						}
						
					});
					
				}
			});
			
			btn_buy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Buying does not open the order screen directly; the profile is fetched again
					// so that the check below uses the server's reply.
					getUserInfo();
				}
			});
		}
	}
	

	/** 获取用户信息 */
	private void getUserInfo() {
		ApisFactory.getApiMGetUserInfo().load(getActivity(), this, "UserInfo");
	}
	
	/** 获取用户信息 */
	public void UserInfo(MUserAccount.MMe.Builder rent,
			Son son) {
		if (rent != null && son.getError() == 0) {
			
			// Sex is compared as an int here. For example, sex 1 with a non-empty age group and
			// phone opens ConfirmOrderAct carrying mid and storename.
			if (rent.getSex()!=2&&!TextUtils.isEmpty(rent.getAgeGroup())
					&&!TextUtils.isEmpty(rent.getPhone())) {
				Intent in=new Intent(getContext(), ConfirmOrderAct.class);
				in.putExtra("goods", mid);
				in.putExtra("name", storename);
				getContext().startActivity(in);
			}else {
				answerWrong();
			}

		}
	}
	
	/**
	 * 未完善个人信息弹出对话框
	 */
	private void answerWrong() {
		// The dialog cannot be cancelled, and its only button opens FragmentMyInformation.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("为保障您的权益，兑换奖励前请先完善注册信息");
		builder.setTitle("温馨提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent in = new Intent(getContext(), NoTitleAct.class);
				in.putExtra("className",
						FragmentMyInformation.class.getName());
				getActivity().startActivity(in);

			}
		});
		builder.create().show();
	}

	
	
}
