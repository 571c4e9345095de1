/*
 * Callback receiving a download's total size and the bytes saved so far.
 */
package com.opensource.downloader;

public interface DownloadListener {
    void onDownloadSize(int totalSize, int downloadedSize);
}
