/*
 * Replacement for the plugin host's base library: a form POST on a background thread. The answer
 * is JSON {code, msg, data}; code 0 calls onSuccess(msg, data as text), anything else or a network
 * error calls onFail(code, msg).
 */
package com.lormevan.base.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

public class HttpsRequest {
    public interface RequestCallback {
        void onSuccess(String msg, Object data);

        void onFail(int code, String msg);
    }

    public static void doHttpsPost(final String url, final Map<String, String> params, final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    try (InputStream in = connection.getInputStream()) {
                        answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    }
                } catch (Exception e) {
                    callback.onFail(-1, String.valueOf(e));
                    return;
                }
                int code = answer.optInt("code", -1);
                if (code == 0) {
                    callback.onSuccess(answer.optString("msg"), answer.optString("data"));
                } else {
                    callback.onFail(code, answer.optString("msg"));
                }
            }
        }).start();
    }
}
