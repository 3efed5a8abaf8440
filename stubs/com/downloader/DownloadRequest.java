// Stand-in for PRDownloader's DownloadRequest: one download of a URL into dirPath/fileName.
package com.downloader;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest implements Runnable {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainThread;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private int id;
    private boolean paused;
    private boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName, Handler mainThread) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.mainThread = mainThread;
    }

    public DownloadRequest build() {
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download on a thread of its own; gives the id that pauses, resumes or cancels it. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        // Ids here count up from 1 for each download, unlike PRDownloader, which derives the id
        // from the URL, folder and file name.
        id = PRDownloader.add(this);
        mainThread.post(onStartOrResumeListener::onStartOrResume);
        new Thread(this, "PRDownloader-" + id).start();
        return id;
    }

    @Override
    public void run() {
        File file = new File(dirPath, fileName);
        Runnable end;
        try {
            fetch(file);
            end = onDownloadListener::onDownloadComplete;
        } catch (IOException | InterruptedException e) {
            end = () -> onDownloadListener.onError(new Error());
        }
        if (PRDownloader.running.remove(id) != null) {
            mainThread.post(end);
        } else {
            file.delete();
        }
    }

    private void fetch(File file) throws IOException, InterruptedException {
        new File(dirPath).mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        int status = connection.getResponseCode();
        if (status >= 400) {
            throw new IOException("HTTP status " + status);
        }
        long total = Math.max(connection.getContentLengthLong(), 0);
        long current = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1 && !isCancelled(); ) {
                out.write(buffer, 0, count);
                current += count;
                Progress progress = new Progress(current, total);
                mainThread.post(() -> onProgressListener.onProgress(progress));
                // A pause here holds this thread and its open connection until a resume or cancel,
                // unlike PRDownloader, which ends the transfer on pause and fetches the rest on
                // resume.
                synchronized (this) {
                    while (paused && !cancelled) {
                        wait();
                    }
                }
            }
        }
    }

    private synchronized boolean isCancelled() {
        return cancelled;
    }

    synchronized void pause() {
        paused = true;
        mainThread.post(onPauseListener::onPause);
    }

    synchronized void resume() {
        paused = false;
        notifyAll();
        mainThread.post(onStartOrResumeListener::onStartOrResume);
    }

    /** Stops the download and deletes its file, unless it has ended. */
    void cancel() {
        if (PRDownloader.running.remove(id) != null) {
            synchronized (this) {
                cancelled = true;
                notifyAll();
            }
            new File(dirPath, fileName).delete();
            mainThread.post(onCancelListener::onCancel);
        }
    }
}
