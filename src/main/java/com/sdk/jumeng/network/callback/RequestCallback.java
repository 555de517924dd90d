package com.sdk.jumeng.network.callback;

/**
 * Result of one server call: the text of the envelope's data on success (code 200), else the
 * error code and message. T names what data holds.
 */
public interface RequestCallback<T> {
    /**
     * The envelope's data as raw text; the callee parses it into T itself.
     */
    void onResponse(String data);

    void onError(int code, String message);
}
