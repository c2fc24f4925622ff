package net.youmi.android.core.common.network;

import java.net.InetAddress;

/**
 * 一次主机解析的结果：主机与解析到的地址。
 */
public class ResolveListener {

	private final String host;
	private final InetAddress address;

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
		return String.valueOf(host).equals(String.valueOf(other.host))
				&& String.valueOf(address).equals(String.valueOf(other.address));
	}

	@Override
	public int hashCode() {
		return String.valueOf(host).hashCode() * 31 + String.valueOf(address).hashCode();
	}
}
