package com.cydezo.core.exception;

/**
 * An error with one of the codes of {@link ErrorCode} and a message.
 */
public class CustomException extends RuntimeException {

    private final int code;

    public CustomException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
