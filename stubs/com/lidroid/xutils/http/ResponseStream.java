package com.lidroid.xutils.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for xUtils 2's ResponseStream (the library is not served): the reply of a synchronous
 * request, already read into memory so the connection is closed.
 */
public class ResponseStream {

    private final int statusCode;
    private final byte[] body;
    private final String charset;

    public ResponseStream(int statusCode, byte[] body, String charset) {
        this.statusCode = statusCode;
        this.body = body;
        this.charset = charset;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public InputStream getBaseStream() {
        return new ByteArrayInputStream(body);
    }

    public String readString() throws IOException {
        return new String(body, charset);
    }
}
