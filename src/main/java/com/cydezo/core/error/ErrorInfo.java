/*
 * Turns an outcome into a numeric code plus a user-facing message, starting as success with the
 * default message. setError and setThrowable store a throwable and pass it through applyThrowable,
 * which picks the code and message from the exception type; the getters and isSuccess then read
 * that result. Both setters return this so calls can be chained.
 */
package com.cydezo.core.error;

import com.cydezo.core.exception.CustomException;
import com.cydezo.core.exception.ErrorCode;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 错误信息
 */

public class ErrorInfo {
    private int code = ErrorCode.CODE_SUCCESS;
    private String message = ErrorCode.DEFAULT_MESSAGE;
    private Throwable throwable;

    public ErrorInfo() {
    }

    /**
     * Keeps the message exactly as given and wraps it in a plain Exception; this constructor does
     * not go through applyThrowable, so code keeps its initial value.
     */
    public ErrorInfo(String message) {
        this.throwable = new Exception(message);
        this.message = message;
    }

    public ErrorInfo(Throwable throwable) {
        this.throwable = throwable;
        applyThrowable(throwable);
    }

    /**
     * Code 0 equals CODE_SUCCESS, so after reset isSuccess returns true and the throwable is
     * cleared.
     */
    public void reset() {
        this.code = 0;
        this.message = "";
        this.throwable = null;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isSuccess() {
        return getCode() == ErrorCode.CODE_SUCCESS;
    }

    /**
     * Wraps code and message in a CustomException so they take the same mapping path; a code of 0
     * becomes CODE_UNKNOWN, so setError(0, "x") leaves code 1 with message "x".
     */
    public ErrorInfo setError(int code, String message) {
        setThrowable(new CustomException(code, message));
        return this;
    }


    public ErrorInfo setThrowable(Throwable throwable) {
        this.throwable = throwable;
        applyThrowable(throwable);
        return this;
    }

    /**
     * Order matters: ConnectException is a SocketException and every other type tested below is an
     * IOException, so subclasses are tested before their parents; a ConnectException checked after
     * SocketException would be reported as a socket error.
     */
    private void applyThrowable(Throwable throwable) {
        if (throwable == null) {
            code = ErrorCode.CODE_UNKNOWN;
            message = "未知错误";
            return;
        }
        if (throwable instanceof CustomException) {
            code = ((CustomException) throwable).getCode();
            if (code == 0) {
                code = ErrorCode.CODE_UNKNOWN;
            }
            message = throwable.getMessage();
        } else if (throwable instanceof FileNotFoundException) {
            code = ErrorCode.CODE_FILE_NOT_FOUND;
            message = ErrorCode.MESSAGE_FILE_NOT_FOUND;
        } else if (throwable instanceof MalformedURLException) {
            code = ErrorCode.CODE_MALFORMED_URL;
            message = ErrorCode.MESSAGE_MALFORMED_URL;
        } else if (throwable instanceof UnknownHostException) {
            code = ErrorCode.CODE_UNKNOWN_HOST;
            message = ErrorCode.MESSAGE_UNKNOWN_HOST;
        } else if (throwable instanceof ConnectException) {
            code = ErrorCode.CODE_CONNECT_FAILED;
            message = ErrorCode.MESSAGE_CONNECT_FAILED;
        } else if (throwable instanceof SocketException) {
            code = ErrorCode.CODE_SOCKET_ERROR;
            message = ErrorCode.MESSAGE_SOCKET_ERROR;
        } else if (throwable instanceof ConnectTimeoutException) {
            code = ErrorCode.CODE_CONNECT_TIMEOUT;
            message = ErrorCode.MESSAGE_CONNECT_TIMEOUT;
        } else if (throwable instanceof SocketTimeoutException) {
            code = ErrorCode.CODE_SOCKET_TIMEOUT;
            message = ErrorCode.MESSAGE_SOCKET_TIMEOUT;
        } else if (throwable instanceof IOException) {
            code = ErrorCode.CODE_IO_ERROR;
            message = ErrorCode.MESSAGE_IO_ERROR;
        } else {
            // Any other throwable, runtime exceptions included, becomes CODE_UNKNOWN with its own
            // message, which may be null.
            code = ErrorCode.CODE_UNKNOWN;
            message = throwable.getMessage();
        }
    }
}
