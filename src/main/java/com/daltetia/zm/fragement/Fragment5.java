/*
 * Builds a settings tab whose rows open the feedback, about-us and disclaimer screens inside
 * NoTitleAct, call Frame.UpdateSelf, or clear cached files. On creation it measures the ZM folder
 * on external storage and shows the size in MB. It also registers a receiver that measures again
 * when a "huancun" broadcast carries what 1, and destroy unregisters that receiver. Clearing asks
 * for confirmation first. It then empties the download list, deletes the files under ZM and
 * Dianzhuan on a background thread, and resets the shown size and the "size" preference to zero.
 */
package com.daltetia.zm.fragement;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.framework.Frame;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.activity.NoTitleAct;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.database.AssociateDBManager;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Fragment5 extends MFragment {

	private RelativeLayout rel_feedback;
	private RelativeLayout rel_about_us;
	private RelativeLayout rel_update;
	private RelativeLayout rel_clear;
	private TextView tv_size;
	private double size;
	private RelativeLayout rel_disclaimer_information;

	@Override
	protected void create(Bundle savedInstanceState) {
		setContentView(R.layout.frg_fragment5);
		LoadingShow = true;
		initView();
	}

	void initView() {
		rel_feedback = (RelativeLayout) findViewById(R.id.rel_feedback);
		rel_about_us = (RelativeLayout) findViewById(R.id.rel_about_us);
		rel_update = (RelativeLayout) findViewById(R.id.rel_update);
		rel_clear = (RelativeLayout) findViewById(R.id.rel_clear);
		tv_size = (TextView) findViewById(R.id.tv_size);
		rel_disclaimer_information = (RelativeLayout) findViewById(R.id.rel_disclaimer_information);

		rel_feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Every row that opens a screen uses the same host activity and passes the target
				// fragment's class name under "className"; only that extra differs between them.
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				intent.putExtra("className",
						FragmentFeedback.class.getName());
				getActivity().startActivity(intent);
			}
		});
		rel_about_us.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				intent.putExtra("className",
						FragmentAboutUs.class.getName());
				getActivity().startActivity(intent);
			}
		});
		rel_disclaimer_information.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getContext(), NoTitleAct.class);
				intent.putExtra("className",
						FragmentDisclaimerInformation.class.getName());
				getActivity().startActivity(intent);
			}
		});

		rel_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Frame.UpdateSelf(getContext(), true);
			}
		});
		rel_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog();
			}
		});
		// The cache's size when the tab opens.
		F.size = cacheSize();
		// cacheSize has already cut the value to two places; the double then prints without
		// trailing zeros, e.g. 5,767,168 bytes gives 5.50, shown as "5.5MB", and an empty or
		// missing folder shows "0.0MB".
		double f =new BigDecimal(F.size).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
		tv_size.setText(f+ "MB");
		// Registered once per initView, so destroy's unregister must run exactly once after it;
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		getContext().registerReceiver(huancun, new IntentFilter("huancun"));
	}

	/**
	 * Other values of what are ignored, and this result goes to the size field, not to F.size.
	 */
	private BroadcastReceiver huancun = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			String action = arg1.getAction();
			if (action.equals("huancun")) {
				Bundle bundle = arg1.getExtras();
				// getInt returns 0 when the extra is absent, so a broadcast without "what" changes
				// nothing.
				int what = bundle.getInt("what");
				if (what == 1) {
					size = cacheSize();
					double f =  new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					tv_size.setText(f + "MB");
				}
			}
		}
	};

	/**
	 * The ZM folder on external storage, in MB. A missing folder holds nothing; measuring it would
	 * create a file in its place.
	 */
	private static double cacheSize() {
		File cache = new File(Environment.getExternalStorageDirectory(), "ZM");
		return cache.isDirectory() ? getFileOrFilesSize(cache.getAbsolutePath(), SIZETYPE_MB) : 0;
	}

	/**
	 * Any other value passed as sizeType makes FormetFileSize return 0.
	 */
	static final public int SIZETYPE_B = 1;// 获取文件大小单位为B的double值
	static final public int SIZETYPE_KB = 2;// 获取文件大小单位为KB的double值
	static final public int SIZETYPE_MB = 3;// 获取文件大小单位为MB的double值
	static final public int SIZETYPE_GB = 4;// 获取文件大小单位为GB的double值

	/**
	 * 获取指定文件或指定文件夹的大小
	 * 
	 * @param filePath
	 *            文件路径
	 * @param sizeType
	 *            获取大小的类型1为B、2为KB、3为MB、4为GB
	 * @return double值的大小
	 */
	public static double getFileOrFilesSize(String filePath, int sizeType) {
		// A path that is not a folder, including one that does not exist, goes through
		// getFileSize.
		File file = new File(filePath);
		long blockSize = 0;
		try {
			if (file.isDirectory()) {
				blockSize = getFileSizes(file);
			} else {
				blockSize = getFileSize(file);
			}
		} catch (Exception e) {
			// Any exception during the walk lands here, including the one thrown when a folder
			// cannot be listed and listFiles returns null. blockSize then stays 0, so the method
			// reports 0 rather than a partial total.
			e.printStackTrace();
			Log.e("获取文件大小", "获取失败!");
		}
		return FormetFileSize(blockSize, sizeType);
	}

	/**
	 * 获取指定文件大小，文件不存在时会创建该文件
	 */
	private static long getFileSize(File file) throws Exception {
		long size = 0;
		if (file.exists()) {
			size = file.length();
		} else {
			file.createNewFile();
			Log.e("获取文件大小", "文件不存在!");
		}
		return size;
	}

	/**
	 * 获取指定文件夹的大小
	 */
	private static long getFileSizes(File f) throws Exception {
		long size = 0;
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				// Recursion reaches files at any depth; folders themselves add nothing to the
				// total.
				size = size + getFileSizes(flist[i]);
			} else {
				size = size + getFileSize(flist[i]);
			}
		}
		return size;
	}

	/**
	 * 转换文件大小,指定转换的类型
	 */
	private static double FormetFileSize(long fileS, int sizeType) {
		// Locale.US keeps the decimal separator a dot so Double.valueOf can parse the text back;
		// "#.00" keeps two places and drops a zero integer part, so 0.5 formats as ".50", which
		// still parses to 0.5.
		DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		double fileSizeLong = 0;
		switch (sizeType) {
		case SIZETYPE_B:
			fileSizeLong = Double.valueOf(df.format((double) fileS));
			break;
		case SIZETYPE_KB:
			fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
			break;
		case SIZETYPE_MB:
			fileSizeLong = Double
					.valueOf(df.format((double) fileS / 1048576));
			break;
		case SIZETYPE_GB:
			fileSizeLong = Double.valueOf(df
					.format((double) fileS / 1073741824));
			break;
		default:
			break;
		}
		return fileSizeLong;
	}

	/**
	 * 删除文件（目录只删除其中的文件）
	 */
	public void DeleteFile(File file) {
		// 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
		if (file.exists()) {
			// Subfolders are emptied but kept as well, so the ZM and Dianzhuan folders and their
			// folder trees remain after clearing.
			if (file.isFile()) {
				file.delete();
			}
			// 如果文件路径所对应的文件存在，并且是一个目录，
			else if (file.isDirectory()) {

				File[] childFile = file.listFiles();

				// null when the folder cannot be listed
				for (File f : childFile == null ? new File[0] : childFile) {
					DeleteFile(f);
				}
			}
		}
	}

	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("该操作会删除视频缓存文件，确定删除吗？");
		builder.setTitle("温馨提示");
		// Not cancelable, so the dialog closes only through one of its two buttons.
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				AssociateDBManager.getIntance(getContext())
						.clearDownloadList();
				// Deletion runs on its own thread, while the label and the "size" preference below
				// are reset at once, before it finishes.
				new Thread(new Runnable() {

					@Override
					public void run() {
						File file = new File(Environment
								.getExternalStorageDirectory()
								.getAbsolutePath() + "/ZM/");
						DeleteFile(file);
						File file2 = new File(Environment
								.getExternalStorageDirectory()
								.getAbsolutePath() + "/Dianzhuan/");
						DeleteFile(file2);
					}
				}).start();
				tv_size.setText("0MB");
				SharedPreferences sp = PreferenceManager
						.getDefaultSharedPreferences(Frame.CONTEXT);
				sp.edit().putString("size", String.valueOf(0)).commit();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog1, int which) {
				dialog1.dismiss();
			}
		});
		builder.create().show();
	}

	/** The receivers go with the screen. */
	@Override
	protected void destroy() {
		getContext().unregisterReceiver(huancun);
	}
}
