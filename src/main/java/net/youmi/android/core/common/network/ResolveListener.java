/*
 * Value object for a host and the address it resolved to, copied from an HttpRequest; two
 * instances are equal when both host and address match, with nulls matching nulls.
 */
package net.youmi.android.core.common.network;

import java.net.InetAddress;
import java.util.Objects;

/**
 * 一次主机解析的结果：主机与解析到的地址。
 */
public class ResolveListener {

	private final String host;
	private final InetAddress address;

	/**
	 * Takes the request's fields once; reassigning them on the request later doesn't change this
	 * object.
	 */
	public ResolveListener(HttpRequest request) {
		this.host = request.host;
		this.address = request.address;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ResolveListener)) {
			return false;
		}
		ResolveListener other = (ResolveListener) o;
		return Objects.equals(host, other.host) && Objects.equals(address, other.address);
	}

	@Override
	public int hashCode() {
		return Objects.hash(host, address);
	}
}
