/*
 * Response model holding fingerprint, error text and errno beside the inherited data.
 */
package tv.fennevel.api.impl.model;

public class GeneralUdataResponse<T> extends BaseResponse<T> {

    public String fingerprint;
    public String error;
    public int errno;
}
