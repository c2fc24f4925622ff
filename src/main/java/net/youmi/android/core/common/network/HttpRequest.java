/*
 * Holds one request URL with its DNS state and returned bytes, and splits the URL into host, path
 * and query by plain string search. lookupAddresses stores the extracted host and returns all of
 * its system-resolved addresses, IPv4 first. resolveHost queries that stored host through
 * DnsResolver, records a ResolveListener in results and rewrites the host in the URL to the
 * resolved IP. In this class only lookupAddresses sets host, so resolveHost depends on it running
 * first.
 */
package net.youmi.android.core.common.network;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.youmi.android.core.common.util.StringUtils;
import net.youmi.android.core.common.dns.DnsQuery;
import net.youmi.android.core.common.dns.DnsResolver;

public class HttpRequest {

	protected String url;
	protected String alias;

	protected boolean resolved;
	protected List addresses;
	protected List results;
	/**
	 * 返回的数据
	 */
	protected byte[] data;

	private String charset;

	public String getCharset() {
		// Falls back to UTF-8 while charset is null; nothing in this class assigns it.
		return charset == null ? "UTF-8" : charset;
	}

	protected String host;

	protected InetAddress address;

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	public String getAlias() {
		return alias;
	}

	/**
	 * 解析主机，成功时把 url 中的主机替换为解析到的 IP。
	 * 
	 * @return 是否解析成功
	 */
	public boolean resolveHost() {
		try {
			DnsResolver resolver = new DnsResolver();
			DnsQuery query = new DnsQuery(host);
			// Cleared first so that a failed lookup returns false rather than an earlier result.
			address = null;

			try {
				address = InetAddress.getByAddress(resolver.resolve(query)
						.getAddress());

				/**
				 * 保存
				 */
				ResolveListener listener = new ResolveListener(this);

				// A listener is added at most once, going by ResolveListener equality; results
				// must already be set.
				if (!this.results.contains(listener))
					this.results.add(listener);

				if (address != null) {
					String addr = address.getHostAddress();
					url = url.replaceFirst(host, addr);
				}
			} catch (IOException e) {
			}
		} catch (UnknownHostException e) {
		}
		return address != null;
	}

	/**
	 * host
	 * 
	 * @return url 中的主机部分
	 */
	public String extractHost() {
		String rs = "";

		if (!StringUtils.isEmpty(url)) {
			String url2 = url.replaceFirst("^https?://", "");
			rs = url2.substring(0, url2.indexOf("/"));
		}

		return rs;
	}

	/**
	 * @return url 中主机之后、查询串之前的路径
	 */
	public String extractPath() {
		String rs = "";

		if (!StringUtils.isEmpty(url)) {
			String url2 = url.replaceFirst("^https?://", "");
			// The same example gives /p; both the slash and a later question mark are needed.
			rs = url2.substring(url2.indexOf("/"), url2.indexOf("?"));
		}

		return rs;
	}

	/**
	 * @return 从 "?" 开始的查询串
	 */
	public String extractQuery() {
		int indexQuery;

		String rs = "";

		if (!StringUtils.isEmpty(url)) {
			indexQuery = url.indexOf("?");
			// The same example gives ?q=1, keeping the question mark.
			rs = url.substring(indexQuery, url.length());
		}

		return rs;
	}

	/**
	 * @return 主机的所有 IP，以 ";" 分隔
	 */
	public String lookupAddresses() {
		host = extractHost();

		Map<String, List<String>> map = new HashMap<String, List<String>>();

		String rs = "";

		// An empty URL or host, or a failed lookup, returns an empty string.
		if (!StringUtils.isEmpty(host)) {
			try {
				InetAddress[] addresses = InetAddress.getAllByName(host);

				for (InetAddress address : addresses) {
					if (address instanceof Inet4Address) {
						if (!map.containsKey("ipv4")) {
							map.put("ipv4", new ArrayList<String>());
						}
						map.get("ipv4").add(address.getHostAddress());
					}
					else if (address instanceof Inet6Address) {
						if (!map.containsKey("ipv6")) {
							map.put("ipv6", new ArrayList<String>());
						}

						map.get("ipv6").add(address.getHostAddress());
					}
				}

				rs = joinAddresses(map);
			} catch (Exception e) {
			}
		}
		return rs;
	}
	
	private String joinAddresses(Map<String, List<String>> map) {
		final StringBuilder builder = new StringBuilder();
		if (map == null) {
			return builder.append("can not get host ip").toString();
		} else {
			if (map.containsKey("ipv4")) {
				final Iterator<String> iterator = map.get("ipv4").iterator();
				while (iterator.hasNext()) {
					builder.append(iterator.next() + ";");
				}
			}
			if (map.containsKey("ipv6")) {
				final Iterator<String> iterator = map.get("ipv6").iterator();
				while (iterator.hasNext()) {
					builder.append(iterator.next() + ";");
				}
			}
			return builder.toString();
		}
	}
	
	public void setUrl(String url) {
		this.url = url;
	}


	public List getAddresses() {
		return addresses;
	}

	public void setAddresses(List addresses) {
		this.addresses = addresses;
	}

	public boolean isResolved() {
		return resolved;
	}

	public void setResolved(boolean resolved) {
		this.resolved = resolved;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setResults(List results) {
		this.results = results;
	}

	public List getResults() {
		return results;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
