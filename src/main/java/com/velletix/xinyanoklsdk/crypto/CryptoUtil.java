/*
 * Provides hex-encoded AES in CBC mode with PKCS5 padding, along with MD5 hex digests and random
 * key generation. Every cipher call uses the bytes of DEFAULT_KEY as its IV, so encrypt output can
 * be read back by decrypt with the same key string. Errors are swallowed: the encrypt methods
 * return an empty string and the decrypt methods return null, so callers must check for both kinds
 * of failure.
 */
package com.velletix.xinyanoklsdk.crypto;

import android.text.TextUtils;

import com.velletix.xinyanoklsdk.Utils.XYLoggers;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    private static final String ALGORITHM = "AES";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Its 16 ASCII characters give both a 128-bit AES key and the 16-byte IV that CBC needs.
     */
    private static final String DEFAULT_KEY = "DEVICE-AES000000";

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static String generateKey() throws NoSuchAlgorithmException {
        KeyGenerator kgen = KeyGenerator.getInstance(ALGORITHM);
        kgen.init(128);
        SecretKey secretKey = kgen.generateKey();
        byte[] arr = secretKey.getEncoded();
        return HexCodec.encode(arr);

    }

    /**
     * Follows the same steps as encrypt with DEFAULT_KEY as the key. An empty or null input and
     * any cipher failure both return an empty string.
     */
    public static String encryptWithDeviceKey(String val) {
        try {
            if (TextUtils.isEmpty(val)) {
                return "";
            }
            byte[] rawKey = DEFAULT_KEY.getBytes();
            SecretKeySpec kspec = new SecretKeySpec(rawKey, ALGORITHM);
            byte[] ivBytes = DEFAULT_KEY.getBytes();
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // 加密模式
            cipher.init(Cipher.ENCRYPT_MODE, kspec, ivSpec);

            byte[] inputBytes = cipher.doFinal(val.getBytes(Charset.forName("UTF-8")));

            return HexCodec.encode(inputBytes);
        }catch (Throwable e){
            return "";
        }
    }


    public static String encrypt(String val, String key) {
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
                return "";
            }
            // The key string is converted with the platform default charset and must come to 16,
            // 24 or 32 bytes. A key such as "abc" makes init fail, and the catch then returns an
            // empty string.
            byte[] rawKey = key.getBytes();
            SecretKeySpec kspec = new SecretKeySpec(rawKey, ALGORITHM);
            byte[] ivBytes = DEFAULT_KEY.getBytes();
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // 加密模式
            cipher.init(Cipher.ENCRYPT_MODE, kspec, ivSpec);

            byte[] inputBytes = cipher.doFinal(val.getBytes(Charset.forName("UTF-8")));
            return HexCodec.encode(inputBytes);
        }catch (Throwable e){
            return "";
        }
    }

    public static void main(String[] args) {
        String val = encrypt("hahahahahha", "DEVICE-AES000001");
        System.out.println("encrypt:" + val);
        String res = decrypt(val, "DEVICE-AES000001");
        System.out.println("decrypt:" + res);
    }

    /**
     * Each digest byte is masked to 0-255 and written as two lowercase hex digits, so 0x0A becomes
     * "a" and is padded to "0a". The result is 32 characters, or empty for empty input or when no
     * MD5 provider exists.
     */
    public static String md5(String val) {
        if (TextUtils.isEmpty(val)) {
            return "";
        }
        String res = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bs = val.getBytes();
            byte[] digest = md5.digest(bs);
            for (byte b : digest) {
                int v = b & 0xff;
                String hv = Integer.toHexString(v);
                if (hv.length() == 1) {
                    hv = "0" + hv;
                }
                res += hv;
            }
        } catch (NoSuchAlgorithmException e) {
            res = "";
        }
        return res;
    }

    /**
     * Unlike encrypt, a failure returns null rather than an empty string. A cipher error, such as
     * a wrong key or bad padding, is logged before returning.
     */
    public static String decrypt(String val, String key) {
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
                return null;
            }
            byte[] rawKey = key.getBytes();
            SecretKeySpec kspec = new SecretKeySpec(rawKey, ALGORITHM);
            byte[] ivBytes = DEFAULT_KEY.getBytes();
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // 解密模式
            cipher.init(Cipher.DECRYPT_MODE, kspec, ivSpec);

            byte[] decrypted = cipher.doFinal(HexCodec.decode(val));
            return new String(decrypted, Charset.forName("UTF-8"));
        }catch (Throwable e){

            XYLoggers.getXYLogger().e("-===="+e.toString());
            return null;
        }
    }

    /**
     * Normalises the key to exactly 16 characters before decrypting, then keeps only the text
     * before the first colon. For example, "abc:123" yields "abc", and text with no colon comes
     * back whole.
     */
    public static String decryptField(String val, String key) {
        try {
            if (TextUtils.isEmpty(val)) {
                return null;
            }
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            // 16字节不足使用0补足
            if (key.length() <= 16) {
                // Left-pads with '0' characters: "abc" gets 13 zeros and becomes
                // "0000000000000abc", while a 16-character key gets none.
                int lefts = 16 - key.length();
                String leftK = key;
                for (int index = 0; index < lefts; index++) {
                    leftK = "0" + leftK;
                }
                key = leftK;
            } else {
                // 超过16字节后，自动截断只取前16个字节
                key = key.substring(0, 16);
            }
            String val1 = CryptoUtil.decrypt(val, key);
            // If decrypt returned null, split throws NullPointerException, and the catch turns
            // that into a null result.
            String val2 = val1.split(":")[0];
            return val2;
        }catch (Throwable e){

        }
        return null;
    }
}
