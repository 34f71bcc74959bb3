/*
 * Plain public-field record of four strings and one boolean flag.
 */
package la.shanggou.live.models.data;

public class LiveStreamData {

    public String  livekey;

    public String publish;

    public String stream_room;

    public String stream_sid;

    public boolean encryption_whitelist;

    /**
     * Output includes only livekey and publish, the latter labelled stream, e.g. Response{,
     * livekey='k', stream='p'}.
     */
    @Override
    public String toString() {
        return "Response{" +
                ", livekey='" + livekey + '\'' +
                ", stream='" + publish + '\'' +
                '}';
    }
}
