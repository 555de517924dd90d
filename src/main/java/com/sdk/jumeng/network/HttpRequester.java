/*
 * Performs one HTTP call with HttpURLConnection and turns the reply into callback calls. In the
 * background, onRequest opens the connection and applies timeout and method; setRequestBody then
 * writes headers and body, and getResponse reads status and text. Any exception along this path
 * becomes a local result with code 999. On the main thread, onResponse marks the requester done
 * and unwraps the server envelope. A transport failure, an unparsable body or an envelope code
 * other than 200 goes to onError; otherwise the data section is passed to onResponse as a string.
 */
package com.sdk.jumeng.network;

import android.text.TextUtils;

import com.sdk.jumeng.network.boby.RequestBody;
import com.sdk.jumeng.network.callback.RequestCallback;
import com.sdk.jumeng.utils.gson.GsonUtil;
import com.sdk.jumeng.utils.json.JSONObjectUtils;
import com.sdk.jumeng.utils.log.JMLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpRequester<T> extends BaseHttpRequester {

    /**
     * setRequestBody changes this request's header map in place by adding Content-type.
     */
    private final Request request;

    /**
     * May be null; then the reply is still read and logged but not delivered.
     */
    private final RequestCallback<T> callback;

    /**
     * Set when onResponse starts, on every path.
     */
    private volatile boolean done;
    /**
     * Set at the start of onRequest and read by logger to report the elapsed time in milliseconds.
     */
    private long startTime;

    public HttpRequester(Request request, RequestCallback<T> callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    protected ResponseResult onRequest() {
        startTime = System.currentTimeMillis();
        try {
            HttpURLConnection connection = null;
            HttpsURLConnection connectionHttps = null;
            // Only one of the two connection variables is ever set, and the rest of the class
            // tests connection for null to choose the branch.
            boolean isHttps = request.getUrl().startsWith("https");
            if (isHttps) {
                URL url = new URL(request.getUrl());
                connectionHttps = (HttpsURLConnection) url.openConnection();
                // The same timeout, in milliseconds, applies both to connecting and to each read.
                connectionHttps.setConnectTimeout(request.getTimeout());
                connectionHttps.setReadTimeout(request.getTimeout());
                connectionHttps.setRequestMethod(request.getMethod());
            } else {
                URL url = new URL(request.getUrl());
                connection = (HttpURLConnection) url.openConnection();
                //设置请求超时
                connection.setConnectTimeout(request.getTimeout());
                //设置读取超时
                connection.setReadTimeout(request.getTimeout());
                connection.setRequestMethod(request.getMethod());
            }
            // Headers and body must be written before getResponse, because reading the status code
            // sends the request and no properties can be set after that.
            setRequestBody(connection, connectionHttps, request.getBody());
            return getResponse(connection, connectionHttps);
        } catch (Exception e) {
            e.printStackTrace();
            // the full request would carry the auth headers, so only the url is logged
            JMLog.e("onRequest--->" + request.getUrl()+"*"+e.getMessage());
            // Any exception from opening, writing or reading, such as a malformed url or a
            // timeout, becomes code 999 with the exception message appended.
            return new ResponseResult(999, "本地请求失败！"+e.getMessage());
        }
    }

    @Override
    protected void onResponse(ResponseResult responseResult) {
        done = true;
        if (callback == null) {
            return;
        }
        // An HTTP-level failure forwards the transport code and message, not the envelope's.
        if (!responseResult.isSuccessful()) {
            callback.onError(responseResult.getCode(), responseResult.getMessage());
        } else {
            // The body is parsed as the ResponseModel envelope. A body that does not map to it
            // yields null, and the HTTP code and message are reported instead.
            ResponseModel model = GsonUtil.jsonToObj(responseResult.getBody(), ResponseModel.class);
            if (model == null) {
                callback.onError(responseResult.getCode(), responseResult.getMessage());
                return;
            }
            // The envelope code alone decides success. For example, HTTP 200 with envelope code
            // 401 goes to onError with 401 and the envelope's message.
            if (model.code != 200) {
                callback.onError(model.getCode(), model.getMsgToMessage());
                return;
            }
            // A success without data delivers an empty string, not an error.
            if (model.getData() == null) {
                callback.onResponse("");
                return;
            }
            // The body is parsed again as a raw JSONObject so that the data value can be forwarded
            // as JSON text in whatever shape it has.
            JSONObject jsonObject = JSONObjectUtils.jsonToJsonObject(responseResult.getBody());
            if (jsonObject != null) {
                Object data = JSONObjectUtils.get(jsonObject, "data", "");
                if (!TextUtils.isEmpty(data.toString())) {
                    // A value whose text is non-empty is fetched again, this time with a JSONArray
                    // default, and delivered as its toString.
                    Object jsonData = JSONObjectUtils.get(jsonObject, "data", new JSONArray());
                    callback.onResponse(jsonData.toString());
                } else {
                    callback.onResponse(data.toString());
                }
                return;
            } else {
                // Reached only when the body mapped to a ResponseModel but did not parse as a
                // JSONObject.
                callback.onError(model.getCode(), model.getMsgToMessage());
            }
        }
    }

    public Request getRequest() {
        return request;
    }

    public RequestCallback<T> getCallback() {
        return callback;
    }

    /**
     * done is volatile, so another thread polling isDone sees the write made on the main thread in
     * onResponse.
     */
    public boolean isDone() {
        return done;
    }

    /**
     * Called only from getResponse, so only requests that got a reply are logged here; exceptions
     * are logged by onRequest instead.
     */
    private void logger(Request request, ResponseResult responseResult) {
        JMLog.d(TextUtils.join("\n", new String[]{
                "request:",
                "  - url: " + request.getUrl(),
                "  - method: " + request.getMethod(),
                "  - headers: " + beautifyHeaders(request.getHeaders()),
                "  - body: " + beautifyParams(request.getBody().content()),
                "response:",
                "  - message: " + responseResult.getMessage(),
                "  - code: " + responseResult.getCode(),
                "  - body: " + responseResult.getBody(),
                "elapsed time: " + (System.currentTimeMillis() - startTime) + "ms"
        }));
    }

    private String beautifyHeaders(Map<String, Object> headers) {
        if (headers == null || headers.isEmpty()) {
            return "None";
        }
        StringBuilder beautify = new StringBuilder();
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            // token values are masked in the log
            Object value = "token".equals(entry.getKey()) || "Authorization".equals(entry.getKey()) ? "***" : entry.getValue();
            beautify.append("\n    - ").append(entry.getKey()).append(": ").append(value);
        }
        return beautify.toString();
    }

    private String beautifyParams(String params) {
        return TextUtils.isEmpty(params) ? "None" : params;
    }

    private void setRequestBody(HttpURLConnection connection, HttpsURLConnection connectionHttps, RequestBody body) throws IOException {
        // With an empty header map no Content-type is set either, even when there is a body.
        // Otherwise application/json becomes application/json;charset=utf-8, a type that already
        // names a charset is left alone, and the content type none adds no header.
        if (!request.getHeaders().isEmpty()) {
            Map<String, Object> headers = request.getHeaders();
            String contentType = body.contentType();
            if (!"none".equals(contentType)) {
                if (!contentType.contains("charset")) {
                    contentType += ";charset=utf-8";
                }
                // This writes into the Request's own map, so Content-type also shows up in the
                // logged headers.
                headers.put("Content-type", contentType);
            }
            if (headers != null && !headers.isEmpty()) {
                Set<Map.Entry<String, Object>> set = headers.entrySet();
                for (Map.Entry<String, Object> entry : set) {
                    // Each value is sent as String.valueOf, so a null value becomes the text null,
                    // and setting a key again replaces its earlier value.
                    if (connection != null) {
                        connection.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
                    } else {
                        connectionHttps.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
        }
        String bodys = body.content();
        JMLog.d("请求body：" + bodys);
        // An empty body writes nothing and leaves output off, so the request goes out without a
        // body.
        if (!TextUtils.isEmpty(bodys)) {
            DataOutputStream out = null;
            if (connection != null) {
                connection.setDoOutput(true);
                out = new DataOutputStream(connection.getOutputStream());
            } else {
                connectionHttps.setDoOutput(true);
                out = new DataOutputStream(connectionHttps.getOutputStream());
            }
            // The text is encoded as UTF-8, matching the charset added to Content-type above.
            out.write(bodys.getBytes(StandardCharsets.UTF_8));
        }
    }

    private ResponseResult getResponse(HttpURLConnection connection, HttpsURLConnection connectionHttps) throws IOException {
        ResponseResult responseResult = new ResponseResult();
        InputStream in;
        if (connection != null) {
            responseResult.setCode(connection.getResponseCode());
            responseResult.setMessage(connection.getResponseMessage());
            in = responseResult.isSuccessful() ? connection.getInputStream() : connection.getErrorStream();
        } else {
            responseResult.setCode(connectionHttps.getResponseCode());
            responseResult.setMessage(connectionHttps.getResponseMessage());
            in = responseResult.isSuccessful() ? connectionHttps.getInputStream() : connectionHttps.getErrorStream();
        }
        // An error status without a body has no error stream; it is read as an empty body.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in != null ? in : new ByteArrayInputStream(new byte[0]), StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        // Lines are joined without their line breaks, so a multi-line body arrives as a single
        // line.
        for (; ; ) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            builder.append(line);
        }
        reader.close();
        String bodyStr = builder.toString();
        if (TextUtils.isEmpty(bodyStr)) {
            // An empty reply is replaced by a fixed envelope with status 998 and an empty data
            // object, so the parsing in onResponse always gets JSON.
            responseResult.setBody("{\"status\":998,\"message\":\"返回值boby 值为空\",\"timestamp\":0,\"data\":{}}");
        } else {
            responseResult.setBody(bodyStr);
        }
        logger(request, responseResult);
        return responseResult;
    }

    /**
     * build performs no checks and passes whatever was set, null included, straight to the
     * constructor.
     */
    public static class Builder<T> {

        private Request request;

        private RequestCallback<T> callback;

        public Builder<T> request(Request request) {
            this.request = request;
            return this;
        }

        public Builder<T> callback(RequestCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public HttpRequester<T> build() {
            return new HttpRequester<>(request, callback);
        }
    }

}
