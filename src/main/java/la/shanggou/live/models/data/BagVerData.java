/*
 * Holds one public md5 string; BagVerListData extends it with a typed list.
 */
package la.shanggou.live.models.data;

public class BagVerData {

    public String md5;
}
