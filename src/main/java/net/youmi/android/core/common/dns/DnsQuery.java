/*
 * Wraps a host name for lookup and rejects a null or empty host up front with
 * UnknownHostException, so every instance carries a non-empty host.
 */
package net.youmi.android.core.common.dns;

import java.net.UnknownHostException;

/**
 * 一次主机查询。
 */
public class DnsQuery {

	final String host;

	public DnsQuery(String host) throws UnknownHostException {
		if (host == null || host.length() == 0) {
			throw new UnknownHostException("empty host");
		}
		this.host = host;
	}
}
