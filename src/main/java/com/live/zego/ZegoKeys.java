/*
 * Holds app credentials and a beauty key in a static map shared across the process; saveKeys must
 * run before the getters, since getAppId and isTest unbox their values and throw on a missing key.
 */
package com.live.zego;

import java.util.HashMap;

public class ZegoKeys {
	//save app-keys
	public static HashMap<String, Object> VALUE=new HashMap<String, Object>();
	public static long getAppId()
	{
		return (long)VALUE.get("appid");
	}
	public static byte[] getSign()
	{
		return (byte[])VALUE.get("sign");
	}
	public static boolean isTest()
	{
		return (boolean)VALUE.get("isTest");	
	}
	
	public static void saveBeautyKey(String beautyKey)
	{
		VALUE.put("beautyKey", beautyKey);
	}
	public static String getBeautyKey()
	{
		return (String) VALUE.get("beautyKey");	
	}
	
	public static void saveKeys(boolean isTest,long appId,byte[] sign)
	{
		VALUE.put("isTest",isTest);
		VALUE.put("appid",appId);
		VALUE.put("sign",sign);
	}
}
