/*
 * Downloads one URL into a local file as a Runnable, extending the framework's HttpRead and
 * overriding its read to consume the response. run starts the request from the stored URL. read
 * checks the status, appends the body to the file, and after each chunk reports progress to the
 * shared Downloader through update and append. isFinished and getDownloadedLength expose the
 * result to whoever started the thread.
 */
package com.opensource.downloader;

import com.mdx.framework.commons.MException;
import com.mdx.framework.server.HttpRead;
import com.mdx.framework.server.api.ErrorMsg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;

public class DownloadThread extends HttpRead<Integer> implements Runnable {

    private static final String TAG = DownloadThread.class.getSimpleName();
    /**
     * The buffer is 1024 * 512 = 524288 bytes. Each inStream.read fills at most this much, so one
     * progress report covers up to 512 KiB.
     */
    private static final int BUFFER_SIZE = 1024 * 512;
    private File mSavedFile;
    private URL mUrl;
    /**
     * Starts at the constructor's downloadedLength and grows with every chunk written, so it
     * counts this thread's bytes on disk, including bytes written before this run.
     */
    private int mDownloadedSize;
    private boolean mFinished = false;
    private int mThreadId = -1;
    private Downloader mDownloader;

    public DownloadThread(Downloader downloader, URL downUrl, File saveFile, int block, int downloadedLength, int threadId) {
        this.mUrl = downUrl;
        this.mSavedFile = saveFile;
        this.mDownloader = downloader;
        this.mThreadId = threadId;
        mDownloadedSize = downloadedLength;
    }

    @Override
    public Integer read(HttpResponse response, String url, String[][] params)
            throws MException {
        try {
            // Only status 200 or 206 leads to writing. Any other status skips the copy, leaves
            // mFinished false, and still returns 0.
            if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK
                    || response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_PARTIAL) {
                // The response's content length is stored on the shared Downloader as an int.
                mDownloader.mFileSize = (int) response.getEntity().getContentLength();
                // Append mode keeps the bytes already on disk, so mDownloadedSize continues from
                // the downloadedLength passed to the constructor. Both streams close on failure too.
                try (InputStream inStream = response.getEntity().getContent();
                        FileOutputStream fos = new FileOutputStream(mSavedFile, true)) {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int offset;
                    // read returns -1 at the end of the stream, so a zero-length read keeps the
                    // loop going.
                    while ((offset = inStream.read(buffer)) >= 0) {
                        fos.write(buffer, 0, offset);
                        mDownloadedSize += offset;
                        // update receives the running total, while append receives only this
                        // chunk. For example, starting from 1000 bytes, a 512-byte chunk calls
                        // update(id, 1512) and then append(512).
                        mDownloader.update(mThreadId, mDownloadedSize);
                        mDownloader.append(offset);
                    }
                    fos.flush();
                }
                mFinished = true;
            }
            return 0;
        } catch (Exception e) {
            // Any I/O or stream failure is rethrown as MException code NO_NETWORK with the
            // exception text.
            throw new MException(ErrorMsg.NO_NETWORK, e + "");
        }
    }

    @Override
    public void run() {
        try {
            get(mUrl.toString(), null);
        } catch (MException e) {
            e.printStackTrace();
        }
    }

    public boolean isFinished() {
        return mFinished;
    }

    public long getDownloadedLength() {
        return mDownloadedSize;
    }

}
