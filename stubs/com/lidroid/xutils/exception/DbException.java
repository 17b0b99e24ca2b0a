package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's DbException (the library is not served). Thrown by DbUtils when a
 * statement, a table mapping or an entity copy fails.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
