/*
 * Holds a noble list payload: an amount plus ListBean entries, each carrying a user and a Noble.
 * ListBean.setDataIntoModel fills an entry from a gateway User. The helpers read weight and status
 * through getNoble, which substitutes a fresh Noble (weight 0, status 0) when none is set, so they
 * never see a null Noble.
 */
package com.sh.sc.session.model;

import java.io.Serializable;
import java.util.List;

import la.shanggou.live.proto.gateway.User;

public class NobleBean implements Serializable {
    /**
     * These use the same weight scale as Noble's WEIGHT_ constants: 50 for the lowest rank, then
     * 100 through 600 in steps of 100.
     */
    public static final int NOBLE_KNIGHT = 50;//骑士
    public static final int NOBLE_VISCOUNT = 100;//子爵
    public static final int NOBLE_EARL = 200;//伯爵
    public static final int NOBLE_MARQUIS = 300;//侯爵
    public static final int NOBLE_DUKE = 400;//公爵
    public static final int NOBLE_KING = 500;//国王
    public static final int NOBLE_EMPEROR = 600;//大帝

    public int amount;
    public List<ListBean> list;

    public static class ListBean {

        public String level;
        public String nickname;
        public String portrait;
        public int uid;
        public User user;
        public Noble noble;
        public Noble getNoble(){
            return noble!=null?noble:new Noble();
        }
        public void setDataIntoModel(User data){
            this.user = data;
            if (data.portrait != null) {
                this.portrait = data.portrait;
            }
            if (data.nickname != null) {
                this.nickname = data.nickname;
            }
            // data.nobleInfo is read without a check, so a User lacking it throws here. An entry
            // whose weight is null keeps noble null.
            if (data.nobleInfo.weight != null) {
                this.noble=new Noble();
                this.noble.weight=data.nobleInfo.weight;
            }
            if (data.uid != null) {
                this.uid = data.uid;
            }
        }

        public boolean isNoble(){
            // A weight above 0 means noble, so an entry without a Noble is not noble.
            return getNoble().weight>0;
        }
        public int getNobleWeight(){
            return noble==null ? 0:noble.weight;
        }
        public boolean statusIsNomal(){
            // Because getNoble falls back to status 0, an entry with no Noble counts as normal.
            return getNoble().status==0;
        }
        public boolean statusIsProtect(){
            return getNoble().status==1;
        }
        public boolean statusIsDisabled(){
            return getNoble().status==2;
        }
    }

}
