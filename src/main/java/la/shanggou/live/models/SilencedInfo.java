/*
 * Mute record holding the acting user, the muted user and a long dateline.
 */
package la.shanggou.live.models;

public class SilencedInfo {
    public User opUser;
    public User user;
    public long dateline;
}
