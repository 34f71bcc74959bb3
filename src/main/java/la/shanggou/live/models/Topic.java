/*
 * Plain data holder for a topic's id, name and livingCount.
 */
package la.shanggou.live.models;

public class Topic {
    public int id;
    public String name;
    public int livingCount;
}
