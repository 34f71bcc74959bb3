package com.cydezo.module.login.model;

/**
 * One country with its English and Chinese names and its country code.
 */
public class CountryPhoneCodeRegion {
    public String country; //国家名 English
    public String countryshort; //国家名简称 English
    public String code; //国家码
    public String countrycn; //中文国家名
}
