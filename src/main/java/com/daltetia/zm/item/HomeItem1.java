/*
 * Binds up to two ads side by side in one list row. The constructor inflates item_market_goods
 * into this view and caches its children; setData then fills the first slot from map key "1" and
 * the second from key "2". For each ad, the download icon shows whether the video file is already
 * on disk, already queued in the AssociateDBManager downloading list, or neither. The global
 * F.download mode decides whether download icons show and what a click on the image does: open the
 * ad (mode 0) or queue its video for download. Opening an ad first writes its id into F.mId.
 */
package com.daltetia.zm.item;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.HashMap;

public class HomeItem1 extends LinearLayout {

	/**
	 * Each widget comes in a plain form and a _two form: the plain one belongs to the first slot,
	 * and the _two one to the second.
	 */
	private ImageView iv_download, iv_download_two;
	private ImageView iv_read, iv_read_two;
	private TextView tv_name, tv_name_two;
	private LinearLayout linLay_two;
	private TextView tv_type, tv_type_two;
	private TextView tv_second, tv_second_two;
	private MImageView iv_image, iv_image_two;

	public HomeItem1(Context context) {
		super(context);
		init();
	}

	/**
	 * inflate with this as the root attaches the layout to this view and returns this view, so
	 * view.findViewById and this.findViewById below search the same tree.
	 */
	private void init() {
		final View view = LayoutInflater.from(getContext()).inflate(
				R.layout.item_market_goods, this);
		iv_image = (MImageView) view.findViewById(R.id.iv_image);
		iv_image_two = (MImageView) view.findViewById(R.id.iv_image_two);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_name_two = (TextView) view.findViewById(R.id.tv_name_two);
		linLay_two = (LinearLayout) view.findViewById(R.id.linLay_two);

		tv_type = (TextView) this.findViewById(R.id.tv_type);
		tv_type_two = (TextView) this.findViewById(R.id.tv_type_two);
		tv_second = (TextView) this.findViewById(R.id.tv_second);
		tv_second_two = (TextView) this.findViewById(R.id.tv_second_two);
		iv_download = (ImageView) this.findViewById(R.id.iv_download);
		iv_download_two = (ImageView) this.findViewById(R.id.iv_download_two);
		iv_read = (ImageView) this.findViewById(R.id.iv_read);
		iv_read_two = (ImageView) this.findViewById(R.id.iv_read_two);
	}

