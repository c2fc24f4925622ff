/*
 * Describes a cache folder with size and age limits and trims it through a CacheTrimmer.
 */
package net.youmi.android.core.common.cache.disk;

import java.io.File;

/**
 * 磁盘缓存：目录、容量上限（-1 或不大于 0 表示不限）与文件的最长保存时间。
 */
public class DiskCache {

	final File directory;
	final long maxSize;
	final long maxAge;

	public DiskCache(File directory, long maxSize, long maxAge) {
		this.directory = directory;
		this.maxSize = maxSize;
		this.maxAge = maxAge;
	}

	File[] listFiles() {
		return directory.listFiles();
	}

	boolean isExpired(File file) {
		// Example: with maxAge at 120 minutes, a file modified 180 minutes ago is expired; a
		// maxAge of 0 or below expires nothing.
		return maxAge > 0 && System.currentTimeMillis() - file.lastModified() > maxAge;
	}

	/**
	 * 在当前线程清理缓存。
	 */
	public void trim() {
		new CacheTrimmer(this).run();
	}
}
