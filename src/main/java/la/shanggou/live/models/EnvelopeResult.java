/*
 * Gson model for the result of an envelope grab. Only fields marked Expose take part when Gson is
 * built to honor that annotation. status is compared with the STATUS constants below.
 */
package la.shanggou.live.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnvelopeResult {
    @Expose
    @SerializedName("uid")
    public int uid;

    @Expose
    @SerializedName("diamond")
    public int diamond;

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("status")
    public int status;

    /**
     * These are the possible values of status. 0 means success, 1 to 4 are the other named
     * outcomes, and -1 means failure.
     */
    public static final int STATUS_SUCCEFUL = 0;
    public static final int STATUS_OUT = 1;
    public static final int STATUS_TAKED = 2;
    public static final int STATUS_NONE = 3;
    public static final int STATUS_TIMEOUT = 4;
    public static final int STATUS_FAILED = -1;
}
