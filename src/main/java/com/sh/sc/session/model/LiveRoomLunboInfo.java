/*
 * Holds a total count and a list of ActionBean items; total is stored separately, not derived from
 * the list's size.
 */
package com.sh.sc.session.model;

import java.util.List;

public class LiveRoomLunboInfo {
    /**
     * total : 1
     * list : [{"id":"1","uid":"0","media_type":"1","media_url":"https://loremflickr.com/320/240/cat?a=1","jump_type":"0","content":"xz1","target":""}]
     */

    public int total;
    public List<ActionBean> list;
}
