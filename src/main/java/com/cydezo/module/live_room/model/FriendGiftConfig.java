/*
 * Holds one gift configuration, with every value stored as text behind getters and setters. The
 * one exception is getPrice, which parses the stored text into a long and turns anything
 * unparseable into 0. Other numeric-looking fields such as number, sort and state stay as strings,
 * so callers do their own parsing.
 */
package com.cydezo.module.live_room.model;

public class FriendGiftConfig {

    private String alias;
    private String anchor_split;
    private String batch_delivery;
    private String detention_time;
    private String dynamic;
    private String empirical_value;
    private String exp_description;
    private String gift_description;
    private String gift_giving;
    private String guild_division;
    private String name;
    private String number;
    /**
     * Stored as raw text; only getPrice turns it into a number.
     */
    private String price;
    private String sort;
    private String state;
    private String static_state;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAnchor_split() {
        return anchor_split;
    }

    public void setAnchor_split(String anchor_split) {
        this.anchor_split = anchor_split;
    }

    public String getBatch_delivery() {
        return batch_delivery;
    }

    public void setBatch_delivery(String batch_delivery) {
        this.batch_delivery = batch_delivery;
    }

    public String getDetention_time() {
        return detention_time;
    }

    public void setDetention_time(String detention_time) {
        this.detention_time = detention_time;
    }

    public String getDynamic() {
        return dynamic;
    }

    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }

    public String getEmpirical_value() {
        return empirical_value;
    }

    public void setEmpirical_value(String empirical_value) {
        this.empirical_value = empirical_value;
    }

    public String getExp_description() {
        return exp_description;
    }

    public void setExp_description(String exp_description) {
        this.exp_description = exp_description;
    }

    public String getGift_description() {
        return gift_description;
    }

    public void setGift_description(String gift_description) {
        this.gift_description = gift_description;
    }

    public String getGift_giving() {
        return gift_giving;
    }

    public void setGift_giving(String gift_giving) {
        this.gift_giving = gift_giving;
    }

    public String getGuild_division() {
        return guild_division;
    }

    public void setGuild_division(String guild_division) {
        this.guild_division = guild_division;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returns a long although setPrice takes a String, so a set-then-get round trip does not give
     * back the original text.
     */
    public long getPrice() {
        // Starts at 0 so that any parse failure falls through to 0.
        long ret = 0;
        try {
            // Long.valueOf accepts only an optional sign and digits: "120" gives 120, while
            // "12.5", " 5", an empty string, null or a value above Long.MAX_VALUE all throw
            // NumberFormatException.
            ret = Long.valueOf(price);
        }catch (NumberFormatException e){

        }
        // A failed parse and a real price of "0" both come back as 0 and cannot be told apart
        // here.
        return ret;
        
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatic_state() {
        return static_state;
    }

    public void setStatic_state(String static_state) {
        this.static_state = static_state;
    }
}
