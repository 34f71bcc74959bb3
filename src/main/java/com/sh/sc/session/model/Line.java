/*
 * One stream line: source, quality number, name, rate and encryptSrc.
 */
package com.sh.sc.session.model;

public class Line {
    public String src;
    public int quality;
    public String name;
    public String rate;
    public String encryptSrc;
}
