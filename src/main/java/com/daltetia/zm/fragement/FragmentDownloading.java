/*
 * Shows the queue of pending video downloads and downloads them one at a time, starting only the
 * row at the head of the list. Each row's url is a comma-separated record whose fields supply the
 * thumbnail, reward text, title, duration and, at index 6, the id that builds the download
 * address. A list change starts a DownloadTask for the head row when readyToStart allows it. The
 * task writes percentages back into matching rows and, on success, moves the file and the database
 * record to the downloaded side and drops the row. Deleting a row removes it from the database,
 * the list and the download log.
 */
package com.daltetia.zm.fragement;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.commons.verify.Md5;
import com.mdx.framework.config.BaseConfig;
import com.mdx.framework.widget.MImageView;
import com.opensource.downloader.DownloadListener;
import com.opensource.downloader.Downloader;
import com.opensource.downloader.db.utils.DownloadLogDBUtils;
import com.opensource.downloader.utils.LogUtil;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.database.AssociateDBManager;

import java.io.File;
import java.util.List;

public class FragmentDownloading extends MFragment {
    /**
     * One adapter for the whole process, built when the class loads from the database's
     * downloading list, so every fragment instance shows the same rows and shares the same running
     * task.
     */
    public static DownloadingAdapter adapter = new DownloadingAdapter(AssociateDBManager.getIntance(Frame.CONTEXT).getDownloadingList(), Frame.CONTEXT);
    private ListView lv_video;

    @Override
    protected void create(Bundle savedInstanceState) {
        this.setContentView(R.layout.frg_download);
        this.initView();
    }

    /**
     * The adapter is attached only when the database currently holds downloading rows; with none,
     * the list view is left without an adapter.
     */
    void initView() {
        this.lv_video = (ListView) this.findViewById(R.id.lv_video);
        if (AssociateDBManager.getIntance(getContext()).getDownloadingList() != null
                && AssociateDBManager.getIntance(getContext()).getDownloadingList().size() > 0)
            lv_video.setAdapter(adapter);
    }

    public static class DownloadUrl {
        public String url;
        /**
         * Download percentage from 0 to 100 shown by the row's progress bar, written by
         * DownloadTask.onProgressUpdate.
         */
        public int process = 0;

        public DownloadUrl(String url) {
            super();
            this.url = url;
        }

    }

    /**
     * Backs the list view and also drives the download queue, since its change listener decides
     * when the next task starts.
     */
    public static class DownloadingAdapter extends MAdapter<DownloadUrl> {
        /**
         * Task for the head row, held so that deleting that row can pause it; it is null before
         * any start and after such a delete.
         */
        DownloadTask mDownloadTask = null;

