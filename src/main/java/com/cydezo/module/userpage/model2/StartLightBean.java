/*
 * Groups three int and two float public fields, with no logic.
 */
package com.cydezo.module.userpage.model2;

public class StartLightBean {

    public int leftStarlight;
    public float exchange;
    public int exchangeStarlight;
    public float divide;
    public int withStarlight;
}
