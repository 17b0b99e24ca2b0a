package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils 2's HttpRequest (the library is not served). Only its method enum is used.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST, PUT, DELETE, HEAD
    }
}
