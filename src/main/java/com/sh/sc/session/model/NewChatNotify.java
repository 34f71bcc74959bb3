/*
 * Flattens a gateway ChatNotify protobuf message into a serializable chat record. setDataIntoModel
 * copies room attributes, sender details and message extras into plain fields and into a fresh
 * NewUser. Most boxed values are copied only when non-null, so an absent value leaves the
 * primitive default (0 or false) or the field's initializer in place.
 * NewDanmuSocketModel.chatNotify later reads type, asNobleman, nobleman, priv and guard from the
 * filled record to pick a display type.
 */
package com.sh.sc.session.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.NoblemanExt;
import la.shanggou.live.proto.gateway.RetetionAttr;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.proto.gateway.VipInfo;

public class NewChatNotify implements Serializable {
    /**
     * Each call replaces user with a new NewUser, so user data from an earlier call is dropped.
     * data.roomAttr and data.user are dereferenced without checks. If either is null, the empty
     * handler swallows the exception and the copy stops early, keeping owid and whatever else was
     * set before that point.
     */
    public void setDataIntoModel(ChatNotify data) {
        try {
            user = new NewUser();
            if (data.owid != null)
                this.owid = data.owid;
            if (data.roomAttr.priv != null)
                this.priv = data.roomAttr.priv;
            if (data.roomAttr.guard != null)
                this.guard = data.roomAttr.guard;
            if (data.roomAttr.medalList != null)
                this.medalList = data.roomAttr.medalList;
            if (data.user.uid != null)
                this.user.uid = data.user.uid;
            if (data.user.gender != null)
                this.user.gender = data.user.gender;
            if (data.user.verified != null)
                this.user.verified = data.user.verified;
            if (data.user.exp != null)
                this.user.exp = data.user.exp;
            if (data.user.level != null)
                this.user.level = data.user.level;
            if (data.user.authed != null)
                this.user.authed = data.user.authed;
            if (data.user.status != null)
                this.user.status = data.user.status;
            if (data.user.nickname != null)
                this.user.nickname = data.user.nickname;
            if (data.user.rider != null)
                this.user.rider = data.user.rider;
            if (data.user.portrait != null)
                this.user.portrait = data.user.portrait;
            if (data.user.guardList != null)
                this.user.guardList = data.user.guardList;
            if (data.user.honorOwid != null)
                this.user.honorOwid = data.user.honorOwid;
            if (data.user.honorLevel != null)
                this.user.honorLevel = data.user.honorLevel;
            if (data.user.honorName != null)
                this.user.honorName = data.user.honorName;
            if (data.user.honorOwIsGray != null)
                this.user.honorOwIsGray = data.user.honorOwIsGray;
            if (data.user.nickColor != null)
                this.user.nickColor = data.user.nickColor;

            if (data.type != null)
                this.type = data.type;
//判断是不是贵族聊天
            if (data.user.nobleInfo != null) {
                this.nobleman = data.user.nobleInfo;
            }
            if (data.user.noType != null) {
                this.user.noType = data.user.noType;
            }
            // txt, toUsers and retetionAttr are assigned without a null check. If the message
            // value is null, the "" and empty-list initializers are replaced by null.
            this.txt = data.txt;
            if (data.color != null) {
                this.color = data.color;
            }
//@人
            this.toUsers = data.toUsers;

            this.retetionAttr = data.retetionAttr;

            // barrageColor is set only when both textAttr and its color are present; otherwise it
            // stays 0.
            if (data.textAttr != null) {
                if (data.textAttr.color != null) {
                    this.barrageColor = data.textAttr.color;
                }
            }

            if (data.asNobleman != null) {
                this.asNobleman = data.asNobleman;
            }
            if (data.user.paymentMedal != null) {
                this.user.paymentMedal = data.user.paymentMedal;
            }
            if (data.pic != null) {
                this.pic = data.pic;
            }
            // vipInfo is read from the sender (data.user) but stored on this record, not on the
            // NewUser.
            if (data.user.vipInfo != null) {
                vipInfo = data.user.vipInfo;
            }
            if (data.randomResult != null) {
                randomResult = data.randomResult;
            }

        } catch (Exception e) {
        }
    }

    /**
     * 拥有者则查出用户id
     */
    public int owid;
    /**
     * 房间权限，详情参见枚举类Privilege
     */
    public int priv;
    /**
     * 观众守护, 位运算
     */
    public int guard;
    public int medal;
    /**
     * 直播房间勋章信息	房间等级，下标0为房间等级，下标1包含特殊标志(游客、短靓潮)，下标2为房间专属标签
     */
    public List<Integer> medalList;
    /**
     * 用户对象
     */
    public NewUser user;
    /**
     * 聊天内容
     */
    public String txt = "";
    /**
     * @人
     */
    public List<User> toUsers = new ArrayList<>();
    /**
     * 文字颜色
     */
    public int color;
    /**
     * 发言可见域	用于控制聊天内容的可见性，当type=0时有效
     */
    public int type;

    /**
     * Copied as-is from the message, so it can be null.
     */
    public RetetionAttr retetionAttr;
    /**
     * 当前弹幕颜色
     */
    public int barrageColor;
    /**
     * 是否表示这个聊天信息是 当贵族人的聊天或普通人的聊天
     */
    public boolean asNobleman;

    public String pic;
    /**
     * 贵族信息
     */
    public NoblemanExt nobleman;

    /**
     * 是否播放结束
     */
    public boolean isPlayEnd;

    public VipInfo vipInfo;
    /**
     * 随机结果
     */
    public int randomResult;

}
