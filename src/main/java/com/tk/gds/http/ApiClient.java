package com.tk.gds.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.common.SpHelper;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The app's one HTTP client: form posts and gets through the loopj async client. Every request to
 * the app's server carries the signed-in user's token (the server knows the user by it) unless it
 * names one itself; requests to other hosts (the PDD gateway, the super search) go as built.
 */
public class ApiClient {
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        /**
         * Each request gets a context of its own: in the client's one shared context, requests
         * running at once overwrite each other's connection and fail as "connection shut down".
         */
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(), uriRequest, contentType, responseHandler, context);
        }
    };

    static {
        client.setTimeout(20 * 1000);
    }

    private static RequestParams withToken(String url, RequestParams params) {
        if (params == null) params = new RequestParams();
        if (!url.startsWith(ApiUrls.baseUrl)) return params;
        String token = CaiNiaoApplication.getAppContext() == null ? "" : SpHelper.getString(CaiNiaoApplication.getAppContext(), "token", "");
        if (!params.has("token") && token != null && !token.isEmpty()) params.put("token", token);
        return params;
    }

    public static void request(String url, RequestParams params, ResponseHandlerInterface handler) {
        post(url, params, handler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, withToken(url, params), handler);
    }

    public static void get(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.get(url, withToken(url, params), handler);
    }

    public static void postBytes(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, withToken(url, params), handler);
    }
}
