/*
 * List row that shows up to two ads side by side, taken from a map under the keys "1" and "2". For
 * each ad it fills the thumbnail, duration, reward label and read marker, picks the download icon
 * from whether the cached video file exists or a download is underway, and attaches a tap handler
 * chosen by ad type. The static F.download sets the mode: 0 hides download icons and opens the
 * video or image screen on tap, while 1 shows them and turns a video tap into queueing a download.
 * The second slot is made invisible when key "2" is absent.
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

public class HomeItem extends LinearLayout {
    /**
     * Each view comes in a pair: the plain name belongs to the first ad and the _two name to the
     * second.
     */
    private MImageView iv_image, iv_image_two;
    private TextView tv_name, tv_name_two;
    private TextView tv_second, tv_second_two;
    private TextView tv_type, tv_type_two;
    private LinearLayout linLay_two;
    private ImageView iv_download, iv_download_two;
    private ImageView iv_read, iv_read_two;
    /**
     * Ids of the ads currently shown; tap handlers read these fields when tapped, not values
     * captured when setData ran.
     */
    private String id1, id2;

    public HomeItem(Context context) {
        super(context);
        id1 = "";
        id2 = "";
        init();
    }

    /**
     * Inflates the two-slot layout straight into this view, so findViewById below searches the
     * inflated children.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_market_goods,
                this);
        iv_image = (MImageView) findViewById(R.id.iv_image);
        iv_image_two = (MImageView) findViewById(R.id.iv_image_two);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name_two = (TextView) findViewById(R.id.tv_name_two);
        tv_second = (TextView) findViewById(R.id.tv_second);
        tv_second_two = (TextView) findViewById(R.id.tv_second_two);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type_two = (TextView) findViewById(R.id.tv_type_two);
        linLay_two = (LinearLayout) findViewById(R.id.linLay_two);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        iv_download_two = (ImageView) findViewById(R.id.iv_download_two);
        iv_read = (ImageView) findViewById(R.id.iv_read);
        iv_read_two = (ImageView) findViewById(R.id.iv_read_two);
    }

    /**
     * Does nothing at all when key "1" is absent, and then never reaches the second slot either,
     * even if key "2" is present.
     */
    public void setData(HashMap<String, Object> map) {
        final Ad goods = (Ad) map.get("1");
        final String goodsDownlond;
        if (goods != null) {
            // Comma-joined download record in the order id,img,profit,value,title,seconds,fileIds,
            // e.g. "7,a.jpg,1,5,Title,15,42", handed to the download database on tap.
            goodsDownlond = goods.getId() + "," + goods.getImg() + ","
                    + goods.getProfit() + "," + goods.getValue() + ","
                    + goods.getTitle() + "," + goods.getSeconds() + ","
                    + goods.getFileIds();
            // 下载
            File file = new File(F.VIDEO_PATH
                    + Md5.mD5(BaseConfig.getUri() + "/v/download.do?id="
                    + goods.getFileIds()));
            // The cached file name is the MD5 of the full download URL under F.VIDEO_PATH, so that
            // file existing means the video is downloaded; this wins over DowloadType 2 (in
            // progress), and every other case gets the clickable icon.
            if (file.exists()) {
                iv_download.setBackgroundDrawable(getContext().getResources()
                        .getDrawable(R.drawable.download_finish));
            } else if (goods.getDowloadType() == 2) {
                iv_download.setBackgroundDrawable(getContext().getResources()
                        .getDrawable(R.drawable.download_ing));
            } else {
                iv_download.setBackgroundDrawable(getContext().getResources()
                        .getDrawable(R.drawable.download_click));
            }
            // Values of F.download other than 0 or 1 leave the ad's show flag as it was.
            switch (F.download) {
                case 0:// 离线列表不显示下载按钮
                    goods.setShow(false);
                    break;
                case 1://正常情况显示下载按钮
                    goods.setShow(true);
                    break;
            }
            // Read flag 0 hides and 1 shows the marker; any other value keeps the marker's
            // previous visibility.
            switch (goods.getIsRead()) {
                case 0:
                    iv_read.setVisibility(View.GONE);
                    break;
                case 1:
                    iv_read.setVisibility(View.VISIBLE);
                    break;
            }
            if (goods.isShow()) {
                iv_download.setVisibility(View.VISIBLE);
            } else {
                iv_download.setVisibility(View.GONE);
            }
            iv_image.setObj(goods.getImg());
            id1 = goods.getId();
            // The apostrophe marks the number as a duration, e.g. 15 shows as "15'".
            tv_second.setText(goods.getSeconds() + "'");
            // Profit picks the reward label: 1 cash, 2 coupon, 3 purchase right, e.g. value 5 with
            // profit 2 gives "5元优惠券  ". Any other profit leaves both the label and the title text
            // unchanged.
            switch (goods.getProfit()) {
                case 1:
                    tv_type.setText(goods.getValue() + "元现金  ");
                    tv_name.setText(goods.getTitle());
                    break;
                case 2:
                    tv_type.setText(goods.getValue() + "元优惠券  ");
                    tv_name.setText(goods.getTitle());
                    break;
                case 3:
                    tv_type.setText(goods.getValue() + "元购买权  ");
                    tv_name.setText(goods.getTitle());
                    break;
            }
            // The icon is tagged with the ad id; no listener is attached to it here.
            iv_download.setTag(goods.getId());
            // Type 1 is a video and 2 an image; any other type attaches no tap handler.
            switch (goods.getType()) {
                case 1://视频
                    iv_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // F.download is checked when tapped, so the mode in force then decides
                            // whether the video plays or a download is queued.
                            if (F.download == 0) {
                                // The chosen ad id goes into the static F.mId for the screen being
                                // opened.
                                F.mId = id1;
                                Intent intent = new Intent(getContext(),
                                        FragmentVideo.class);
                                intent.putExtra("filename", goods.getFileIds());
                                intent.putExtra("catecode", goods.getCateCode());
                                getContext().startActivity(intent);
                            } else {
                                // 已经下载就不进行下载
                                File file = new File(F.VIDEO_PATH
                                        + Md5.mD5(BaseConfig.getUri()
                                        + "/v/download.do?id="
                                        + goods.getFileIds()));
                                // Existence is checked again at tap time, since the file may have
                                // finished downloading after the row was bound.
                                if (!file.exists()) {
                                    // DowloadType 2 means already queued, so a repeat tap does
                                    // nothing.
                                    if (goods.getDowloadType() == 2) {
                                    } else {
                                        // Queues the record, then shows the in-progress icon and
                                        // marks the Ad as type 2 so later taps on the same object
                                        // are ignored.
                                        AssociateDBManager.getIntance(getContext())
                                                .addDownloading(goodsDownlond);
                                        Toast.makeText(getContext(), "已添加到下载列表",
                                                Toast.LENGTH_SHORT).show();
                                        iv_download
                                                .setBackgroundDrawable(getContext()
                                                        .getResources()
                                                        .getDrawable(
                                                                R.drawable.download_ing));
                                        goods.setDowloadType(2);
                                    }
                                }

                            }
                        }
                    });
                    break;
                case 2://图片
                    iv_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Images are only opened in normal mode; in download mode the tap just
                            // shows a toast saying the ad is not a video, and nothing is queued.
                            if (F.download == 0) {
                                F.mId = id1;
                                Intent intent = new Intent(getContext(),
                                        NoTitleAct.class);
                                intent.putExtra("className", FragmentImage.class
                                        .getName());
                                getContext().startActivity(intent);
                            } else {
                                Toast.makeText(getContext(), "该广告不是视频", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    });
                    break;
            }
            // The second slot is handled only inside the first ad's branch and repeats the same
            // steps with the _two views and id2.
            final Ad goods2 = (Ad) map.get("2");
            if (goods2 == null) {// 判断底下一块（linearyout）是否显示
                // INVISIBLE, unlike GONE, keeps the slot's space in the layout.
                linLay_two.setVisibility(View.INVISIBLE);
            } else {
                linLay_two.setVisibility(View.VISIBLE);
                // Same record format as the first ad's, built before any tap so the handler can
                // queue it.
                final String goods2Downlond = goods2.getId() + "," + goods2.getImg() + ","
                        + goods2.getProfit() + "," + goods2.getValue() + ","
                        + goods2.getTitle() + "," + goods2.getSeconds() + ","
                        + goods2.getFileIds();
                // 下载
                File file1 = new File(F.VIDEO_PATH
                        + Md5.mD5(BaseConfig.getUri() + "/v/download.do?id="
                        + goods2.getFileIds()));
                // Same icon priority as the first slot: file on disk, then in progress, then
                // clickable.
                if (file1.exists()) {
                    iv_download_two.setBackgroundDrawable(getContext()
                            .getResources()
                            .getDrawable(R.drawable.download_finish));
                } else if (goods2.getDowloadType() == 2) {
                    iv_download_two.setBackgroundDrawable(getContext()
                            .getResources().getDrawable(
                                    R.drawable.download_ing));
                } else {
                    iv_download_two.setBackgroundDrawable(getContext()
                            .getResources().getDrawable(
                                    R.drawable.download_click));
                }
                // Read flags other than 0 or 1 leave this marker's previous visibility.
                switch (goods2.getIsRead()) {
                    case 0:
                        iv_read_two.setVisibility(View.GONE);
                        break;
                    case 1:
                        iv_read_two.setVisibility(View.VISIBLE);
                        break;
                }
                // As in the first slot, values other than 0 or 1 keep the ad's existing show flag.
                switch (F.download) {
                    case 0:// 离线列表不显示下载按钮
                        goods2.setShow(false);
                        break;
                    case 1://正常情况显示下载按钮
                        goods2.setShow(true);
                        break;
                }
                if (goods2.isShow()) {
                    iv_download_two.setVisibility(View.VISIBLE);
                } else {
                    iv_download_two.setVisibility(View.GONE);
                }
                id2 = goods2.getId();
                iv_image_two.setObj(goods2.getImg());
                tv_second_two.setText(goods2.getSeconds() + "'");
                // Same label rule as the first slot; an unknown profit leaves both texts
                // unchanged.
                switch (goods2.getProfit()) {
                    case 1:
                        tv_type_two.setText(goods2.getValue() + "元现金  ");
                        tv_name_two.setText(goods2.getTitle());
                        break;
                    case 2:
                        tv_type_two.setText(goods2.getValue() + "元优惠券  ");
                        tv_name_two.setText(goods2.getTitle());
                        break;
                    case 3:
                        tv_type_two.setText(goods2.getValue() + "元购买权  ");
                        tv_name_two.setText(goods2.getTitle());
                        break;
                }
                iv_download_two.setTag(goods2.getId());
                // Type 1 video and 2 image, mirroring the first slot; other types get no handler.
                switch (goods2.getType()) {
                    case 1:
                        iv_image_two
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        // The mode is checked at tap time here too, and F.mId
                                        // takes id2 rather than id1.
                                        if (F.download == 0) {
                                            F.mId = id2;
                                            Intent intent = new Intent(
                                                    getContext(),
                                                    FragmentVideo.class);
                                            intent.putExtra("filename",
                                                    goods2.getFileIds());
                                            intent.putExtra("catecode",
                                                    goods2.getCateCode());
                                            getContext().startActivity(intent);
                                        } else {
                                            // 已经下载就不进行下载
                                            File file = new File(
                                                    F.VIDEO_PATH
                                                            + Md5.mD5(BaseConfig
                                                            .getUri()
                                                            + "/v/download.do?id="
                                                            + goods2.getFileIds()));
                                            // The file is checked again on tap, and an ad already
                                            // in progress (type 2) is skipped.
                                            if (!file.exists()) {
                                                if (goods2.getDowloadType() == 2) {

                                                } else {
                                                    // After queueing, the icon and DowloadType switch to
                                                    // in-progress so a second tap adds no duplicate.
                                                    AssociateDBManager.getIntance(getContext())
                                                            .addDownloading(
                                                                    goods2Downlond);
                                                    Toast.makeText(getContext(),
                                                            "已添加到下载列表", Toast.LENGTH_SHORT).show();
                                                    iv_download_two
                                                            .setBackgroundDrawable(getContext()
                                                                    .getResources()
                                                                    .getDrawable(
                                                                            R.drawable.download_ing));
                                                    goods2.setDowloadType(2);
                                                }
                                            }

                                        }
                                    }
                                });
                        break;
                    case 2:
                        iv_image_two
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        // Image ads open only in normal mode; in download mode the
                                        // same not-a-video toast appears.
                                        if (F.download == 0) {
                                            F.mId = id2;
                                            Intent intent = new Intent(
                                                    getContext(),
                                                    NoTitleAct.class);
                                            intent.putExtra("className",
                                                    FragmentImage.class
                                                            .getName());
                                            getContext().startActivity(intent);
                                        } else {
                                            Toast.makeText(getContext(), "该广告不是视频", Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    }
                                });
                        break;
                }
            }
        }
    }
}
