/*
 * Keeps cookies in a ConcurrentHashMap keyed by cookie name and mirrors them into the
 * "CookiePrefsFile" preferences. The names are stored comma-joined under "names", and each cookie
 * is stored under "cookie_" plus its name. A cookie is encoded by Java-serializing a
 * SerializableCookie and hex-encoding the bytes. The constructor reloads every listed cookie and
 * drops the expired ones. The static syncCookies methods read the stored entries again, join them
 * into one cookie string and set it on the WebView's CookieManager for the web base URL. One
 * version serves the platform WebView and one the com.tencent.smtt WebView.
 */
package com.cydezo.biz_webview.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.cydezo.biz.core.url.ErrorReporter;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * A persistent cookie store which implements the Apache HttpClient CookieStore.
 */
public class PreferencesCookieStore implements CookieStore {

    private static final String COOKIE_KEY_PREFIX = "cookie_";
    private static final String NAMES_KEY = "names";

    /**
     * Keyed by name only, so two cookies with the same name but different domains replace each
     * other.
     */
    private final ConcurrentMap<String, Cookie> cookies;


    /**
     * Construct a persistent cookie store.
     */
    public PreferencesCookieStore(Context context) {
        cookies = new ConcurrentHashMap<String, Cookie>();

        // An absent names list means nothing is loaded. Names whose entry is missing or cannot be
        // decoded are skipped.
        String names = PreferenceUtils.getInstance("CookiePrefsFile").getString(NAMES_KEY, null);
        if (names != null) {
            for (String name : TextUtils.split(names, ",")) {
                String encodedCookie = PreferenceUtils.getInstance("CookiePrefsFile").getString(COOKIE_KEY_PREFIX + name, null);
                if (encodedCookie != null) {
                    Cookie decodedCookie = decodeCookie(encodedCookie);
                    if (decodedCookie != null) {
                        cookies.put(name, decodedCookie);
                    }
                }
            }
            //Clear out expired cookies
            clearExpired(new Date());
        }
    }

    /**
     * Serialization goes through SerializableCookie.writeObject. Any failure returns null instead
     * of throwing.
     */
    protected String encodeCookie(SerializableCookie cookie) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (Throwable t) {
            return null;
        }

