/*
 * Plain data holder for a status result: reason, numeric status, name and message.
 */
package com.cydezo.module.awesome.model;

public class HonorStatusModel {
    public String reason;
    public int status;
    public String name;
    public String message;
}