	/**
	 * Expects Ad values under the keys "1" and "2". A value of another type under either key
	 * throws ClassCastException. When "1" is missing, the method does nothing at all, so the
	 * second slot keeps whatever an earlier call left in it.
	 */
	public void setData(HashMap<String, Object> m) {
		final Ad goods = (Ad) m.get("1");
		if (goods != null) {
			// Identifies the ad in the downloading list: seven fields joined by commas, e.g. id 7,
			// img a.jpg, profit 1, value 5, title T, seconds 30, fileIds f9 gives
			// "7,a.jpg,1,5,T,30,f9". The match is on the exact string, so if any of the seven
			// fields changes after queuing, the ad no longer counts as queued.
			final String goodsDownload = goods.getId() + "," + goods.getImg() + "," + goods.getProfit() + ","
					+ goods.getValue() + "," + goods.getTitle() + "," + goods.getSeconds() + ","
					+ goods.getFileIds();
			// The local file name is the MD5 of the server base URI plus "/v/download.do?id=" plus
			// the file ids. The same expression is rebuilt in the click handler and must stay
			// identical, or a finished download will not be found.
			File file = new File(F.VIDEO_PATH + Md5.mD5(BaseConfig.getUri()
					+ "/v/download.do?id=" + goods.getFileIds()));
			// The file on disk wins over the queue: a finished file shows download_finish even if
			// its key is still in the downloading list.
			if (file.exists()) {
				iv_download.setBackgroundDrawable(getContext().getResources()
						.getDrawable(R.drawable.download_finish));
			} else {
				if (AssociateDBManager.getIntance(getContext())
						.getDownloadingList().contains(goodsDownload)) {
					iv_download.setBackgroundDrawable(getContext()
							.getResources().getDrawable(R.drawable.download_ing));
				} else {
					iv_download.setBackgroundDrawable(getContext()
							.getResources().getDrawable(
									R.drawable.download_click));
				}
			}
			// Mode 0 hides the download icon and mode 1 shows it. Any other mode keeps the show
			// flag the Ad already carries, which then decides visibility below.
			switch (F.download) {
			case 0:
				goods.setShow(false);
				break;
			case 1:
				goods.setShow(true);
				break;
			default:
				break;
			}
			// An isRead value other than 0 or 1 leaves the read marker's visibility unchanged.
			switch (goods.getIsRead()) {
			case 0:
				iv_read.setVisibility(View.GONE);
				break;
			case 1:
				iv_read.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			if (goods.isShow()) {
				iv_download.setVisibility(View.VISIBLE);
			} else {
				iv_download.setVisibility(View.GONE);
			}
			iv_image.setObj(goods.getImg());
			// A value of 5 reads "5元现金  " ("5 yuan cash"), and 30 seconds reads "30'".
			tv_type.setText(goods.getValue() + "元现金  ");
			tv_name.setText(goods.getTitle());
			tv_second.setText(goods.getSeconds() + "'");
			iv_download.setTag(goods.getId());
			// Type 1 is treated as a video ad and type 2 as an image ad. For any other type, no
			// click listener is set here.
			switch (goods.getType()) {
			case 1:
				iv_image.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// F.download is read when the user clicks, not when the row was bound. A
						// mode change after binding therefore changes what the click does, but not
						// whether the icon shows.
						if (F.download == 0) {
							F.mId = goods.getId();
							Intent intent = new Intent(getContext(),
									FragmentVideo.class);
							intent.putExtra("filename", goods.getFileIds());
							getContext().startActivity(intent);
							System.err.println(">>>>>>>>>>>>>>>>>>>>>>>>>>"
									+ goodsDownload);
						} else {
							// Checks the disk again at click time because the download may have
							// finished since binding. If the file is present, the click does
							// nothing.
							File file = new File(F.VIDEO_PATH + Md5.mD5(BaseConfig.getUri()
									+ "/v/download.do?id=" + goods.getFileIds()));
							if (!file.exists()) {
								// The contains check keeps the same key from being queued twice.
								// The icon switches to download_ing at once, without waiting for a
								// rebind.
								if (!AssociateDBManager.getIntance(getContext())
										.getDownloadingList()
										.contains(goodsDownload)) {
									AssociateDBManager.getIntance(getContext())
											.addDownloading(goodsDownload);
									Toast.makeText(getContext(), "已添加到下载列表",
											Toast.LENGTH_SHORT).show();
									iv_download
											.setBackgroundDrawable(getContext()
													.getResources()
													.getDrawable(
															R.drawable.download_ing));
								}
							}
						}
					}
				});
				break;

			case 2:
				iv_image.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (F.download == 0) {
							F.mId = goods.getId();
							Intent intent = new Intent(getContext(),
									NoTitleAct.class);
							intent.putExtra("className", FragmentImage.class
									.getName());
							getContext().startActivity(intent);
						} else {
							// In download mode, image ads cannot be queued; the toast says "this
							// ad is not a video".
							Toast.makeText(getContext(), "该广告不是视频", Toast.LENGTH_SHORT).show();
						}
					}
				});
				break;
			default:
				break;
			}
			// The second slot repeats the first slot's logic on the _two views. A change to one
			// slot's behaviour needs the same change in the other.
			final Ad goods2 = (Ad) m.get("2");
			if (goods2 == null) {
				// The empty second slot keeps its space, so the first slot keeps its width.
				linLay_two.setVisibility(View.INVISIBLE);
			} else {
				linLay_two.setVisibility(View.VISIBLE);
				final String goods2Download = goods2.getId() + "," + goods2.getImg() + "," + goods2.getProfit() + ","
						+ goods2.getValue() + "," + goods2.getTitle() + "," + goods2.getSeconds() + ","
						+ goods2.getFileIds();
				File file2 = new File(F.VIDEO_PATH + Md5.mD5(BaseConfig.getUri()
						+ "/v/download.do?id=" + goods2.getFileIds()));
				if (file2.exists()) {
					iv_download_two.setBackgroundDrawable(getContext().getResources()
							.getDrawable(R.drawable.download_finish));
				} else {
					if (AssociateDBManager.getIntance(getContext()).getDownloadingList()
							.contains(goods2Download)) {
						iv_download_two.setBackgroundDrawable(getContext()
								.getResources().getDrawable(R.drawable.download_ing));
					} else {
						iv_download_two.setBackgroundDrawable(getContext().getResources()
								.getDrawable(R.drawable.download_click));
					}
				}
				switch (F.download) {
				case 0:
					goods2.setShow(false);
					break;
				case 1:
					goods2.setShow(true);
					break;
				default:
					break;
				}
				switch (goods2.getIsRead()) {
				case 0:
					iv_read_two.setVisibility(View.GONE);
					break;
				case 1:
					iv_read_two.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
				if (goods2.isShow()) {
					iv_download_two.setVisibility(View.VISIBLE);
				} else {
					iv_download_two.setVisibility(View.GONE);
				}
				iv_image_two.setObj(goods2.getImg());
				tv_type_two.setText(goods2.getValue() + "元现金  ");
				tv_name_two.setText(goods2.getTitle());
				tv_second_two.setText(goods2.getSeconds() + "'");
				iv_download_two.setTag(goods2.getId());
				switch (goods2.getType()) {
				case 1:

					iv_image_two.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (F.download == 0) {
								F.mId = goods2.getId();
								Intent intent = new Intent(getContext(),
										FragmentVideo.class);
								intent.putExtra("filename", goods2.getFileIds());
								getContext().startActivity(intent);
							} else {
								File file = new File(F.VIDEO_PATH + Md5.mD5(BaseConfig.getUri()
										+ "/v/download.do?id=" + goods2.getFileIds()));
								if (!file.exists()) {
									if (!AssociateDBManager
											.getIntance(getContext())
											.getDownloadingList()
											.contains(goods2Download)) {
										AssociateDBManager
												.getIntance(getContext())
												.addDownloading(goods2Download);
										Toast.makeText(getContext(), "已添加到下载列表",
												Toast.LENGTH_SHORT).show();
										iv_download_two.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.download_ing));
									}
								}
							}
						}
					});
					break;
				case 2:
					iv_image_two.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (F.download == 0) {
								F.mId = goods2.getId();
								Intent intent = new Intent(getContext(),
										NoTitleAct.class);
								intent.putExtra("className", FragmentImage.class
										.getName());
								getContext().startActivity(intent);
							} else {
								Toast.makeText(getContext(), "该广告不是视频", Toast.LENGTH_SHORT).show();
							}
						}
					});
					break;
				default:
					break;
				}
			}
		}

	}
}
