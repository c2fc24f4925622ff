/*
 * Tests URL splitting and host resolution on HttpRequest, with localhost as a name that resolves
 * and a .invalid name that doesn't.
 */
package net.youmi.android.core.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HttpRequestTest {

    private static HttpRequest request(String url) {
        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        // Each request gets an empty results list, which the resolution tests inspect.
        request.setResults(new ArrayList());
        return request;
    }

    @Test
    public void extractsHostPathAndQuery() {
        // The query part keeps its leading question mark.
        HttpRequest request = request("http://localhost/path?q=1");
        assertEquals("localhost", request.extractHost());
        assertEquals("/path", request.extractPath());
        assertEquals("?q=1", request.extractQuery());
    }

    @Test
    public void resolvedHostIsReplacedByItsAddressAndListedOnce() {
        HttpRequest request = request("http://localhost/path?q=1");
        // Looked-up addresses come back as one string with a semicolon after each.
        assertTrue(request.lookupAddresses().contains("127.0.0.1;"));
        assertTrue(request.resolveHost());
        // A second resolveHost also returns true, yet the results list still holds one entry, and
        // the URL's host is replaced by 127.0.0.1.
        assertTrue(request.resolveHost());
        assertEquals("http://127.0.0.1/path?q=1", request.getUrl());
        List results = request.getResults();
        assertEquals(1, results.size());
    }

    @Test
    public void unknownHostIsNotResolvedAndLeavesTheUrl() {
        HttpRequest request = request("http://no-such-host.invalid/path?q=1");
        // An unresolvable host gives an empty address string, a false result, an unchanged URL and
        // no results.
        assertEquals("", request.lookupAddresses());
        assertFalse(request.resolveHost());
        assertEquals("http://no-such-host.invalid/path?q=1", request.getUrl());
        assertTrue(request.getResults().isEmpty());
    }
}
