package com.sdk.jumeng.network.boby;

/**
 * A request's body: its content type ("none" for a request without a body) and its text.
 */
public class RequestBody {
    private final String contentType;
    private final String content;

    public RequestBody(String contentType, String content) {
        this.contentType = contentType;
        this.content = content;
    }

    public String contentType() {
        return contentType;
    }

    public String content() {
        return content;
    }
}
