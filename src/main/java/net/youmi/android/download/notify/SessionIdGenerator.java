/*
 * Returns a fresh random UUID in its 36-character text form on each call.
 */
package net.youmi.android.download.notify;

import java.util.UUID;

class SessionIdGenerator {

	static String generate() {
		return UUID.randomUUID().toString();
	}
}
