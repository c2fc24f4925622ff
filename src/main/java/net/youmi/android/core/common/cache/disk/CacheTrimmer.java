/*
 * Deletes expired files from the disk cache directory. When a positive size limit is set, it then
 * deletes more files, in the order set by FileAgeComparator, until the total size of the remaining
 * files is within the limit. Any Throwable ends the run silently.
 */
package net.youmi.android.core.common.cache.disk;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 缓存清理器。
 * <p/>
 * 清理磁盘缓存：删除过期文件，超出容量时继续删除文件。
 */
class CacheTrimmer implements Runnable {

	final DiskCache cache;

	CacheTrimmer(DiskCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		try {
			File dir = cache.directory;

			if (!dir.exists() && !dir.mkdirs()) {
				return;
			}

			File[] files = cache.listFiles();
			if (files == null) {
				return;
			}

			long total = 0;

			List<File> list = new ArrayList<File>();

			for (int i = 0; i < files.length; i++) {
				File file = files[i];

				if (cache.isExpired(file)) {
					file.delete();
					continue;
				}

				if (!file.exists()) {
					continue;
				}

				// Sizes are only counted when a size limit is set.
				if (cache.maxSize == -1 || cache.maxSize <= 0) {
					continue;
				}
				total += file.length();

				list.add(file);
			}

			// Only files counted into total are in the list. With no positive limit the list stays
			// empty, so the loop below ends at once.
			Collections.sort(list, new FileAgeComparator(cache));

			Iterator<File> i = list.iterator();
			// Limit the number of deletion attempts.
			int k = 10000;
			while (total > cache.maxSize && i.hasNext()) {
				try {
					File file = i.next();

					total -= file.length();
					i.remove();
					file.delete();
				} catch (Throwable e) {
				}
				if (--k < 0) {
					break;
				}
			}
		} catch (Throwable e) {
		}
	}
}
