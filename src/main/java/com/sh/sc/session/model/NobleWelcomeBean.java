/*
 * Serializable entry pairing a noble weight with animation and md5 strings; getWeight renders the
 * weight as text, so 300 gives "300".
 */
package com.sh.sc.session.model;

import java.io.Serializable;

public class NobleWelcomeBean implements Serializable{

    public String nobleman_id;
    public int weight;
    public String animation;
    public String sort;
    public String md5;
    public String update_time;

    public String getWeight() {
        return "" + weight;
    }
}
