/*
 * Wraps an array of country phone code entries; the array is null until set.
 */
package com.cydezo.module.login.model;

public class CountryPhoneCodeRegionList {
    public CountryPhoneCodeRegion[] regions;
}
