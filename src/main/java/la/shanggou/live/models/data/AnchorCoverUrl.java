/*
 * Plain data holder for a single cover image URL string, with no behavior.
 */
package la.shanggou.live.models.data;

public class AnchorCoverUrl {

    public String url;
}
