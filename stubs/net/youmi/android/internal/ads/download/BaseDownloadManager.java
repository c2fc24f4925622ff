// Stand-in for the ad SDK's download engine: it downloads a URL in the background into the app's files
// folder, through a partial file ending in ".tmp", trying the backup URL when the first one fails,
// and tells its listeners and its subclass how it went.
package net.youmi.android.internal.ads.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.youmi.android.internal.base.crypto.HashUtil;
import net.youmi.android.internal.base.download.listener.DownloadListener;
import net.youmi.android.internal.base.download.model.DownloadInfo;
import net.youmi.android.internal.task.TaskRunner;

public abstract class BaseDownloadManager {
    protected Context appContext;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();

    public BaseDownloadManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public Context getContext() {
        return appContext;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public List<DownloadListener> getListeners() {
        return listeners;
    }

    public boolean download(String url) {
        return download(url, null);
    }

    public boolean download(final String url, final String backupUrl) {
        String id = HashUtil.hash(url);
        final DownloadInfo info = new DownloadInfo(url, new File(appContext.getFilesDir(), id + ".apk"), id);
        if (info.getFile().exists()) {
            for (DownloadListener listener : listeners) {
                listener.onPrepare(info);
            }
            onDownloadPrepare(info);
            return true;
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.onCreate(info);
                }
                if (fetch(url, info) || (backupUrl != null && fetch(backupUrl, info))) {
                    for (DownloadListener listener : listeners) {
                        listener.onDownloaded(info);
                    }
                    onDownloadSuccess(info);
                } else {
                    for (DownloadListener listener : listeners) {
                        listener.onError(info);
                    }
                    onDownloadError(info);
                }
            }
        });
        return true;
    }

    private boolean fetch(String url, DownloadInfo info) {
        File partial = new File(info.getFile().getPath() + ".tmp");
        try {
            URLConnection connection = new URL(url).openConnection();
            long total = connection.getContentLengthLong();
            info.setTotalSize(total);
            long start = System.currentTimeMillis();
            long size = 0;
            int progress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1;) {
                    out.write(buffer, 0, n);
                    size += n;
                    int percent = total > 0 ? (int) (size * 100 / total) : 0;
                    if (percent != progress) {
                        progress = percent;
                        long speed = size * 1000 / Math.max(1, System.currentTimeMillis() - start);
                        for (DownloadListener listener : listeners) {
                            listener.onProgress(info, size, total, percent, speed);
                        }
                    }
                }
            }
            if (total > 0 && size != total) {
                return false;
            }
            return partial.renameTo(info.getFile());
        } catch (IOException e) {
            return false;
        }
    }

    protected abstract void onDownloadPrepare(DownloadInfo downloadInfo);

    protected abstract void onDownloadSuccess(DownloadInfo downloadInfo);

    protected abstract void onDownloadError(DownloadInfo downloadInfo);

    protected abstract void onDownloadPause(DownloadInfo downloadInfo);

    protected abstract void onDownloadResume(DownloadInfo downloadInfo);

    protected abstract void onDownloadCancel(DownloadInfo downloadInfo);
}
