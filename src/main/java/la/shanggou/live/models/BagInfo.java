/*
 * Serializable holder for a list of props and a total count, filled through its setters. totalNum
 * is stored on its own and never computed from propList, so the two can disagree. propList stays
 * null until it is set.
 */
package la.shanggou.live.models;

import java.io.Serializable;
import java.util.List;

public class BagInfo implements Serializable {

    private List<PropBean> propList;
    private int totalNum;

    public List<PropBean> getPropList() {
        return propList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setPropList(List<PropBean> propList) {
        this.propList = propList;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
