/*
 * Holds two public ints; toString prints them as NameCardBean{is_used_free=0, num=0} while unset.
 */
package com.cydezo.module.userpage.model2;

public class NameCardBean {

    public int is_used_free;
    public int num;

    @Override
    public String toString() {
        return "NameCardBean{" +
                "is_used_free=" + is_used_free +
                ", num=" + num +
                '}';
    }
}
