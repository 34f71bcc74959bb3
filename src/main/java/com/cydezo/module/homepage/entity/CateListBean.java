/*
 * Named category group, identified by cateGroupId, holding its CateItem list.
 */
package com.cydezo.module.homepage.entity;

import java.io.Serializable;
import java.util.List;

public class CateListBean implements Serializable {

    public int cateGroupId;
    public String cateGroupName;
    public List<CateItem> cateList;
}
