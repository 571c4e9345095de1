package com.daltetia.zm.fragement;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.commons.verify.Md5;
import com.mdx.framework.config.BaseConfig;
import com.mdx.framework.prompt.ErrorPrompt;
import com.mdx.framework.server.api.ErrorMsg;
import com.mdx.framework.server.api.Son;
import com.mdx.framework.widget.MImageView;
import com.opensource.downloader.DownloadListener;
import com.opensource.downloader.Downloader;
import com.opensource.downloader.db.utils.DownloadLogDBUtils;
import com.opensource.downloader.utils.LogUtil;
import com.daltetia.common.proto.MCommon;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.adapter.HomeViewPagerAdapter;
import com.daltetia.zm.adapter.VideoRecommendAdapter;
import com.daltetia.zm.database.AssociateDBManager;
import com.daltetia.zm.object.Question;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.MAppAd;
import com.daltetia.zm.util.ViewUntils;
import com.daltetia.zm.widget.CustomViewPager;
import com.daltetia.zm.widget.MyGridViews;
import com.daltetia.zm.widget.MyListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentVideo extends Activity implements View.OnClickListener, ErrorPrompt {
    /**
     * Assigned at the end of onCreate, after initView, so it refers to the most recently created
     * instance of this screen.
     */
    public static Activity instance;
    private int profit;// 收益类型，1现金奖励 2优惠券 3购买权
    private String value;// 具体的奖励金钱
    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private Button btn_play;
    private RelativeLayout relativeLayout;// 视频控制按钮栏
    private Button quanping;
    private Button xiaoping;
    private Button btn_back;
    /**
     * Taken from iv_load's drawable in initView; it runs while a download is in progress and is
     * stopped in onPostExecute on both success and failure.
     */
    private AnimationDrawable loadingAnimation;
    // 进度条
    private ProgressBar pb_progress;
    // 推荐广告列表 Grid
    private MyGridViews gv_tuijian;
    // 城市、简介、标题、奖励值、奖励类型
    private TextView tv_city, tv_info, tv_title, tv_value, tv_type;
    // 广告或优惠图片
    private MImageView img;
    // 底部信息、题目、推荐标题、页码指示点
    private LinearLayout lin_bottom, lin_question, lin_title, ll_point;
    private Button btn_submit;
    private CustomViewPager vpContent;
    /**
     * Number of quiz pages, equal to the number of questions because each page holds one; handler1
     * submits once curpage reaches this value.
     */
    private int pagecount;
    /**
     * One inflated grid page per question, built in AdDetail and handed to HomeViewPagerAdapter
     * for vpContent.
     */
    private List<View> bootomViews;
    /**
     * Created in AdDetail after the quiz pages; every message it receives moves to the next page
     * or, past the last one, submits the collected answers.
     */
    private Handler handler1;
    /**
     * Text of the last option tapped in any question; AnswerAdapter checks every row whose text
     * equals it, and answerWrong resets it to null.
     */
    private String option;
    /**
     * Page indicator dots inside ll_point, filled by ViewUntils.initPoint and switched by
     * updatePoint on page changes.
     */
    private List<ImageView> downpoints;
    private ImageView iv_load;
    private String tickurl, detailurl;// 优惠券链接、详情链接
    /**
     * Title bar, hidden in landscape and shown again in portrait by onConfigurationChanged.
     */
    private RelativeLayout top;

    private static final int MEDIATHREAD = 17;// 视频解码线程常量

    /**
     * iStart true means the next play press begins from the start through play; pause true means
     * the player was stopped by the button and the next press resumes it with start. The
     * completion listener and onDestroy set iStart back to true.
     */
    private Boolean iStart = true, pause = true;
    /**
     * Set only by download; the back button, the back key and onDestroy stop it and clear the
     * field.
     */
    private DownloadingTask mDownloadTask = null;
    private String isDownload = null;// 写入下载记录的广告信息
    private String fileName = null;
    /**
     * Copied from the ad detail and passed on to the reward screens in SendAnswer.
     */
    private String buttonName = null;// 底部按钮名称

    /**
     * Defaults to 1 until AdDetail copies the server value, so a video that ends before the detail
     * arrives takes the already-rewarded branch of the completion listener.
     */
    private int isread = 1;// 是否回答问题
    /**
     * Index of the quiz page in view; onPageSelected sets it on swipes and handler1 increments it
     * after each accepted pick.
     */
    private int curpage = 0;
    /**
     * From the catecode extra; the recommendation list is requested only when it is non-empty.
     */
    private String cateCode = null;
    /**
     * Picked options as 1-based indexes in tap order; picking the second option and then the first
     * gives [2, 1], which listToInt turns into "2,1".
     */
    private List<Integer> answer = new ArrayList<Integer>();
    /**
     * Both copied from the ad detail; a locally wrong pick is submitted only when both are
     * non-null.
     */
    private String mid = null;
    private String logId = null;

    /**
     * uri is the download URL; it also names the cache files through its MD5 and is the key passed
     * to DownloadLogDBUtils.delete.
     */
    private String uriName, uri;
    // 存放缓存文件路径
    private String path;
    /**
     * Same MD5 file name as path but under F.NEW_VIDEO_PATH; moveFile keeps the file name, so
     * moving this file into F.VIDEO_PATH puts it at path.
     */
    private String videopath;
    /**
     * Stored by setMsg.
     */
    private ErrorMsg errorMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title window feature has to be requested before setContentView adds the content,
        // or the window call throws.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置不标题
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.frg_video);
        // The player is created before initView because initView attaches the completion listener
        // to it.
        mediaPlayer = new MediaPlayer();
        initView();
        instance = this;
    }

    /**
     * Runs the delayed orientation resets posted by onConfigurationChanged.
     */
    private Handler handler2 = new Handler();

    /**
     * Finds and sizes the views, attaches the completion listener and starts the network requests;
     * when a filename extra is given it also decides between downloading, asking first, or
     * allowing play from cache.
     */
    private void initView() {
        // 获取控件
        btn_play = (Button) findViewById(R.id.issrt);
        btn_play.setOnClickListener(this);
        surfaceView = (SurfaceView) findViewById(R.id.surface);
        relativeLayout = (RelativeLayout) findViewById(R.id.btm);
        top = (RelativeLayout) findViewById(com.framewidget.R.id.top);
        quanping = (Button) findViewById(R.id.quanping);
        xiaoping = (Button) findViewById(R.id.xiaoping);
        btn_back = (Button) findViewById(R.id.btn_back);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
        gv_tuijian = (MyGridViews) findViewById(R.id.gv_tuijian);
        lin_bottom = (LinearLayout) findViewById(R.id.lin_bottom);
        lin_question = (LinearLayout) findViewById(R.id.lin_question);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_title = (TextView) findViewById(com.framewidget.R.id.tv_title);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_type = (TextView) findViewById(R.id.tv_type);
        img = (MImageView) findViewById(R.id.img);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        vpContent = (CustomViewPager) findViewById(R.id.vpContent);// 题目分页
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        lin_title = (LinearLayout) findViewById(R.id.lin_title);
        iv_load = (ImageView) findViewById(R.id.iv_load);
        // The image in iv_load must be an AnimationDrawable in the layout, or this cast throws.
        loadingAnimation = (AnimationDrawable) iv_load.getDrawable();
        // 添加点击事件
        quanping.setOnClickListener(this);
        xiaoping.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        // 获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // On a 1080 by 1920 portrait screen the video area comes out 1080 by 640, since 1920 * 1 /
        // 3 is 640 in integer division.
        int mSurfaceViewWidth = dm.widthPixels;
        // 取屏幕的高度
        int mSurfaceViewHeight = dm.heightPixels;
        // 创建布局参数
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // 设置宽度
        lp.width = mSurfaceViewWidth;
        lp.height = mSurfaceViewHeight * 1 / 3;// 只占屏幕的三分之一
        // 设置控件的布局参数
        surfaceView.setLayoutParams(lp);
        // The ad image gets the same size as the video so it covers the same area until it is
        // hidden.
        img.setLayoutParams(lp);
        // 设置分辨率
        surfaceView.getHolder().setFixedSize(lp.width, lp.height);
        // 设置常亮
        surfaceView.getHolder().setKeepScreenOn(true);
        // 添加监听器
        surfaceView.getHolder().addCallback(new surfaceCallBack());
        // 设置控件的监听事件
        surfaceView.setOnClickListener(this);

        // 播放完毕时恢复播放按钮，并根据是否已获奖切换界面
        mediaPlayer
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Resets the controls so the next play press restarts from the beginning
                        // through play.
                        btn_play.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.icon_play));
                        iStart = true;
                        isPlay = false;
                        // The quiz and the bottom panel are laid out for portrait, so a video that
                        // ended in full screen is turned back first.
                        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        // Any isread value other than 0 or 1 leaves the layout as it was at the
                        // end of playback.
                        switch (isread) {
                        case 0:// 播放完毕可以答题
                            lin_bottom.setVisibility(View.GONE);
                            relativeLayout.setVisibility(View.GONE);
                            lin_question.setVisibility(View.VISIBLE);
                            // Disabling the surface stops taps on it from toggling the control bar
                            // while the quiz is open.
                            surfaceView.setEnabled(false);
                            break;
                        case 1:// 近期已获得过奖励
                            lin_bottom.setVisibility(View.VISIBLE);
                            relativeLayout.setVisibility(View.VISIBLE);
                            lin_question.setVisibility(View.GONE);
                            surfaceView.setEnabled(true);
                            islook();// 已获奖提示
                            break;
                        default:
                            break;
                        }
                    }
                });

        // 获取详情
        if (F.mId != null) {
            getAdDetail(F.mId);
        }
        // 获取广告列表
        filename = getIntent().getStringExtra("filename");
        cateCode = getIntent().getStringExtra("catecode");
        if (F.mId != null && !TextUtils.isEmpty(cateCode))
            getRecommendList(F.mId, cateCode);
        bootomViews = new ArrayList<View>();
        downpoints = new ArrayList<ImageView>();

        if (!TextUtils.isEmpty(filename)) {
            // A filename of abc gives uri as BaseConfig.getUri() followed by
            // /v/download.do?id=abc.
            uriName = "download.do?id=" + filename;
            uri = BaseConfig.getUri() + "/v/" + "download.do?id=" + filename;

            // 构建视频缓存路径
            path = F.VIDEO_PATH + Md5.mD5(uri);
            videopath = F.NEW_VIDEO_PATH + Md5.mD5(uri);

            // 判断是否之前下载过此视频
            File file = new File(path);
            // A cached file skips the download and Wi-Fi check entirely.
            if (!file.exists()) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // WIFI已连接
                if (wifiNetworkInfo.isConnected()) {
                    // 开始下载
                    download(uri);
                    // The spinner is shown and the play button disabled until onPostExecute
                    // re-enables it.
                    System.out.println(">>>>>>>>>>>>>>>正在下载");
                    // 显示进度条
                    loadingAnimation.start();
                    iv_load.setVisibility(View.VISIBLE);
                    // 停止可以点击
                    btn_play.setClickable(false);
                } else {// WIFI未连接
                    dialog();
                }
            } else { // 已有缓存，允许点击播放
                // Cached video: the play button is usable at once and pressing it goes straight to
                // play.
                btn_play.setClickable(true);
            }
        }
    }

    /**
     * 分辨率改变时调用此方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 获取当前屏幕方向
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // In landscape the window goes full screen, the title bar and bottom panel are hidden
            // and the video takes the whole display.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 横屏时隐藏标题栏和底部布局，播放器铺满屏幕
            top.setVisibility(View.GONE);
            lin_bottom.setVisibility(View.GONE);
            quanping.setVisibility(View.GONE);
            xiaoping.setVisibility(View.VISIBLE);
            // 获取屏幕分辨率
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int mSurfaceViewWidth = dm.widthPixels;
            // 取屏幕的高度
            int mSurfaceViewHeight = dm.heightPixels;
            // 创建布局参数
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // 设置宽度
            lp.width = mSurfaceViewWidth;
            lp.height = mSurfaceViewHeight;
            // 设置控件的布局参数
            surfaceView.setLayoutParams(lp);
            // 设置分辨率
            surfaceView.getHolder().setFixedSize(mSurfaceViewWidth,
                    mSurfaceViewHeight);
            // The image is resized with the video so both keep covering the same area in the new
            // orientation.
            img.setLayoutParams(lp);
            // 3秒后恢复随传感器旋转
            handler2.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The quanping and xiaoping buttons fix the orientation; three seconds after
                    // each change it goes back to following the sensor so the user can rotate
                    // freely again.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }, 3000);

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            /* 清除全屏 */
            quitFullScreen();
            // Back in portrait the title bar returns and the video area shrinks to a third of the
            // height again.
            top.setVisibility(View.VISIBLE);
            // With a quiz pending (isread 0) after playback has ended (isPlay false) the bottom
            // panel stays hidden so only the quiz shows.
            if (isread == 0 && !isPlay)
                lin_bottom.setVisibility(View.GONE);
            else
                lin_bottom.setVisibility(View.VISIBLE);
            xiaoping.setVisibility(View.GONE);
            quanping.setVisibility(View.VISIBLE);
            // 获取屏幕分辨率
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int mSurfaceViewWidth = dm.widthPixels;
            // 取屏幕的高度
            int mSurfaceViewHeight = dm.heightPixels;
            // 创建布局参数
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // 设置宽度
            lp.width = mSurfaceViewWidth;
            // Same one-third sizing as initView, recomputed from the portrait metrics.
            lp.height = mSurfaceViewHeight * 1 / 3;// 只占屏幕的三分之一
            // 设置控件的布局参数
            surfaceView.setLayoutParams(lp);
            // 设置分辨率
            surfaceView.getHolder().setFixedSize(lp.width, lp.height);
            img.setLayoutParams(lp);
            // 3秒后恢复随传感器旋转
            handler2.postDelayed(new Runnable() {

                @Override
                public void run() {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }, 3000);

        }
        // The layout changes above are applied before Activity's own handling of the new
        // configuration.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Cleared by the completion listener and set again by a play press or a finished download;
     * onConfigurationChanged reads it to decide whether the bottom panel shows.
     */
    private boolean isPlay = true;
    /**
     * From the filename extra; when empty, AdDetail derives the download URL from the ad itself.
     */
    private String filename = null;

    // 重写监听事件
    @Override
    public void onClick(View arg0) {
        // Dispatches on the id of the view that was tapped.
        switch (arg0.getId()) {
        case R.id.surface:// 点击surface
            // Tapping the video toggles the control bar.
            if (relativeLayout.getVisibility() == View.VISIBLE) {
                // 隐藏控制按钮栏
                relativeLayout.setVisibility(View.GONE);
            } else {
                relativeLayout.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.issrt:// 播放按钮
            // isPlay is set on every press so a later return to portrait keeps the bottom panel
            // visible.
            isPlay = true;
            // 隐藏广告或促销图片
            img.setVisibility(View.GONE);
            // Three states: first press (or after completion) prepares and starts from 0, a press
            // while playing pauses, and a press after a button pause resumes. Trace: press 1 calls
            // play(0) and clears iStart; press 2 pauses and sets pause; press 3 calls start and
            // clears pause.
            if (iStart) {
                relativeLayout.setVisibility(View.GONE);
                play(0);
                btn_play.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.icon_pause));// 点击开始时设置为暂停按钮样式
                iStart = false;
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                btn_play.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.icon_play));// 点击暂停时设置为开始按钮样式
                pause = true;
            } else if (pause) {
                btn_play.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.icon_pause));// 点击开始时设置为暂停按钮样式
                mediaPlayer.start();
                pause = false;
            }
            // Once AdDetail has filled isDownload, every press writes the ad record to the
            // download table.
            if (isDownload != null)
                AssociateDBManager.getIntance(this).addDownload(isDownload);
            break;
        case R.id.quanping:// 全屏播放
            // Only requests landscape; the layout change itself happens in onConfigurationChanged.
            if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            break;
        case R.id.xiaoping:// 小屏播放
            if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            break;
        case R.id.btn_back:// 关闭当前Activity
            // Leaving also stops any running download and removes the download log for uri.
            finish();
            if (mDownloadTask != null) { // 停止后台下载任务
                mDownloadTask.pause();
                mDownloadTask = null;
            }
            DownloadLogDBUtils.delete(this, uri);
            break;
        default:
            break;
        }
    }

    /**
     * 播放事件
     * 
     * @param position
     */
    private void play(int position) {
        // The start offset is read from the position field in handler, which surfaceDestroyed
        // sets.
        mediaThread mediathread = new mediaThread();
        // The thread only posts a message; all MediaPlayer calls happen on the main thread inside
        // handler.
        new Thread(mediathread).start();
    }

    /**
     * Starts the player once it is prepared and jumps to the saved offset when it is above 0.
     */
    private final class PreparedListener implements
            MediaPlayer.OnPreparedListener {
        private int position;

        public PreparedListener(int position) {
            // Captured when the listener is built, because handler clears the position field
            // straight after.
            this.position = position;
        }

        // 通过onPrepared播放
        @Override
        public void onPrepared(MediaPlayer mp) {

            mediaPlayer.start();
            if (position > 0) {
                // Seeks after start so playback resumes where surfaceDestroyed left off.
                mediaPlayer.seekTo(position);
            }
        }
    }

    /**
     * Ties playback to the surface's lifetime: it saves the offset when the surface goes away and
     * replays from it when a new surface is created.
     */
    private final class surfaceCallBack implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Replays only when surfaceDestroyed saved a position above 0. The prepare queued by
            // play reads the position and then clears it.
            if (position > 0) {
                play(position);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // The offset is saved only while the video is playing, so a paused or finished
                // video is not restored on the next surface.
                position = mediaPlayer.getCurrentPosition();
                // Stopped because the player cannot keep drawing to a surface that no longer
                // exists.
                mediaPlayer.stop();
            }
        }

    }

    /**
     * Playback offset in milliseconds from getCurrentPosition, shared by surfaceCallBack and
     * handler.
     */
    private int position;

    /**
     * Background runnable that only sends MEDIATHREAD to handler.
     */
    private class mediaThread implements Runnable {

        @Override
        public void run() {
            // arg1 carries the MEDIATHREAD tag that handler switches on.
            Message msgMessage = new Message();
            msgMessage.arg1 = MEDIATHREAD;
            handler.sendMessage(msgMessage);// Handler对象发送异步线程解码信息
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing frees the player; iStart is set so state matches a fresh start.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            iStart = true;
        }
        // Same cleanup as the back button and back key: stop the download and drop its log for
        // uri.
        if (mDownloadTask != null) { // 停止后台下载任务
            mDownloadTask.pause();
            mDownloadTask = null;
        }
        DownloadLogDBUtils.delete(this, uri);
        super.onDestroy();
    }

    /**
     * 在主线程准备并播放缓存的视频
     */
    private Handler handler = new Handler() {
        // Prepares the cached file at path and shows it on the surface.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
            case MEDIATHREAD:
                try {
                    // reset returns the player to the idle state from any earlier state, which
                    // setDataSource requires.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(path);
                    // The display is the surface's holder, so the surface must already exist when
                    // this runs.
                    mediaPlayer.setDisplay(surfaceView.getHolder());
                    mediaPlayer.prepare();
                    mediaPlayer.setOnPreparedListener(new PreparedListener(
                            position));
                    // Cleared so the next play starts from 0 unless surfaceDestroyed saves a new
                    // offset.
                    position = 0;
                } catch (Exception e) {
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Removes the full-screen flag set in landscape so the status bar returns.
     */
    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        // Also clears the no-limits layout flag in case it is set on the window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back the screen returns to portrait, the download is stopped and its log removed,
        // then the key goes on to Activity's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (mDownloadTask != null) { // 停止后台下载任务
                mDownloadTask.pause();
                mDownloadTask = null;
            }
            DownloadLogDBUtils.delete(this, uri);
        }
        return super.onKeyDown(keyCode, event);
    }

    // 构造一个dialog
    private void dialog() {
        // Asks before caching over a non-Wi-Fi connection.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您当前没有连接WIFI，是否继续缓冲");
        builder.setTitle("提示");
        builder.setPositiveButton("继续",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Downloads only if the file is still missing and external storage is
                        // mounted.
                        File file = new File(path);
                        // The spinner and the disabled play button are set only when external
                        // storage is mounted and the download starts.
                        if (!file.exists()) {
                            if (Environment.MEDIA_MOUNTED.equals(Environment
                                    .getExternalStorageState())) {
                                // 开始下载
                                download(uri);
                                System.out.println(">>>>>>>>>>>>>>>正在下载");
                                // 显示进度条
                                loadingAnimation.start();
                                iv_load.setVisibility(View.VISIBLE);
                                // 停止可以点击
                                btn_play.setClickable(false);
                            }
                        }
                        // 无论缓存完成与否都写入数据库
                        AssociateDBManager.getIntance(FragmentVideo.this)
                                .addDownload(isDownload);
                    }
                });

        // Cancel only closes the dialog, leaving the play button as it was.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * Loads ads related to this one, for F.cityCode, the category and the ad id.
     */
    private void getRecommendList(String mid, String catecode) {
        ApisFactory.getApiMRecommendList().load(this, this, "RecommendList",
                F.cityCode, catecode, mid);
    }

    /**
     * Recommendation callback: with no error and at least one ad it shows the header and fills the
     * grid; an empty list hides the header.
     */
    public void RecommendList(MAppAd.MAdList.Builder adList, Son id) {
        // Any error or null result leaves the recommendation area untouched.
        if (adList != null && id.getError() == 0) {
            if (adList.getAdList() != null && adList.getAdList().size() > 0) {
                lin_title.setVisibility(View.VISIBLE);
                VideoRecommendAdapter adapter = new VideoRecommendAdapter(this,
                        adList.getAdList());
                gv_tuijian.setAdapter(adapter);
            } else {
                lin_title.setVisibility(View.GONE);
            }
        }
    }

    // 请求数据,更新页面
    private void getAdDetail(String mid) {
        // Requests the full detail for one ad id; the result arrives in AdDetail.
        ApisFactory.getApiMAdDetail().load(this, this, "AdDetail", mid);
    }

    // 获取广告详情并处理
    public void AdDetail(final MAppAd.MAd.Builder ad, Son son) {
        // Detail callback; with no error it may start caching, fills the texts and reward fields,
        // and builds the quiz pages and handler1.
        if (ad != null && son.getError() == 0) {
            // 未传入文件名时通过广告的文件id下载
            if (TextUtils.isEmpty(filename)) {
                // Same URL, MD5 path and download decisions as initView, but keyed on the ad's
                // file ids.
                uriName = "download.do?id=" + ad.getFileIds();
                uri = BaseConfig.getUri() + "/v/" + "download.do?id="
                        + ad.getFileIds();
                path = F.VIDEO_PATH + Md5.mD5(uri);
                videopath = F.NEW_VIDEO_PATH + Md5.mD5(uri);
                // 判断是否之前下载过此视频
                File file = new File(path);
                // A cached file makes the play button usable at once.
                if (!file.exists()) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo wifiNetworkInfo = connectivityManager
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // WIFI已连接
                    if (wifiNetworkInfo.isConnected()) {
                        // 开始下载
                        download(uri);
                        System.out.println(">>>>>>>>>>>>>>>正在下载");
                        // 显示进度条
                        loadingAnimation.start();
                        iv_load.setVisibility(View.VISIBLE);
                        // 停止可以点击
                        btn_play.setClickable(false);
                    } else {// WIFI未连接
                        dialog();
                    }
                } else { // 已有缓存，允许点击播放
                    btn_play.setClickable(true);
                }
            }

            // 广告或优惠图片
            img.setObj(ad.getImg());
            // Read by the completion listener: 0 opens the quiz after playback, 1 shows the
            // already-rewarded notice.
            isread = ad.getIsRead();// 0播放完需答题，1近期已获得过奖励
            // Comma-joined record in the order id, image, profit, value, title, seconds, file ids,
            // stored through addDownload.
            isDownload = ad.getId() + "," + ad.getImg() + "," + ad.getProfit()
                    + "," + ad.getValue() + "," + ad.getTitle() + ","
                    + ad.getSeconds() + "," + ad.getFileIds();
            profit = ad.getProfit();
            value = ad.getValue();
            tickurl = ad.getTicketUrl();
            detailurl = ad.getUrl();
            mid = ad.getId();
            logId = ad.getLogId();

            tv_title.setText(ad.getTitle());
            tv_info.setText(ad.getRemark());

            buttonName = ad.getBtnName(); // 底部按钮名称
            // Profit values other than 1, 2 or 3 leave the type and value labels as set in the
            // layout.
            switch (ad.getProfit()) {
            case 1:
                tv_type.setText("奖励：");
                tv_value.setText(ad.getValue() + "元现金");
                break;
            case 2:
                tv_type.setText("特权:");
                tv_value.setText(ad.getValue() + "元优惠券");
                break;
            case 3:
                tv_type.setText("特卖：");
                tv_value.setText(ad.getValue() + "元购买权");
                break;
            }
            List<Question> list = new ArrayList<Question>();
            // Page and dot lists are replaced so a repeated detail call does not append to the old
            // pages.
            bootomViews = new ArrayList<View>();
            downpoints = new ArrayList<ImageView>();
            if (ad.getQuestionList() != null
                    && ad.getQuestionList().size() > 0) {
                // Copies each protocol question into a Question with its id, title, options and
                // result.
                for (int i = 0; i < ad.getQuestionList().size(); i++) {
                    Question question = new Question();
                    question.setId(ad.getQuestionList().get(i).getId());
                    question.setTitle(ad.getQuestionList().get(i).getTitle());
                    question.setOption(ad.getQuestionList().get(i)
                            .getOptionList());
                    question.setResult(ad.getQuestionList().get(i).getResult());
                    list.add(question);
                }
                int pageIndex = 0;
                // With pageSize 1 each page j holds just list[j]. Trace for 3 questions: pagecount
                // 3, page 0 gets index 0, page 1 index 1, page 2 index 2.
                int pageSize = 1;
                pagecount = list.size();
                for (int j = 0; j < pagecount; j++) {
                    int nowLength = (j + 1) * pageSize;
                    // nowLength is capped at the list size so the last page never reads past the
                    // end.
                    if (nowLength > list.size()) {
                        nowLength = list.size();
                    }
                    View view = View.inflate(this, R.layout.tuangou_top_grid,
                            null);
                    GridView grid = (GridView) view.findViewById(R.id.gridBottom);
                    List<Question> cate = new ArrayList<Question>();
                    for (int i = pageIndex * pageSize; i < nowLength; i++) {
                        cate.add(list.get(i));
                    }
                    grid.setAdapter(new QuestionAdapter(this, cate));
                    bootomViews.add(view);
                    pageIndex++;
                }

                // Old dots are removed before initPoint adds pagecount new ones.
                ll_point.removeAllViews();
                ViewUntils.initPoint(downpoints, ll_point, pagecount, this,
                        R.drawable.banner_red, R.drawable.banner_grey);
                vpContent.setAdapter(new HomeViewPagerAdapter(this, bootomViews));
                vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageSelected(int arg0) {
                        // Swiping also moves curpage, so handler1 continues from the page the user
                        // is on.
                        curpage = arg0;
                        ViewUntils.updatePoint(arg0, downpoints,
                                R.drawable.banner_red, R.drawable.banner_grey);
                    }
                });
            }

            // Captures ad so the final submission uses this ad's id and log id.
            handler1 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 下一页，最后一题答完后提交答案
                    curpage++;
                    // Trace with 2 pages: the first accepted pick makes curpage 1 and shows page
                    // 1; the second makes it 2, which is not below 2, so the answers are
                    // submitted.
                    if (curpage < pagecount) {
                        vpContent.setCurrentItem(curpage);
                    } else {
                        getSendAnswer(ad.getId(), ad.getLogId(), listToInt(answer));
                    }
                }
            };
        }
    }

    private void download(String uri) {
        // Each call makes a new task and replaces mDownloadTask, so only the latest task can be
        // stopped through this field.
        mDownloadTask = new DownloadingTask();
        // params[0] is the URL and params[1] the directory the file is written to.
        mDownloadTask.execute(uri, F.NEW_VIDEO_PATH);
    }

    /**
     * Fetches the video off the main thread, reports progress to pb_progress, and on success
     * finishes setup and starts playback.
     */
    private class DownloadingTask extends AsyncTask<String, Integer, String> {
        /**
         * Created inside doInBackground, so it stays null if pause runs first.
         */
        private Downloader mmDownloader = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            mmDownloader = new Downloader(FragmentVideo.this, params[0],
                    new File(params[1]), 1, true);
            // Sizes are passed on through publishProgress so onProgressUpdate updates the bar on
            // the main thread.
            DownloadListener downloadListener = new DownloadListener() {
                @Override
                public void onDownloadSize(int totalSize, int downloadedSize) {
                    publishProgress(totalSize, downloadedSize);
                }
            };
            try {
                mmDownloader.download(downloadListener);
                // A non-null result marks success; any exception from download returns null
                // instead.
                return "下载成功";
            } catch (Exception e) {
                // 下载失败
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // 计算百分比
            float percent = ((float) values[1] / (float) values[0]) * 100;
            pb_progress.setProgress((int) percent);

        }

        public void pause() {
            // The downloader is stopped once doInBackground has created it. A cancelled task gets
            // onCancelled instead of onPostExecute.
            if (mmDownloader != null) {
                mmDownloader.stop();
            }
            // cancel(true) also interrupts the background thread if it is still running.
            this.cancel(true);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result means the download threw: the spinner stops and the user is told.
            // Opening the screen again tries again.
            if (result != null) {
                // 下载完成之后可以点击播放
                Intent intent = new Intent();
                // Broadcast with action huancun and what set to 1 announces the finished download.
                intent.setAction("huancun");
                intent.putExtra("what", 1);
                sendBroadcast(intent);
                LogUtil.i("SUCCESS", "下载成功");
                btn_play.setClickable(true);
                pb_progress.setVisibility(View.GONE);
                loadingAnimation.stop();
                isPlay = true;
                iv_load.setVisibility(View.GONE);
                // The ad record is stored again now that the file is cached.
                AssociateDBManager.getIntance(FragmentVideo.this).addDownload(
                        isDownload);
                Toast.makeText(FragmentVideo.this, "视频已缓存", Toast.LENGTH_SHORT)
                        .show();
                img.setVisibility(View.GONE);
                // 开始播放
                if (iStart) {
                    relativeLayout.setVisibility(View.GONE);
                    play(0);
                    btn_play.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.icon_pause));// 点击开始时设置为暂停按钮样式
                    iStart = false;
                } else if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    btn_play.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.icon_play));// 点击暂停时设置为开始按钮样式
                    pause = true;
                } else if (pause) {
                    btn_play.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.icon_pause));// 点击开始时设置为暂停按钮样式
                    mediaPlayer.start();
                    pause = false;
                }
                // handler's setDataSource(path) runs on this main thread only after onPostExecute
                // returns, so the file is already moved to path when the player opens it.
                moveFile(videopath, F.VIDEO_PATH);
            } else {
                // Failure only stops the spinner and shows a toast; the play button stays
                // disabled.
                loadingAnimation.stop();
                iv_load.setVisibility(View.GONE);
                Toast.makeText(FragmentVideo.this, "视频缓存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 提交答案
    private void getSendAnswer(String mid, String logId, String answer) {
        // Submits the answers as a comma-joined string together with the ad id and log id; the
        // result arrives in SendAnswer.
        ApisFactory.getApiMSendAnswer().load(this, this, "SendAnswer",
                mid, logId, answer);
    }

    // 处理提交答案
    public void SendAnswer(MCommon.MRet.Builder ret, Son id) {
        // With no error the UpdateUser broadcast goes out whether or not the answers were right.
        if (ret != null && id.getError() == 0) {
            // 通知更新用户信息
            Intent intent = new Intent();
            intent.setAction("UpdateUser");
            intent.putExtra("what", 1);
            sendBroadcast(intent);
            // Code 0 means correct: an answer broadcast goes out and the screen is replaced by the
            // one matching profit.
            if (ret.getCode() == 0) {
                // 广播答题完成
                Intent intent3 = new Intent();
                intent3.setAction("answer");
                intent3.putExtra("what", 1);
                sendBroadcast(intent3);
                // 回答正确后转向页面
                switch (profit) {
                case 1:// 奖励类
                    Intent intent6 = new Intent(this, NoTitleAct.class);
                    intent6.putExtra("className",
                            FragmentGainPoints.class.getName());
                    intent6.putExtra("value", value);
                    intent6.putExtra("detailurl", detailurl);
                    intent6.putExtra("buttonName", buttonName);
                    startActivity(intent6);
                    this.finish();
                    break;
                case 2:// 优惠券
                    Intent intent2 = new Intent(this, NoTitleAct.class);
                    intent2.putExtra("className",
                            FragmentGetCoupon.class.getName());
                    intent2.putExtra("value", value);
                    // For coupons the returned message is passed on as the coupon code.
                    intent2.putExtra("coupon", ret.getMsg());// 返回优惠券号码
                    intent2.putExtra("url", tickurl);
                    intent2.putExtra("detailurl", detailurl);
                    intent2.putExtra("buttonName", buttonName);
                    startActivity(intent2);
                    this.finish();
                    break;
                case 3:// 跳转商品详情
                    Intent intent4 = new Intent(this, NoTitleAct.class);
                    intent4.putExtra("className",
                            FragmentGoodsDetails.class.getName());
                    intent4.putExtra("mid", mid);
                    startActivity(intent4);
                    this.finish();
                    break;
                default:
                    break;
                }
            } else {
                // 回答错误，清空答案后重新作答
                answer = new ArrayList<Integer>();// 清空回答集合
                surfaceView.setEnabled(true);
                answerWrong();
            }
        }
    }

    // list转string
    public static String listToInt(List<Integer> intList) {
        // Joins with commas and no spaces: [3, 1, 2] gives "3,1,2", an empty list gives "", and
        // null gives null.
        if (intList != null) {
            StringBuilder result = new StringBuilder();
            boolean flag = false;
            for (Integer number : intList) {
                // The flag skips the separator before the first element only.
                if (flag) {
                    result.append(",");
                } else {
                    flag = true;
                }
                result.append(number);
            }
            return result.toString();
        }
        return null;
    }

    @Override
    public void setMsg(ErrorMsg e) {
        // Kept in errorMsg and read nowhere else in this class.
        errorMsg = e;
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void show() {
        // Shows an offline notice and disables the play button.
        Toast.makeText(this, "该广告已下线", Toast.LENGTH_LONG).show();
        btn_play.setClickable(false);
    }

    /**
     * 移动文件到指定目录
     * 
     * @param srcFileName
     *            源文件
     * @param destDirName
     *            目标目录
     * @return 文件移动成功返回true，否则返回false
     */
    public boolean moveFile(String srcFileName, String destDirName) {
        // Moves a file into a directory keeping its name, creating the directory first and
        // deleting a plain file that sits at that path.
        File srcFile = new File(srcFileName);
        boolean renameto = false;
        // A missing source, or a directory given as the source, returns false with nothing
        // changed.
        if (srcFile.exists() && srcFile.isFile()) {
            File destDir = new File(destDirName);
            if (!destDir.exists() || destDir.isFile()) {// 判断目标目录是否存在
                if (destDir.isFile()) {
                    destDir.delete();
                }
                destDir.mkdirs();
            }
            // The destination is destDirName plus the separator plus the source name, so moving a
            // file named x into dir gives dir/x.
            renameto = srcFile.renameTo(new File(destDirName + File.separator
                    + srcFile.getName()));
        }
        return renameto;
    }

    /**
     * Shows one question per page with its options; a tapped option is recorded and either
     * advances through handler1 or is submitted at once.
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

        // 获得布局
        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            // Reuses the row view when given one and only inflates when there is none.
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.item_question, null);
            }
            TextView tv_title = (TextView) convertView
                    .findViewById(com.framewidget.R.id.tv_title);
            final MyListView lv_question = (MyListView) convertView
                    .findViewById(R.id.lv_question);
            tv_title.setText(list.get(position).getTitle());
            // Options are wired only when the question has at least one.
            if (list.get(position).getOption() != null
                    && list.get(position).getOption().size() > 0) {
                AnswerAdapter adapter = new AnswerAdapter(context,
                        list.get(position).getOption());
                lv_question.setAdapter(adapter);
                lv_question
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> av, View v,
                                    int pos, long id) {
                                // Storing the tapped text and redrawing rebuilds the option list,
                                // so AnswerAdapter can mark the chosen row.
                                option = (String) lv_question.getAdapter()
                                        .getItem(pos);
                                notifyDataSetChanged();
                                // 所选择的答案加入到结果集中
                                answer.add(pos + 1);
                                // A result of 0 means the question has no expected answer, so any
                                // pick advances.
                                if (list.get(position).getResult() == 0) {
                                    Message msg = Message.obtain();
                                    handler1.sendMessage(msg);
                                } else {
                                    // Options are compared as 1-based indexes, so pos 0 matches a
                                    // result of 1.
                                    if (pos + 1 == list.get(position).getResult()) {
                                        // 正确
                                        Message msg = Message.obtain();
                                        handler1.sendMessage(msg);
                                    } else {
                                        // 回答错误，直接提交已选答案
                                        if (mid != null && logId != null) {
                                            // A wrong pick is sent right away with all picks so
                                            // far; SendAnswer then sees a non-zero code.
                                            getSendAnswer(mid, logId,
                                                    listToInt(answer));
                                        }
                                    }
                                }
                                // handler1 messages run only after this click returns, so curpage
                                // is still the old value here and the page change comes from
                                // handler1.
                                vpContent.setCurrentItem(curpage);
                            }
                        });
            }
            return convertView;
        }
    }

    /**
     * Lists the options of one question and marks the row whose text equals option.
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
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.item_option, null);
            }
            TextView tv_option = (TextView) convertView
                    .findViewById(R.id.tv_option);
            ImageView iv_checked = (ImageView) convertView
                    .findViewById(R.id.iv_checked);
            tv_option.setText(list.get(position));
            // Matching is by text, so any row whose text equals option is shown as checked.
            if (list.get(position).equals(option)) {
                iv_checked
                        .setBackgroundDrawable(context.getResources()
                                .getDrawable(R.drawable.radiobtn_hover));
            } else
                iv_checked.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.radiobtn));
            return convertView;
        }

    }

    // 构造答题错误界面
    private void answerWrong() {

        // Cannot be dismissed without pressing confirm, which resets the quiz.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("很遗憾,您回答错误!您可以返回重新观看,再次回答问题!");
        builder.setTitle("温馨提示");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Restores the bottom panel and controls and hides the quiz so the video can be
                // watched again.
                lin_bottom.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.VISIBLE);
                lin_question.setVisibility(View.GONE);
                answer = new ArrayList<Integer>();// 清空回答集合
                option = null;
                // Returns to the first question; onPageSelected then sets curpage back to 0 when
                // the page changes.
                vpContent.setCurrentItem(0);
            }
        });
        builder.create().show();

    }

    // 已获得过奖励提示
    private void islook() {
        // Non-cancelable notice shown after playback when isread is 1; confirming only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("该视频近一周内已获得过奖励");
        builder.setTitle("温馨提示");
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

}
