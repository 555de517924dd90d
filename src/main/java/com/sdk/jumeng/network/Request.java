package com.sdk.jumeng.network;

import com.sdk.jumeng.network.boby.RequestBody;

import java.util.HashMap;
import java.util.Map;

/**
 * One server call: url, method, timeout, headers (a map of its own that HttpRequester adds the
 * content type to) and body.
 */
public class Request {
    private final String url;
    private final String method;
    private final int timeout;
    private final Map<String, Object> headers;
    private final RequestBody body;

    public Request(String url, String method, Map<String, Object> headers, RequestBody body) {
        this.url = url;
        this.method = method;
        // Fixed for every request; no constructor takes another value.
        this.timeout = 15000;
        // A copy, so HttpRequester adding the content type never changes the caller's map; null
        // gives an empty map.
        this.headers = headers == null ? new HashMap<>() : new HashMap<>(headers);
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public int getTimeout() {
        return timeout;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public RequestBody getBody() {
        return body;
    }
}
