/*
 * Result of the IM permission check, giving the raw codes for whether sending and receiving are
 * allowed and why not.
 */
package la.shanggou.live.models;

public class ImCheck {
    /**
     * enable : 1
     * receive : 1
     * disableReason :
     */
    public String content;
    public int enable;
    public int receive;
    public String disableReason;

    @Override
    public String toString() {
        // content is left out of this string, so logs built from it do not include the message
        // text.
        return "ImCheck{" +
                "enable=" + enable +
                ", receive=" + receive +
                ", disableReason=" + disableReason +
                '}';
    }
}
