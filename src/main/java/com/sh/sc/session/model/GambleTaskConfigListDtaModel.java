/*
 * One serializable list item with name, image and taskId, all strings.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

public class GambleTaskConfigListDtaModel implements Serializable {
    public String name;
    public String image;
    public String taskId;
}
