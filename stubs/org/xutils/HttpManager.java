/*
 * xUtils declares HttpManager as an interface, while here it is a class that x builds itself.
 */
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for xUtils 3's HttpManager (the library is not served). get downloads the address of
 * the params to their save path on a worker thread (through a ".tmp" file, so a failed download
 * leaves nothing at the path) and reports on the main thread; the result is the saved File.
 * With autoRename the file takes the name the server gives in Content-Disposition.
 */
public class HttpManager {

    HttpManager() {
    }

    /**
     * This get returns nothing and gives no way to cancel, so onCancelled is never called, whereas
     * xUtils's get returns a Callback.Cancelable. It also only downloads to a file, failing
     * through onError when no save path is set, where xUtils can deliver other result types such
     * as a String.
     */
    @SuppressWarnings("unchecked")
    public <T> void get(final RequestParams params, final Callback.CommonCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Callback.ProgressCallback<T> progress = callback instanceof Callback.ProgressCallback
                ? (Callback.ProgressCallback<T>) callback : null;
        if (progress != null) {
            main.post(progress::onWaiting);
        }
        Thread worker = new Thread(() -> {
            if (progress != null) {
                main.post(progress::onStarted);
            }
            HttpURLConnection conn = null;
            try {
                if (params.getSaveFilePath() == null) {
                    throw new IOException("no save file path");
                }
                File file = new File(params.getSaveFilePath());
                File dir = file.getAbsoluteFile().getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                conn = (HttpURLConnection) new URL(params.getUri()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                int code = conn.getResponseCode();
                if (code >= 300) {
                    throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
                }
                final long total = conn.getContentLength();
                File tmp = new File(file.getPath() + ".tmp");
                long current = 0;
                long lastPost = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        current += n;
                        long now = System.currentTimeMillis();
                        if (progress != null && now - lastPost > 200) {
                            lastPost = now;
                            final long cur = current;
                            main.post(() -> progress.onLoading(total, cur, true));
                        }
                    }
                }
                if (progress != null) {
                    final long size = current;
                    main.post(() -> progress.onLoading(total < 0 ? size : total, size, true));
                }
                String name = params.isAutoRename() ? fileNameOf(conn.getHeaderField("Content-Disposition")) : null;
                if (name != null && !new File(dir, name).exists()) {
                    file = new File(dir, name);
                }
                if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
                    throw new IOException("cannot move download to " + file);
                }
                final File result = file;
                main.post(() -> callback.onSuccess((T) result));
            } catch (IOException | RuntimeException e) {
                main.post(() -> callback.onError(e, false));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                main.post(callback::onFinished);
            }
        }, "xutils3-download");
        worker.setDaemon(true);
        worker.start();
    }

    /** The file name of a Content-Disposition header, without any directory part; null if absent. */
    private static String fileNameOf(String disposition) {
        if (disposition == null || !disposition.toLowerCase().contains("filename=")) {
            return null;
        }
        String name = disposition.substring(disposition.toLowerCase().indexOf("filename=") + 9)
                .split(";")[0].trim().replace("\"", "");
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return name.isEmpty() || name.equals(".") || name.equals("..") ? null : name;
    }
}
