package com.selroto.webservice;

/**
 * Receives the body of a WebServiceHandler request, on OkHttp's thread.
 */
public interface WebServiceListener {
    void onResponse(String response);
}
