package com.sdk.jumeng.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds a URL with its query: url(base), then addParameter(name, value) for each field.
 */
public class UrlBuilder {
    private final StringBuilder url = new StringBuilder();
    private boolean query;

    public UrlBuilder url(String base) {
        // Clears what was built before, so one builder can be reused for the next URL.
        url.setLength(0);
        url.append(base);
        // A base that already has a query makes the first parameter start with '&':
        // url("a?x=1").addParameter("b", "c d") gives "a?x=1&b=c+d".
        query = base.contains("?");
        return this;
    }

    public UrlBuilder addParameter(String name, Object value) {
        // A null value is sent as the text "null"; URLEncoder turns a space into '+'.
        url.append(query ? '&' : '?').append(encode(name)).append('=').append(encode(String.valueOf(value)));
        query = true;
        return this;
    }

    public String build() {
        return url.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this cannot happen in practice.
            throw new IllegalStateException(e);
        }
    }
}
