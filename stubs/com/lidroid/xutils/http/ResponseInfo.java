package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2's ResponseInfo (the library is not served): the status code and the
 * result (the body text, or the downloaded file).
 */
public class ResponseInfo<T> {

    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
