/*
 * Describes one push-stream quality preset with a definition code, display name, frame rate,
 * height, rate and width, all stored as strings. Each field has a plain getter and setter, so
 * callers must parse the numbers themselves.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

public class PushRateBean implements Serializable {
    private String definition;
    private String definition_name;
    private String frame_rate;
    private String high;
    private String rate;
    private String wide;

    /**
     * Leaves every field null until a setter or a deserializer fills it.
     */
    public PushRateBean() {

    }

    public String getDefinition() {
        return definition;
    }

    public String getDefinition_name() {
        return definition_name;
    }

    public String getFrame_rate() {
        return frame_rate;
    }

    public String getHigh() {
        return high;
    }

    public String getRate() {
        return rate;
    }

    public String getWide() {
        return wide;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setDefinition_name(String definition_name) {
        this.definition_name = definition_name;
    }

    public void setFrame_rate(String frame_rate) {
        this.frame_rate = frame_rate;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setWide(String wide) {
        this.wide = wide;
    }
}
