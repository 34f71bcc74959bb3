/*
 * Holds the integer values result, service, function, errcode and flag.
 */
package com.cydezo.module.homepage.entity;

public class KingCardResultBean {
    public int result;
    public int service;
    public int function;
    public int errcode;
    public int flag;

    @Override
    public String toString() {
        // flag is left out and each value is quoted; all zeros give KingCardResultBean{result='0',
        // service='0', function='0', errcode='0'}.
        return "KingCardResultBean{" +
                "result='" + result + '\'' +
                ", service='" + service + '\'' +
                ", function='" + function + '\'' +
                ", errcode='" + errcode + '\'' +
                '}';
    }
}
