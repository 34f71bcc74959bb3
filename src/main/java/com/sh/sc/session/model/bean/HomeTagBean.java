package com.sh.sc.session.model.bean;

import java.io.Serializable;

/**
 * classify_id is numeric, while classify is a short string code.
 */
public class HomeTagBean implements Serializable {

    /**
     * name : 法律
     * classify_id : 49
     * classify : fl
     * style : 0
     */

    public String name;
    public int classify_id;
    public String classify;
    public int style;
}
