/*
 * Describes one patch by name, URL, MD5 digest and version string.
 */
package com.sh.sc.session.model;

/**
 * @description: 补丁数据bean
 */
public class PatchModel {
    public String patchMd5;
    public String patchName;
    public String patchUrl;
    public String version;
}