        public DownloadingAdapter(List<DownloadUrl> objects, Context context) {
            super(context, objects);
            this.setOnNotifyChangedListener(new OnNotifyChangedListener<DownloadUrl>() {

                @Override
                public void onNotifyChanged(MAdapter<DownloadUrl> adapter) {
                    // Only the head row is ever started, and readyToStart keeps it to one task at a
                    // time until a delete or the end of its download sets the flag back.
                    if (getCount() > 0) {
                        final DownloadUrl downloadUrl = get(0);
                        // A head record without a comma is never started and readyToStart stays
                        // true, so nothing downloads while it is at the head.
                        if (readyToStart && downloadUrl.url.contains(",")) {
                            String[] cc = downloadUrl.url.split(",");
                            // value keeps the whole record so progress and completion can find
                            // their rows by url equality; execute passes the download address and
                            // the target directory, which doInBackground reads as params[0] and
                            // params[1].
                            mDownloadTask = new DownloadTask(downloadUrl.url, cc[0], null);
                            mDownloadTask
                                    .execute(
                                            BaseConfig.getUri() + "/v/download.do?id=" + cc[6],
                                            F.NEW_VIDEO_PATH);
                            readyToStart = false;
                        }
                    }
                }
            });
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Public shorthand for notifyDataSetChanged, used by DownloadTask to refresh rows after
         * progress or removal.
         */
        public void no() {
            this.notifyDataSetChanged();
        }

        private boolean mIsPause = true;

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final DownloadUrl item = get(position);
            final ViewHolder holder;
            // A new view has its children looked up once into a ViewHolder stored as its tag; a
            // recycled view takes its holder back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.item_downloading, null);
                holder.img = (MImageView) view.findViewById(R.id.img);
                holder.tv_info = (TextView) view.findViewById(R.id.tv_info);
                holder.tv_title = (TextView) view.findViewById(com.framewidget.R.id.tv_title);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.btn_delete = (Button) view.findViewById(R.id.btn_delete);
                holder.pb_progress = (ProgressBar) view.findViewById(R.id.pb_progress);
                view.setTag(holder);
            } else
                holder = (ViewHolder) view.getTag();
            // A record without a comma shows the bare inflated row, with no data and no delete
            // handler bound.
            if (item.url.contains(",")) {
                String[] cc = item.url.split(",");
                holder.img.setObj(cc[1]);
                // Field 2 picks the suffix for the amount in field 3: 1 is a reward, 2 a coupon, 3
                // a purchase right, so fields 2 and 3 of "1" and "5" show 5元奖励. Any other number
                // leaves the text as the view already had it.
                switch (Integer.parseInt(cc[2])) {
                    case 1:
                        holder.tv_info.setText(cc[3] + "元奖励");
                        break;
                    case 2:
                        holder.tv_info.setText(cc[3] + "元优惠券");
                        break;
                    case 3:
                        holder.tv_info.setText(cc[3] + "元购买权");
                        break;
                    default:
                        break;
                }
                holder.tv_title.setText(cc[4]);
                // Field 5 is shown as the duration followed by two single quotes, so 30 gives
                // 时长：30''.
                holder.tv_time.setText("时长：" + cc[5] + "\'\'");
                //得到下载列表进度
                holder.pb_progress.setProgress(item.process);
                holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler captures position and cc from this bind, so it acts on the
                        // row as it was when the view was last bound; the download log entry is
                        // keyed by the same address used to start the task.
                        AssociateDBManager.getIntance(getContext()).deleteDownloading(item.url);
                        remove(position);
                        DownloadLogDBUtils.delete(getContext(), BaseConfig.getUri() + "/v/download.do?id=" + cc[6]);
                        // Only the head row downloads: deleting it stops its task and re-arms
                        // readyToStart before the notify, so the new head row starts.
                        if (position == 0 && mDownloadTask != null) {
                            mDownloadTask.pause();
                            mDownloadTask = null;
                            readyToStart = true;
                        }
                        notifyDataSetChanged();
                        // Clears this view's bar right away so it does not keep the deleted row's
                        // percentage.
                        holder.pb_progress.setProgress(0);
                    }
                });
            }
            return view;
        }

        /**
         * True when no head download is running; cleared when a task starts and set again by a
         * delete of row 0 or by onPostExecute.
         */
        boolean readyToStart = true;

        class ViewHolder { /* 实体容器类，与View一一对应 */
            Button btn_delete;
            private MImageView img;
            private TextView tv_title, tv_info, tv_time;
            ProgressBar pb_progress;

            private ViewHolder() {
            }
        }

        /**
         * Runs one download off the main thread, turns its byte counts into row percentages and,
         * on success, moves the file and the record to the downloaded side.
         */
        public class DownloadTask extends AsyncTask<String, Integer, String> {

            private String value;
            private List<String> list;
            private String tag;
            private Downloader mmDownloader = null;

            public DownloadTask(String value, String tag, List<String> list) {
                super();
                this.tag = tag;
                this.value = value;
                this.list = list;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected String doInBackground(String... params) {
                mmDownloader = new Downloader(getContext(),
                        params[0], new File(params[1]), 1, true);
                // Stays null unless download returns without throwing, so onPostExecute reads null
                // as failure.
                String description = null;
                DownloadListener mDownloadListener = new DownloadListener() {

                    @Override
                    public void onDownloadSize(int totalSize, int downloadedSize) {
                        // Called from the download thread; publishProgress hands the total and
                        // downloaded sizes, total first, to onProgressUpdate on the main thread.
                        publishProgress(totalSize, downloadedSize);
                    }
                };
                try {
                    mmDownloader.download(mDownloadListener);
                    description = "下载成功";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return description;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                // Percentage of bytes done, truncated: 512 of 2048 gives 25.0 and so 25. Float
                // division means a zero total with zero done gives NaN, which casts to 0.
                float decPart = ((float) values[1] / values[0]) * 100;
                final int intPart = (int) decPart;
                // Every row whose record equals the task's value is updated, and the adapter is
                // refreshed after each match.
                for (int i = 0; i < getCount(); i++) {
                    if (getList().get(i).url.equals(value)) {
                        getList().get(i).process = intPart;
                        no();
                    }
                }
            }

            /**
             * Stops the transfer first, then cancels the AsyncTask.
             */
            public void pause() {
                // The downloader is stopped once doInBackground has created it.
                if (mmDownloader != null) {
                    mmDownloader.stop();
                    mIsPause = true;
                }
                // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so
                // readyToStart is left for the caller to reset.
                this.cancel(true);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A null result (the download failed) skips the broadcasts and the database move;
                // the user is told, and the queue starts its head row again at its next change.
                if (result != null) {
                    LogUtil.i("SUCCESS", "下载成功");
                    // Announces the finished download under the action Updatedownload with what
                    // set to 1.
                    Intent intent = new Intent();
                    intent.setAction("Updatedownload");
                    intent.putExtra("what", 1);
                    getContext().sendBroadcast(intent);
                    readyToStart = true;
                } else {
                    readyToStart = true;
                    Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only on success, because the failure branch returns; a second broadcast
                // under huancun also carries what set to 1.
                Intent intent = new Intent();
                intent.setAction("huancun");
                intent.putExtra("what", 1);
                getContext().sendBroadcast(intent);
                mIsPause = true;
                // Moves the finished file into the video folder and the record from the
                // downloading table to the downloaded table.
                moveFile(F.NEW_VIDEO_PATH + Md5.mD5(BaseConfig.getUri() + "/v/download.do?id="
                        + value.split(",")[6]), F.VIDEO_PATH);
                AssociateDBManager.getIntance(getContext()).deleteDownloading(value);
                AssociateDBManager.getIntance(getContext()).addDownload(value);
                // Drops the finished record's rows and refreshes the list; with readyToStart set
                // above, this change lets the new head row start.
                for (int i = 0; i < getCount(); i++)
                    if (getList().get(i).url.equals(value)) {
                        remove(i);
                        no();
                    }

            }

            /**
             * Moves a file into a directory under the same name and reports whether the rename
             * succeeded; a missing source, or a source that is a directory, returns false without
             * touching the destination.
             */
            public boolean moveFile(String srcFileName, String destDirName) {
                File srcFile = new File(srcFileName);
                boolean rename = false;
                if (srcFile.exists() && srcFile.isFile()) {
                    File destDir = new File(destDirName);
                    // An existing directory is used as it is; a plain file with the same name is
                    // deleted so mkdirs can create the directory in its place.
                    if (destDir.exists() && !destDir.isFile()) {

                    } else {
                        if (destDir.isFile()) {
                            destDir.delete();
                        }
                        destDir.mkdirs();
                    }
                    // renameTo returns false instead of throwing when the move fails.
                    rename = srcFile.renameTo(new File(destDirName + File.separator
                            + srcFile.getName()));
                }
                return rename;
            }
        }

    }
}
