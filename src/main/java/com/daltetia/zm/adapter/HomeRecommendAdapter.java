/*
 * Binds a list of Ad items into item_home rows like the recommend adapter above, but labels the
 * value by profit kind. Profit 1 is cash, 2 is a coupon and 3 is a purchase right. The download
 * badge reflects a local file under F.VIDEO_PATH, then the dowloadType flag, and is visible only
 * while F.download is 1. A tap opens the video player or image screen when F.download is 0, after
 * storing the ad id in F.mId. Otherwise a video ad is queued through AssociateDBManager and
 * flagged 2, while an image ad only shows a toast. The adapter shares state with other code
 * through the static F fields and by writing flags into the caller's Ad objects.
 */
package com.daltetia.zm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.commons.verify.Md5;
import com.mdx.framework.config.BaseConfig;
import com.mdx.framework.widget.MImageView;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.database.AssociateDBManager;
import com.daltetia.zm.fragement.FragmentImage;
import com.daltetia.zm.fragement.FragmentVideo;
import com.daltetia.zm.object.Ad;

import java.io.File;
import java.util.List;

public class HomeRecommendAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Held by reference; dowloadType and show are written into these items.
	 */
	private List<Ad> list;

	public HomeRecommendAdapter(Context context, List<Ad> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Returns the position, not the ad id.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			// Inflated only without a recycled view; all children are reset below because a
			// recycled view keeps the last row's values.
			convertView = View.inflate(context, R.layout.item_home, null);
		}
		MImageView img = (MImageView) convertView.findViewById(R.id.img);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
		TextView tv_seconds = (TextView) convertView
				.findViewById(R.id.tv_seconds);
		final ImageView iv_download = (ImageView) convertView
				.findViewById(R.id.iv_download);
		final ImageView iv_read = (ImageView) convertView
				.findViewById(R.id.iv_read);

		// Appends an apostrophe to the duration, e.g. 30 shows 30'.
		tv_seconds.setText(list.get(position).getSeconds() + "'");

		// Record passed to addDownloading, with fields in fixed order
		// id,img,profit,value,title,seconds,fileIds, e.g. "a1,p.jpg,2,10,T,30,f9".
		final String goodsDownlond = list.get(position).getId() + ","
				+ list.get(position).getImg() + ","
				+ list.get(position).getProfit() + ","
				+ list.get(position).getValue() + ","
				+ list.get(position).getTitle() + ","
				+ list.get(position).getSeconds() + ","
				+ list.get(position).getFileIds();

		img.setObj(list.get(position).getImg());// 获取图片地址
		
		// The path must match the one rebuilt in the click handler: F.VIDEO_PATH plus Md5.mD5 of
		// the base URI, "/v/download.do?id=" and fileIds.
		File file=new File(F.VIDEO_PATH+Md5.mD5(BaseConfig.getUri()+"/v/download.do?id="+list.get(position).getFileIds()));
		// Checked in priority order, so a present file shows finished even when dowloadType is
		// still 2.
		if(file.exists()){
			iv_download.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.download_finish));//已经下载
		}else if(list.get(position).getDowloadType()==2){
			iv_download.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.download_ing));//正在下载
		}else{
			iv_download.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.download_click));//未下载
		}

		// Picks the value label, e.g. profit 2 with value 10 shows "10元优惠券"; a profit outside 1 to
		// 3 sets neither text view.
		switch (list.get(position).getProfit()) {
		case 1:// 现金
			tv_type.setText(list.get(position).getValue() + "元现金  ");
			tv_name.setText(list.get(position).getTitle());
			break;
		case 2:// 优惠券
			tv_type.setText(list.get(position).getValue() + "元优惠券  ");
			tv_name.setText(list.get(position).getTitle());
			break;
		case 3:// 购买权
			tv_type.setText(list.get(position).getValue() + "元购买权  ");
			tv_name.setText(list.get(position).getTitle());
			break;

		}
		// 是否已读广告
		switch (list.get(position).getIsRead()) {
		case 0:// 没有看过该广告
			iv_read.setVisibility(View.GONE);
			break;
		case 1:// 看过该广告
			iv_read.setVisibility(View.VISIBLE);
			break;

		default:
			iv_read.setVisibility(View.GONE);
		}
		// Tags the badge with the ad id.
		iv_download.setTag(list.get(position).getId());
		switch (list.get(position).getType()) {
		case 1:// 视频
			// A new listener is set on each bind so it uses this row's current position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only F.download 0 opens the ad; every other value takes the download branch.
					if (F.download == 0) {
						F.mId = list.get(position).getId();
						// 点击广告跳到该广告的播放页面
						Intent intent = new Intent(context, FragmentVideo.class);
						intent.putExtra("filename", list.get(position)
								.getFileIds());
						intent.putExtra("catecode", list.get(position)
								.getCateCode());
						context.startActivity(intent);

					} else {
						// 下载
						File file = new File(F.VIDEO_PATH + Md5.mD5(
								BaseConfig.getUri()+"/v/download.do?id="+list.get(position)
										.getFileIds()));
						// Queues only when there is no local file and the ad is not already
						// flagged 2, so repeated taps add one entry at most.
						if (!file.exists()&&list.get(position).getDowloadType()!=2) {
							// 添加到我的下载列表
							AssociateDBManager.getIntance(context)
									.addDownloading(goodsDownlond);
							Toast.makeText(context, "已添加到下载列表",
									Toast.LENGTH_SHORT).show();
							iv_download
									.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.download_ing));//正在下载
							// Keeps the in-progress flag on the Ad so a later rebind still draws
							// the download_ing badge.
							list.get(position).setDowloadType(2);
						}

					}

				}
			});

			break;
		case 2:// 加载图片

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (F.download == 0) {
						F.mId = list.get(position).getId();
						Intent intent = new Intent(context, NoTitleAct.class);
						intent.putExtra("className",
								FragmentImage.class.getName());
						context.startActivity(intent);
					}else{
						// 不是视频
						Toast.makeText(context, "此广告不是视频", Toast.LENGTH_SHORT)
								.show();
					}
				}
			});

			break;

		}
		// Recomputes the show flag from F.download on each bind; values other than 0 and 1 keep
		// the old flag.
		switch (F.download) {
		case 0:// 非下载状态
			list.get(position).setShow(false);
			break;
		case 1:// 下载状态
			list.get(position).setShow(true);
			break;

		}
		if (list.get(position).isShow()) {
			iv_download.setVisibility(View.VISIBLE);
		} else {
			iv_download.setVisibility(View.GONE);
		}

		return convertView;
	}

}
