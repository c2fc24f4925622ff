// Stand-in for the ad SDK's download record: the URL asked for, the file it goes to, its id and total size.
package net.youmi.android.internal.base.download.model;

import java.io.File;

public class DownloadInfo {
    private final String url;
    private final File file;
    private final String id;
    private long totalSize;

    public DownloadInfo(String url, File file, String id) {
        this.url = url;
        this.file = file;
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public String getId() {
        return id;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
