package tv.fennevel.api.impl.model;

/**
 * Common part of the API responses: the payload, and the state that NetworkResource posts with
 * it (see Status); throwable is set only with Status.ERROR.
 */
public class BaseResponse<T> {
    public T data;
    public transient int status;
    public transient Throwable throwable;

    public T getData() {
        return data;
    }
}
