/*
 * Runnable that shows a short toast through the listener's application context.
 */
package net.youmi.android.download.notify;

import android.widget.Toast;

class ToastTask implements Runnable {

	private final DownloadToastListener listener;
	private final String message;

	ToastTask(DownloadToastListener listener, String message) {
		this.listener = listener;
		this.message = message;
	}

	@Override
	public void run() {
		// Must run on a thread with a Looper, normally the main thread, or makeText throws.
		Toast.makeText(listener.appContext, message, Toast.LENGTH_SHORT).show();
	}
}
