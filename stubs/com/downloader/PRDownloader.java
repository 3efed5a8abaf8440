// Stand-in for PRDownloader: a small downloader over HttpURLConnection, a background thread a download,
// whose listeners run on the main thread of the context that initialize gives; a running download is paused, resumed and cancelled by its id.
package com.downloader;

import android.content.Context;
import android.os.Handler;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PRDownloader {
    static final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();
    private static final AtomicInteger lastId = new AtomicInteger();
    private static Handler mainThread;

    private PRDownloader() {
    }

    /** Readies the downloader; no download starts before it. */
    public static void initialize(Context context) {
        mainThread = new Handler(context.getMainLooper());
    }

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        if (mainThread == null) {
            throw new IllegalStateException("PRDownloader.initialize was not called");
        }
        return new DownloadRequest(url, dirPath, fileName, mainThread);
    }

    static int add(DownloadRequest request) {
        int id = lastId.incrementAndGet();
        running.put(id, request);
        return id;
    }

    public static void pause(int id) {
        Optional.ofNullable(running.get(id)).ifPresent(DownloadRequest::pause);
    }

    public static void resume(int id) {
        Optional.ofNullable(running.get(id)).ifPresent(DownloadRequest::resume);
    }

    public static void cancel(int id) {
        Optional.ofNullable(running.get(id)).ifPresent(DownloadRequest::cancel);
    }
}
