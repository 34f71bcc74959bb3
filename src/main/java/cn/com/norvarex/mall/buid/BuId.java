/*
 * Holds one version string constant, exposed as SERVICE_VERSION.
 */
package cn.com.norvarex.mall.buid;

public class BuId {

    public static final String SERVICE_VERSION = "0.0.2";

}
