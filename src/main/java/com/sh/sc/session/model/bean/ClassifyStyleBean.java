package com.sh.sc.session.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类样式: 一个样式下的子分类.
 */
public class ClassifyStyleBean implements Serializable {
    public int style;
    public List<ChildClassify> list;

    public static class ChildClassify implements Serializable {
        public String name;
        public int classify_id;
        public String classify;
    }
}
