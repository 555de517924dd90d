package com.sdk.jumeng.network;

/**
 * What came back over HTTP: status code and message, and the body text.
 */
public class ResponseResult {
    private int code;
    private String message;
    private String body;

    /**
     * Leaves code at 0, so isSuccessful is false until setCode runs.
     */
    public ResponseResult() {
    }

    public ResponseResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** An HTTP 2xx status. */
    public boolean isSuccessful() {
        // 200 and 204 count as success; 304 and 404 do not.
        return code >= 200 && code < 300;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
