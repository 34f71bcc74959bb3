/*
 * One stream setting entry with a user id, a number, a category id and an isTrue flag.
 */
package com.sh.sc.session.model;

public class P2PStreamConfigBean {
    public int uid;
    public int no;
    public int cid; //分类id
    public int isTrue;
}
