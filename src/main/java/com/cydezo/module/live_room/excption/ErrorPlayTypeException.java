package com.cydezo.module.live_room.excption;

/**
 * The room's play type does not match the room screen that opened it.
 */
public class ErrorPlayTypeException extends RuntimeException {

    public ErrorPlayTypeException(String message) {
        super(message);
    }
}
