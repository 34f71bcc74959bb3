/*
 * Produces lowercase hex MD5 digests of strings.
 */
package tv.fennevel.analytics.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    public static String bytes2HexString(byte[] b) {
        StringBuilder ret = new StringBuilder();
        for (byte aB : b) {
            // & 0xFF maps a signed byte to 0..255, e.g. -1 becomes "ff"; a single digit such as 10
            // -> "a" gets padded to "0a", so each byte yields two characters.
            String hex = Integer.toHexString(aB & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret.append(hex);
        }
        return ret.toString();
    }

    public static String getMD5(String src) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the input is returned unhashed.
            return src;
        }
        // Uses the platform default charset.
        digest.update(src.getBytes());
        return bytes2HexString(digest.digest());
    }
}
