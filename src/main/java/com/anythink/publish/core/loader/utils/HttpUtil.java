package com.anythink.publish.core.loader.utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Posts a form to the publish layer's servers, at the one server setting, and gives the answer. */
public final class HttpUtil {
    public static String post(String path, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            // Values must not be null, since URLEncoder cannot encode null. The fields follow the
            // map's iteration order.
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        // The base is read on every call and the path is appended as is, so a configured base must
        // end with "/".
        URL url = new URL(System.getProperty("talrevo.server", "http://ads.invalid/") + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            // A non-2xx answer makes getInputStream throw, so callers receive it as an exception.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