        return toHex(os.toByteArray());
    }

    /**
     * An expired cookie is removed from the map, and the names list is rewritten from the map
     * either way.
     */
    public void addCookie(Cookie cookie) {
        String name = cookie.getName();

        //Save cookie into local store, or remove if expired
        if (!cookie.isExpired(new Date())) {
            cookies.put(name, cookie);
        } else {
            cookies.remove(name);
        }

        //Save cookie into persistent store
        PreferenceUtils.getInstance("CookiePrefsFile").putString2(
                NAMES_KEY,
                TextUtils.join(",", cookies.keySet())
        );
        // The encoded entry is written even for a cookie that was just removed. Since its name is
        // no longer in the names list, the constructor and syncCookies never read that entry.
        PreferenceUtils.getInstance("CookiePrefsFile").putString2(
                COOKIE_KEY_PREFIX + name,
                encodeCookie(new SerializableCookie(cookie))
        );
    }

    public Cookie getCookieByName(String name) {
        return cookies.get(name);
    }

    /**
     * Turns each pair of hex digits into one byte, so the input length must be even. For example,
     * "0AFF" gives {10, -1}.
     */
    protected byte[] fromHex(String hex) {
        int length = hex.length();
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }
        return bytes;
    }

    /**
     * Removes each cookie's entry and the names list from preferences, then empties the map.
     */
    public void clear() {
        for (String name : cookies.keySet()) {
            PreferenceUtils.getInstance("CookiePrefsFile").remove2(COOKIE_KEY_PREFIX + name);
        }
        PreferenceUtils.getInstance("CookiePrefsFile").remove2(NAMES_KEY);
        cookies.clear();
    }

    /**
     * Removing entries while iterating is allowed because ConcurrentHashMap iterators are weakly
     * consistent. Any exception is reported and stops the loop, and the cookies checked so far
     * stay handled.
     */
    public boolean clearExpired(Date date) {
        boolean clearedAny = false;
        for (Map.Entry<String, Cookie> entry : cookies.entrySet()) {
            try {
                String name = entry.getKey();
                Cookie cookie = entry.getValue();
                if (cookie.isExpired(date)) {
                    //Clear cookies from local store
                    cookies.remove(name);

                    //Clear cookies from persistent store
                    PreferenceUtils.getInstance("CookiePrefsFile").remove2(COOKIE_KEY_PREFIX + name);

                    //We've cleared at least one
                    clearedAny = true;
                }
            } catch (Exception e) {
                ErrorReporter.getInstance().logWithThrowable(9013, "clearExpired", "PreferencesCookieStore $ clearExpired()", e);
                break;
            }
        }

        //Update names in persistent store if we cleared any expired cookies
        if (clearedAny) {
            // The names list is rewritten only when at least one cookie was removed.
            PreferenceUtils.getInstance("CookiePrefsFile").putString2(
                    NAMES_KEY,
                    TextUtils.join(",", cookies.keySet())
            );
        }
        return false;
    }

    @Override
    public List<Cookie> getCookies() {
        // Returns a snapshot copy, so later changes to the store do not show in the returned list.
        return new ArrayList<Cookie>(cookies.values());
    }

    /**
     * Returns null on any failure, such as bad hex or a class mismatch, and logs only the message
     * at debug level.
     */
    protected Cookie decodeCookie(String cookieStr) {
        byte[] bytes = fromHex(cookieStr);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        Cookie cookie = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = ((SerializableCookie) objectInputStream.readObject()).getCookie();
        } catch (Throwable t) {
            Logger.debug((Object) t.getMessage());
        }

        return cookie;
    }

    /**
     * Each byte is written as two hex digits, with a leading 0 below 0x10, then uppercased. For
     * example, {10, -1} gives "0a" + "ff", which becomes "0AFF".
     */
    protected String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (byte b : bytes) {
            int intVal = b & 0xff;
            if (intVal < 0x10) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(intVal));
        }
        return sb.toString().toUpperCase();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void syncCookies(WebView webView) {
        // The store is needed for decodeCookie. Its constructor also removes expired cookies from
        // preferences before the names are read below.
        PreferencesCookieStore store = new PreferencesCookieStore(webView.getContext());
        CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 支持跨域cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        // Session cookies are removed before the stored ones are set.
        cookieManager.removeSessionCookie();

        String cookieString = "";
        String names = PreferenceUtils.getInstance("CookiePrefsFile").getString(NAMES_KEY, null);
        if (names != null) {
            String[] nameArray = TextUtils.split(names, ",");
            for (int i = 0; i < nameArray.length; i++) {
                String encodedCookie = PreferenceUtils.getInstance("CookiePrefsFile").getString(COOKIE_KEY_PREFIX + nameArray[i], null);
                // The separator is added for every index after the first, even when that entry is
                // missing. For example, names "a,b" with b missing gives "a=1; domain=x; ".
                if (i != 0) {
                    cookieString += "; ";
                }
                if (encodedCookie != null) {
                    Cookie cookie = store.decodeCookie(encodedCookie);
                    if (cookie != null) {
                        // Each cookie adds "name=value; domain=d". Path, expiry and secure are not
                        // included.
                        cookieString += (nameArray[i] + "=" + cookie.getValue() + "; domain=" + cookie.getDomain());
                    }
                }
            }

            try {
                // Round-trips the string through UTF-8 bytes, decoded again with the platform
                // default charset.
                cookieString = new String(cookieString.getBytes("UTF-8"));
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        // The whole joined string is passed in a single setCookie call for the web base URL.
        cookieManager.setCookie(WebLinks.getWebBaseUrl(), cookieString);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Same steps as the platform version, using the com.tencent.smtt CookieManager and
     * CookieSyncManager.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void syncCookies(com.tencent.smtt.sdk.WebView webView) {
        PreferencesCookieStore store = new PreferencesCookieStore(webView.getContext());
        com.tencent.smtt.sdk.CookieSyncManager.createInstance(webView.getContext());
        com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 支持跨域cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        cookieManager.removeSessionCookie();

        String cookieString = "";
        String names = PreferenceUtils.getInstance("CookiePrefsFile").getString(NAMES_KEY, null);
        if (names != null) {
            String[] nameArray = TextUtils.split(names, ",");
            for (int i = 0; i < nameArray.length; i++) {
                String encodedCookie = PreferenceUtils.getInstance("CookiePrefsFile").getString(COOKIE_KEY_PREFIX + nameArray[i], null);
                if (i != 0) {
                    cookieString += "; ";
                }
                if (encodedCookie != null) {
                    Cookie cookie = store.decodeCookie(encodedCookie);
                    if (cookie != null) {
                        cookieString += (nameArray[i] + "=" + cookie.getValue() + "; domain=" + cookie.getDomain());
                    }
                }
            }

            try {
                cookieString = new String(cookieString.getBytes("UTF-8"));
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        cookieManager.setCookie(WebLinks.getWebBaseUrl(), cookieString);
        com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
    }


    /**
     * Serializable cookie which can be encoded/decoded into a byte sequence.
     */
    public class SerializableCookie implements Serializable {

        private static final long serialVersionUID = 6374381828722046732L;

        /**
         * Both fields are transient. writeObject and readObject store name, value, comment,
         * domain, expiry, path, version and secure in this fixed order, and the two methods must
         * stay in step.
         */
        private final transient Cookie cookie;
        /**
         * Filled only when an instance is deserialized.
         */
        private transient BasicClientCookie cachedCookie;

        public SerializableCookie(Cookie cookie) {
            this.cookie = cookie;
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            String name = (String) in.readObject();
            String value = (String) in.readObject();
            cachedCookie = new BasicClientCookie(name, value);
            cachedCookie.setComment((String) in.readObject());
            cachedCookie.setDomain((String) in.readObject());
            cachedCookie.setExpiryDate((Date) in.readObject());
            cachedCookie.setPath((String) in.readObject());
            cachedCookie.setVersion(in.readInt());
            cachedCookie.setSecure(in.readBoolean());
        }

        private void writeObject(ObjectOutputStream out) throws IOException {
            out.writeObject(cookie.getName());
            out.writeObject(cookie.getValue());
            out.writeObject(cookie.getComment());
            out.writeObject(cookie.getDomain());
            out.writeObject(cookie.getExpiryDate());
            out.writeObject(cookie.getPath());
            out.writeInt(cookie.getVersion());
            out.writeBoolean(cookie.isSecure());
        }


        /**
         * Returns the deserialized copy when there is one, otherwise the wrapped cookie.
         */
        public Cookie getCookie() {
            Cookie bestCookie = cookie;
            if (cachedCookie != null) {
                bestCookie = cachedCookie;
            }
            return bestCookie;
        }
    }
}
