/*
 * Sweeps the private files folder once per call.
 */
package net.youmi.android.download.notify;

import android.content.Context;

import java.io.File;

/**
 * 删除下载留下的未完成文件（私有目录中以 .tmp 结尾的文件）。
 */
class TempFileCleaner {

	static void clean(Context context) {
		File[] files = context.getFilesDir().listFiles();
		// listFiles gives null when the folder is missing or can't be read, and then there is
		// nothing to clean.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Only top-level regular files are checked; folders and their contents are left alone.
			if (file.isFile() && file.getName().endsWith(".tmp")) {
				file.delete();
			}
		}
	}
}
