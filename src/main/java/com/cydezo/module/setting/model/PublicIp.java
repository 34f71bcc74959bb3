/*
 * Serializable holder for one public ip String, null until assigned.
 */
package com.cydezo.module.setting.model;

import java.io.Serializable;

public class PublicIp implements Serializable {

    public String ip;
}
