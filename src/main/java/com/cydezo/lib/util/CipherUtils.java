/*
 * Encrypts and decrypts strings with AES in CBC mode, using one 16-byte key per installation.
 * key() makes that key on first use, stores it as Base64 and caches it. encrypt and decrypt both
 * get the key through key().
 */
package com.cydezo.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of stored preference values. The key is made at random on first use and kept in
 * this installation's own preferences; the result is Base64 of the IV and the cipher text.
 */
final class CipherUtils {

    private static final String PREFS = "cipher_utils";
    private static final String KEY = "key";
    /**
     * The decoded key is cached after the first call, so the preferences are read only once.
     */
    private static byte[] key;

    private CipherUtils() {
    }

    /**
     * Synchronized, so two first calls at the same time can't each make and store a different key.
     */
    private static synchronized byte[] key() {
        if (key == null) {
            SharedPreferences sp = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String stored = sp.getString(KEY, null);
            if (stored == null) {
                byte[] fresh = new byte[16];
                new SecureRandom().nextBytes(fresh);
                stored = Base64.encodeToString(fresh, Base64.NO_WRAP);
                sp.edit().putString(KEY, stored).apply();
            }
            key = Base64.decode(stored, Base64.NO_WRAP);
        }
        return key;
    }

    static String encrypt(String plain) throws Exception {
        // A new random IV on each call means the same text encrypts differently each time.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes("UTF-8"));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    static String decrypt(String encoded) throws Exception {
        byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The first 16 bytes are the IV and the rest is the cipher text; input shorter than 16
        // bytes throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key(), "AES"), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
    }
}
