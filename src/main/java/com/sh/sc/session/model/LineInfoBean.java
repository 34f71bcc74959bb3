/*
 * Wraps a single RoomLines value under lineInfo, which is null until set.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

public class LineInfoBean implements Serializable{

    public RoomLines lineInfo;
}
