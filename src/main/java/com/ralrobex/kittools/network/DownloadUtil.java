/*
 * Downloads a URL asynchronously with one shared OkHttp client into cacheDir/download, naming the
 * file after the URL's last path segment. download validates its input and fails early, then
 * enqueues the call. saveBody streams the body into a .tmp sibling, reports percent progress and
 * renames the file onto the target. Every listener call passes through MainThreadListener, which
 * runs it inline on the main thread and otherwise posts it to a main-looper Handler.
 */
package com.ralrobex.kittools.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calnolor.wheat.ability.tools.Logger;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：下载到应用缓存目录 download/ 下，文件名取自 url（见 getNameFromUrl），
 * 先写入 .tmp 文件，完成后改名，所以 getDownloadCachePath 指向的文件存在即表示下载完整。
 * 回调都在主线程中执行（调用方在回调里直接更新界面）。
 */
public class DownloadUtil {

    private static final String TAG = "DownloadUtil";
    private static final String DIR_NAME = "download";

    /**
     * volatile lets the double-checked locking in get publish a fully built instance to other
     * threads.
     */
    private static volatile DownloadUtil instance;

    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        // Timeouts are 15 s to connect and 60 s between reads; the instrumentation helper builds
        // the client that every call uses.
        okHttpClient = NBSOkHttp3Instrumentation.builderInit(builder);
    }

    public static DownloadUtil get() {
        if (instance == null) {
            synchronized (DownloadUtil.class) {
                if (instance == null) {
                    instance = new DownloadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 异步下载 url 到 getDownloadCachePath(context, getNameFromUrl(url))
     */
    public void download(Context context, final String url, final IDownloadListener callback) {
        // Wrapping comes first so that even the early failures below reach the caller on the main
        // thread; a null callback silences all notifications.
        final IDownloadListener listener = callback == null ? null : new MainThreadListener(callback);
        if (context == null || TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        final String name = getNameFromUrl(url);
        if (TextUtils.isEmpty(name)) {
            Logger.e(TAG, "no file name in url: " + url);
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        // URLs that end in the same segment map to the same cached file.
        final File target = new File(getDownloadCachePath(context, name));
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a URL OkHttp cannot parse,
            // and that is reported as a plain failure.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "invalid url: " + url);
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        if (listener != null) {
            // onStart fires only after validation, so a listener sees either onStart, progress,
            // then onDone or onFailure, or a lone onFailure.
            listener.onStart();
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, "download failed: " + url, e);
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (saveBody(response, target, listener)) {
                    if (listener != null) {
                        listener.onDone();
                    }
                } else if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    private boolean saveBody(Response response, File target, IDownloadListener listener) {
        ResponseBody body = response.body();
        // Non-2xx responses never touch the disk; every exit from this method closes the response,
        // which releases the connection.
        if (!response.isSuccessful() || body == null) {
            Logger.e(TAG, "download failed, http code " + response.code());
            response.close();
            return false;
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Logger.e(TAG, "cannot create " + dir);
            response.close();
            return false;
        }
        // Writing to a .tmp sibling keeps a partial file from appearing under the target name; a
        // failed write deletes it.
        File tmp = new File(target.getPath() + ".tmp");
        // contentLength is -1 when the length is unknown, which turns off percent reporting in the
        // loop.
        long total = body.contentLength();
        long sum = 0;
        int lastProgress = -1;
        byte[] buffer = new byte[8 * 1024];
        try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(tmp)) {
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                sum += len;
                if (total > 0 && listener != null) {
                    // Multiplying first keeps precision: 8192 of 20000 bytes gives 819200 / 20000
                    // = 40. Only changed values are sent, so at most 101 posts reach the main
                    // thread.
                    int progress = (int) (sum * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onProgress(progress);
                    }
                }
            }
            os.flush();
        } catch (IOException e) {
            Logger.e(TAG, "write failed: " + target, e);
            tmp.delete();
            return false;
        } finally {
            response.close();
        }
        if (total <= 0 && listener != null) {
            // With no known length, the listener gets a single 100 after the body is fully
            // written.
            listener.onProgress(100);
        }
        // An older copy is deleted first; a failed delete is only logged, and the outcome rests on
        // renameTo.
        if (target.exists() && !target.delete()) {
            Logger.w(TAG, "cannot replace " + target);
        }
        return tmp.renameTo(target);
    }

    /**
     * 把回调转到主线程
     */
    private class MainThreadListener implements IDownloadListener {
        private final IDownloadListener target;

        MainThreadListener(IDownloadListener target) {
            this.target = target;
        }

        private void post(Runnable runnable) {
            // On the main thread the callback runs synchronously; from the OkHttp worker thread it
            // is queued, which keeps the posting order.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        }

        @Override
        public void onStart() {
            post(target::onStart);
        }

        @Override
        public void onProgress(final int currentLength) {
            post(() -> target.onProgress(currentLength));
        }

        @Override
        public void onDone() {
            post(target::onDone);
        }

        @Override
        public void onFailure() {
            post(target::onFailure);
        }
    }

    /**
     * 下载文件的本地路径：缓存目录/download/name
     */
    public static String getDownloadCachePath(Context context, String name) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        return new File(dir, name == null ? "" : name).getAbsolutePath();
    }

    /**
     * url 最后一段路径（去掉参数与锚点）作为文件名
     */
    public static String getNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        // Query and fragment are cut first, so /a/b.apk?v=2#x gives b.apk. A path ending in /
        // gives an empty name, which download treats as a failure.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
