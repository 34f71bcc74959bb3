/*
 * Gift-bag entry from new_user_giftbag, with its count and times kept as strings.
 */
package com.sh.sc.session.model;

public class NewUserGiftBagBean {

    public String code;
    public String num;
    public String begin_time;
    public String end_time;
    public String link;
    public String name;
}
