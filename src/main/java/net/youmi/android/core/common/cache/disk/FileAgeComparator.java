/*
 * Sort order for cache files by last-modified time.
 */
package net.youmi.android.core.common.cache.disk;

import java.io.File;
import java.util.Comparator;

/**
 * 按修改时间排序，最旧的在前。
 */
class FileAgeComparator implements Comparator<File> {

	FileAgeComparator(DiskCache cache) {
	}

	@Override
	public int compare(File a, File b) {
		// Long.compare avoids the overflow of subtracting timestamps; a missing file reports 0 and
		// sorts first.
		return Long.compare(a.lastModified(), b.lastModified());
	}
}
