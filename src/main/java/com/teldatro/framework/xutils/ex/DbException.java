/*
 * Checked exception for database failures, built either from a message or from the underlying
 * cause.
 */
package com.teldatro.framework.xutils.ex;

/**
 * Failure of a {@link com.teldatro.framework.xutils.DbManager} operation.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
