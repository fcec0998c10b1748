/*
 * Builds OkHttp requests for GET, form POST and JSON POST, passes their URL through resolve, and
 * queues them on one shared client. The answer's body is read on OkHttp's thread and handed to
 * serviceListener, which callers set before sending. Failures are only logged and never reach the
 * listener.
 */
package com.selroto.webservice;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one request asynchronously and hands the answer's body to serviceListener on OkHttp's
 * thread. When the system property selroto.server is set (e.g. http://127.0.0.1:8080), it
 * replaces the scheme, host and port of every URL, keeping the path.
 */
public class WebServiceHandler {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by every handler, so all requests use one connection pool and one dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    public WebServiceListener serviceListener;

    public WebServiceHandler(Context context) {
    }

    public void postJSON(String url, String json) throws IOException {
        send(new Request.Builder().url(resolve(url)).post(RequestBody.create(JSON, json)));
    }

    public void postWithOutHeader(String url, FormBody.Builder builder) throws IOException {
        send(new Request.Builder().url(resolve(url)).post(builder.build()));
    }

    public void get(String url) throws IOException {
        // A builder with no body method set defaults to GET.
        send(new Request.Builder().url(resolve(url)));
    }

    /**
     * Pairs keys and values by index. The loop runs over keys, so a shorter values array throws
     * ArrayIndexOutOfBoundsException and extra values are ignored.
     */
    public static FormBody.Builder createBuilder(String[] keys, String[] values) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < keys.length; i++) {
            builder.add(keys[i], values[i]);
        }
        return builder;
    }

    static HttpUrl resolve(String url) {
        // HttpUrl.get throws IllegalArgumentException for text that is not a valid http or https
        // URL, here and for the property below.
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("selroto.server");
        if (server == null || server.isEmpty()) {
            return httpUrl;
        }
        HttpUrl base = HttpUrl.get(server);
        // Only the scheme, host and port come from the property; the path, query and fragment stay
        // those of the given URL.
        return httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private void send(Request.Builder request) {
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("WebServiceHandler", "request failed: " + call.request().url(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status code reaches the listener: the body is read and passed on whether the
                // server answered 200 or 404.
                String body = response.body().string();
                if (serviceListener != null) {
                    serviceListener.onResponse(body);
                }
            }
        });
    }
}
