/*
 * Holds one public int version and nothing else; VersionListData extends it.
 */
package la.shanggou.live.models.data;

public class VersionData
{
    public int version;
}
