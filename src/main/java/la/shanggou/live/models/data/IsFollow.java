/*
 * Wraps a single boolean flag in a public field and nothing more.
 */
package la.shanggou.live.models.data;

public class IsFollow {

    public boolean isFollow;
}
