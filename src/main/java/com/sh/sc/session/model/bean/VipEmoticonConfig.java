/*
 * Holds one VIP emoticon with image, name, type, gif and id, and orders emoticons by id,
 * numerically when both ids parse as integers.
 */
package com.sh.sc.session.model.bean;

public class VipEmoticonConfig implements Comparable<VipEmoticonConfig> {

    /**
     * name : 强图森
     * type : 1
     * id : v1
     */

    public String image;
    public String name;
    public String type;
    public String gif;
    public String id;

    @Override
    public int compareTo(VipEmoticonConfig vipEmoticonConfig) {
        try {
            int w1 = Integer.parseInt(id);
            int w2 = Integer.parseInt(vipEmoticonConfig.id);
            // Subtraction puts smaller ids first: ids 2 and 5 give -3.
            return w1 - w2;
        } catch (Exception e) {
            // If either id is not an integer, string order is used instead.
            return this.id.compareTo(vipEmoticonConfig.id);
        }
    }
}
