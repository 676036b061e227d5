/*
 * Downloads a file asynchronously into an "apk" folder under the app's files directory and reports
 * back through a DownLoadListener. downLoad resets the shared flags and hands
 * OKHttpUtils.downloadFile two callbacks. The progress callback posts changed percentages and sets
 * readDone once the body is fully read. The response callback saves the body with
 * OKHttpFileUtils.saveFile and then posts either the finish or an error. Every listener call is
 * posted to the main looper and checks canceled and the current listener when it runs, so cancel()
 * stops all later callbacks.
 */
package com.basic.framework.Util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.basic.framework.base.BasicApplication;
import com.basic.framework.http.Callback;
import com.basic.framework.http.OKHttpFileUtils;
import com.basic.framework.http.OKHttpUtils;
import com.basic.framework.http.ProgressResponseListener;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 下载apk：异步下载到应用的files/apk目录，进度和结果在主线程回调
 */
public class DownLoadManager {

    private static final String APK_DIR = "apk";
    private static final String DEFAULT_APK_NAME = "update.apk";

    /**
     * Bound to the main looper; each listener call is posted here, so it runs on the main thread
     * whatever thread produced it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownLoadListener downLoadListener;
    /**
     * These three flags are volatile because cancel(), the HTTP callbacks and the main-thread
     * runnables read and write them from different threads.
     */
    private volatile boolean canceled;
    private volatile boolean readDone;
    private volatile Call call;
    /**
     * Last percent that was posted. It starts at -1 so that the first computed value, even 0, is
     * posted.
     */
    private int lastPercent = -1;

    public DownLoadManager() {
    }

    public void setDownLoadListener(DownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
    }

    /**
     * Resetting the state first lets one manager run a new download after an earlier one finished
     * or was cancelled.
     */
    public void downLoad(String url) {
        canceled = false;
        readDone = false;
        lastPercent = -1;
        final File dir = getApkDir(BasicApplication.getInstance());
        final String fileName = getFileName(url);
        OKHttpUtils.downloadFile(url, null, null, null, new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                postError("下载失败");
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // The call is only known once a response arrives. A cancel() that came earlier has
                // only set the flag, and this check then cancels the call.
                call = c;
                if (canceled) {
                    c.cancel();
                    return;
                }
                if (!response.isSuccessful()) {
                    response.close();
                    postError("下载失败");
                    return;
                }
                // saveFile answers null when the copy failed; the listener's done flag tells
                // whether the whole body was read.
                final File file = OKHttpFileUtils.saveFile(response, dir.getAbsolutePath(), fileName);
                // A file that was written while readDone stayed false is reported as a failure.
                // This is how a body that ended before its full length was read is caught.
                if (file == null || !readDone) {
                    postError("下载失败");
                    return;
                }
                // The final progress(100) is posted here because the progress callback posts
                // nothing when done is true.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!canceled && downLoadListener != null) {
                            downLoadListener.progress(100);
                            downLoadListener.onDownloadFinsh(file.getAbsolutePath(), file);
                        }
                    }
                });
            }
        }, new ProgressResponseListener() {
            @Override
            public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                // When the content length is unknown (-1), only the done signal at the end of the
                // stream sets readDone.
                if (done || (contentLength > 0 && bytesRead >= contentLength)) {
                    readDone = true;
                }
                if (contentLength > 0 && !done) {
                    // Example: 512 of 2048 bytes read gives 512 * 100 / 2048 = 25. The
                    // multiplication is done in long before the cast.
                    final int percent = (int) (bytesRead * 100 / contentLength);
                    // Only changes are posted, at most 101 times per download.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!canceled && downLoadListener != null) {
                                    downLoadListener.progress(percent);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 取消下载，之后不再回调
     */
    public void cancel() {
        // The flag is set before the call is cancelled, so runnables already queued on the main
        // thread drop their callback when they run.
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    private void postError(final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!canceled && downLoadListener != null) {
                    downLoadListener.onError(error);
                }
            }
        });
    }

    /**
     * External files dir when available, else internal files dir; "apk" below it.
     */
    private static File getApkDir(Context context) {
        // getExternalFilesDir returns null when external storage is not available, so the internal
        // files directory is used instead.
        File parent = context.getExternalFilesDir(null);
        if (parent == null) {
            parent = context.getFilesDir();
        }
        File dir = new File(parent, APK_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String getFileName(String url) {
        // A path ending in /files/app-2.apk gives "app-2.apk". A path ending in /download?id=3
        // gives the segment "download", which lacks ".apk", so "update.apk" is used.
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        return name != null && name.endsWith(".apk") ? name : DEFAULT_APK_NAME;
    }
}
