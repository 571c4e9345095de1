/*
 * Fills each row of a list of Ad items from the item_home layout with image, title, cash value,
 * duration, a read marker and a download badge. The badge picture comes from local state: a file
 * under F.VIDEO_PATH means downloaded, otherwise dowloadType 2 means in progress, otherwise not
 * downloaded. A row click branches on F.download. When it is 0 the ad id goes into F.mId and a
 * viewer opens (FragmentVideo for type 1, NoTitleAct hosting FragmentImage for type 2). Any other
 * value queues a type-1 ad in AssociateDBManager, or shows a toast for type 2. The badge is shown
 * only while F.download is 1.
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

/**
 * Works on the caller's list directly, because binding and clicks write dowloadType and show back
 * into its Ad objects.
 */
public class HomeRecommend1Adapter extends BaseAdapter {
	private Context context;

	/**
	 * The same list object the caller passed in, not a copy, so changes made here are visible to
	 * the caller.
	 */
	private List<Ad> list;

	public HomeRecommend1Adapter(Context context,List<Ad> list){
		this.context=context;
		this.list=list;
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
		// The item id is just the position, not the ad id.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			// A new view is inflated only when none is recycled, so every child below is set again
			// on each bind to clear the previous row's state.
			convertView = View.inflate(context, R.layout.item_home, null);
		}
		MImageView img=(MImageView) convertView.findViewById(R.id.img);
		TextView tv_name=(TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_type=(TextView) convertView.findViewById(R.id.tv_type);
		final ImageView iv_download=(ImageView) convertView.findViewById(R.id.iv_download);
		final ImageView iv_read=(ImageView) convertView.findViewById(R.id.iv_read);
		TextView tv_seconds=(TextView) convertView.findViewById(R.id.tv_seconds);
		// The duration is followed by an apostrophe, e.g. seconds 15 shows 15'.
		tv_seconds.setText(list.get(position).getSeconds()+"'");
		img.setObj(list.get(position).getImg());//获取图片地址
		// Always labelled as cash here, whatever the ad's profit value is.
		tv_type.setText(list.get(position).getValue()+"元现金  ");
		tv_name.setText(list.get(position).getTitle());//获取标题
		// A comma-joined record in fixed order id,img,profit,value,title,seconds,fileIds for the
		// download list, e.g. "a1,p.jpg,1,5,T,15,f9".
		final String goodsDownlond=list.get(position).getId()+","+list.get(position).getImg()+","+list.get(position).getProfit()+","+
				list.get(position).getValue()+","+list.get(position).getTitle()+","+
				list.get(position).getSeconds()+","+list.get(position).getFileIds();
		// The local path is F.VIDEO_PATH plus Md5.mD5 of the base URI, "/v/download.do?id=" and
		// fileIds; the click handler builds the same expression, so the two must stay identical.
		File file=new File(F.VIDEO_PATH+Md5.mD5(BaseConfig.getUri()+"/v/download.do?id="+list.get(position).getFileIds()));
		// An existing file wins over the in-progress flag, so a finished download shows as
		// finished even if dowloadType is still 2.
		if(file.exists()){
			iv_download.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.download_finish));//已经下载
		}else if(list.get(position).getDowloadType()==2){
			iv_download.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.download_ing));//正在下载
		}else{
			iv_download.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.download_click));//未下载
		}
		iv_download.setTag(list.get(position).getId());
		switch (list.get(position).getType()) {
		case 1://视频
			// The listener is replaced on each bind so it uses this row's position, not the one
			// the recycled view had before.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// F.download 0 opens the ad; any other value treats the tap as a download
					// request.
					if(F.download==0){
						F.mId=list.get(position).getId();
						//点击广告跳到该广告的播放页面
						Intent intent=new Intent(context,FragmentVideo.class);
						intent.putExtra("filename", list.get(position).getFileIds());
						intent.putExtra("catecode", list.get(position).getCateCode());
						context.startActivity(intent);
					}else{
						//下载
						File file=new File(F.VIDEO_PATH+Md5.mD5(BaseConfig.getUri()+"/v/download.do?id="+list.get(position).getFileIds()));
						if(!file.exists()&&list.get(position).getDowloadType()!=2){//视频不存在且没有下载
							//添加到我的下载列表
							AssociateDBManager.getIntance(context).addDownloading(goodsDownlond);
							Toast.makeText(context, "已添加到下载列表", Toast.LENGTH_SHORT).show();
							iv_download.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.download_ing));//正在下载
							// Written back to the Ad so the badge still shows in progress when
							// this row is bound again.
							list.get(position).setDowloadType(2);
						}
					}
				}
			});
			break;
		case 2://加载图片
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(F.download==0){
						F.mId=list.get(position).getId();
						Intent intent=new Intent(context, NoTitleAct.class);
						intent.putExtra("className", FragmentImage.class.getName());
						context.startActivity(intent);
					}else{
						//不是视频
						Toast.makeText(context, "此广告不是视频", Toast.LENGTH_SHORT).show();
					}
				}
			});
			break;	
		}
		//是否已读广告
		switch (list.get(position).getIsRead()) {
			case 0://没有看过该广告
				iv_read.setVisibility(View.GONE);
				break;
			case 1://看过该广告
				iv_read.setVisibility(View.VISIBLE);
				break;

			// Any isRead value other than 0 or 1 hides the read marker.
			default:
				iv_read.setVisibility(View.GONE);
		}
		//显示下载按钮
		switch (F.download) {
		case 0://非下载状态
			list.get(position).setShow(false);
			break;
		case 1://下载状态
			list.get(position).setShow(true);
			break;
		}
		if(list.get(position).isShow()){
			iv_download.setVisibility(View.VISIBLE);
		}else{
			iv_download.setVisibility(View.GONE);
		}
		return convertView;
	}

}
