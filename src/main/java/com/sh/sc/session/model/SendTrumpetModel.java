/*
 * Holds only the numeric result code returned after sending a trumpet.
 */
package com.sh.sc.session.model;

import java.io.Serializable;

/**
 * 发送喇叭的结果码.
 */
public class SendTrumpetModel implements Serializable {
    public int code;
}
