package com.sdk.jumeng.network;

import com.sdk.jumeng.network.boby.RequestBody;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.utils.gson.GsonUtil;

import java.util.Map;

/**
 * Starts server calls: POST sends the params as JSON; GET carries its fields in the url (see
 * UrlBuilder) and sends no body.
 */
public class HttpRequesterFactory {

    public static <T> void post(String url, Map<String, Object> headers, Map<String, Object> params, String contentType, RequestCallback<T> callback) {
        // A null params map becomes whatever GsonUtil makes of null.
        request(new Request(url, "POST", headers, new RequestBody(contentType, GsonUtil.objToJson(params))), callback);
    }

    public static <T> void get(String url, Map<String, Object> headers, Map<String, Object> params, RequestCallback<T> callback) {
        request(new Request(url, "GET", headers, new RequestBody("none", "")), callback);
    }

    private static <T> void request(Request request, RequestCallback<T> callback) {
        // A new HttpRequester for each call; nothing is shared between requests.
        new HttpRequester.Builder<T>().request(request).callback(callback).build().request();
    }
}
