package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's HttpException (the library is not served). A failed request: a transport
 * error or a non-2xx status, whose code getExceptionCode() gives (0 when no status was received).
 */
public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
