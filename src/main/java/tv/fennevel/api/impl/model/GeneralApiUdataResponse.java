/*
 * Response model carrying a fingerprint, error text and errno beside the inherited data.
 */
package tv.fennevel.api.impl.model;

public class GeneralApiUdataResponse<T> extends BaseResponse<T> {
    public String fingerprint;
    public String error;
    public int errno;
}
