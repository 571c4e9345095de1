package com.opensource.downloader;

import android.content.Context;

import com.mdx.framework.commons.verify.Md5;
import com.opensource.downloader.db.utils.DownloadLogDBUtils;

import java.io.File;
import java.net.URL;

/**
 * Downloads one address into saveDir, as the file named by the MD5 of the address, reporting its
 * progress; the log keeps the bytes saved so far. The server sends whole files only, so a download
 * that was cut off starts again from the beginning.
 */
public class Downloader {
    private final Context context;
    private final String url;
    private final File saveDir;
    int mFileSize;
    private int downloadedSize;
    private volatile boolean stopped;
    private DownloadListener listener;

    public Downloader(Context context, String url, File saveDir, int threadNum, boolean resume) {
        this.context = context;
        this.url = url;
        this.saveDir = saveDir;
    }

    private File getSaveFile() {
        return new File(saveDir, Md5.mD5(url));
    }

    /** Runs the download in the calling thread; returns the bytes saved. */
    public int download(DownloadListener listener) throws Exception {
        this.listener = listener;
        saveDir.mkdirs();
        File file = getSaveFile();
        if (file.exists()) {
            file.delete();
        }
        DownloadLogDBUtils.save(context, url, 0);
        DownloadThread thread = new DownloadThread(this, new URL(url), file, 0, 0, 0);
        thread.run();
        if (stopped || !thread.isFinished()) {
            throw new Exception("download of " + url + " did not finish");
        }
        DownloadLogDBUtils.delete(context, url);
        return downloadedSize;
    }

    public void stop() {
        stopped = true;
    }

    /** A thread has saved this many bytes; a stopped download ends here. */
    void update(int threadId, int threadDownloaded) {
        if (stopped) {
            throw new IllegalStateException("stopped");
        }
        DownloadLogDBUtils.save(context, url, threadDownloaded);
    }

    synchronized void append(int size) {
        downloadedSize += size;
        if (listener != null) {
            listener.onDownloadSize(mFileSize, downloadedSize);
        }
    }
}
