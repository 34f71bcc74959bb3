/*
 * Pairs a StartLightBean with two ints, exchangeOpen and withdrawOpen.
 */
package com.cydezo.module.userpage.model2;

public class StartLightDTO {

    public int exchangeOpen;
    public StartLightBean starlight;
    public int withdrawOpen;
}
