package tv.fennevel.api.impl;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * A business error returned by the server, with its code and message.
 */
public class ApiException extends RuntimeException {
    public int code;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(GeneralResponse response) {
        this(response.code, response.message);
    }
}
