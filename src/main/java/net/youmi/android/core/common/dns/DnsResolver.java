/*
 * Looks up every address for the query's host and returns the first IPv4 one, falling back to the
 * first address of any family.
 */
package net.youmi.android.core.common.dns;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;

/**
 * 解析主机地址，优先 IPv4。
 */
public class DnsResolver {

	public InetAddress resolve(DnsQuery query) throws IOException {
		InetAddress[] addresses = InetAddress.getAllByName(query.host);
		for (InetAddress address : addresses) {
			if (address instanceof Inet4Address) {
				return address;
			}
		}
		// getAllByName throws instead of returning an empty array, so index 0 exists here.
		return addresses[0];
	}
}
