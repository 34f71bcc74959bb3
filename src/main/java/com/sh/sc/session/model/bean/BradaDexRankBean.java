/*
 * Holds a ranking response: a status code, an error text and a nested record with a rank number
 * and a long gap value.
 */
package com.sh.sc.session.model.bean;

import java.io.Serializable;

public class BradaDexRankBean implements Serializable {


    /**
     * code : 200
     * data : {"rankNum":2,"gap":225}
     */

    public int code;
    public String error;
    public DataBean data;

    public static class DataBean {
        /**
         * rankNum : 2
         * gap : 225
         */

        public int rankNum;
        public long gap;
    }
}
