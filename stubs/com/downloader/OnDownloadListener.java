// Stand-in for PRDownloader's OnDownloadListener: how a download ended.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
