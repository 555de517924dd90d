package com.sdk.jumeng.network;

/**
 * The server's envelope {code, msg or message, data}; code 200 is success.
 */
public class ResponseModel<T> {
    /**
     * Public as well as behind getCode, so any code can change it after parsing.
     */
    public int code;
    private String msg;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    /** The msg field, else message. */
    public String getMsgToMessage() {
        // Null when the server sent neither field.
        return msg != null ? msg : message;
    }
}
