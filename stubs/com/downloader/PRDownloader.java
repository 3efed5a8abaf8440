// Stand-in for PRDownloader: a small downloader over HttpURLConnection, a background thread a download,
// whose listeners run on the main thread; a running download is paused, resumed and cancelled by its id.
package com.downloader;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PRDownloader {
    static final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();
    private static final AtomicInteger lastId = new AtomicInteger();

    private PRDownloader() {
    }

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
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
