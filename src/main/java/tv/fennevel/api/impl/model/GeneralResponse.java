/*
 * Response model with a numeric code, message and error text beside the inherited data.
 */
package tv.fennevel.api.impl.model;

public class GeneralResponse<T> extends BaseResponse<T> {
    public int code;
    public String message;
    public String error;

    @Override
    public String toString() {
        return "GeneralResponse{" +
                "code=" + code +
                ", message='" + message +
                ", data='" + data +
                "}";
    }
}
