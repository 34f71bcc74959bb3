/*
 * Carries upload credentials and domains. toString prints each field labeled on its own line and
 * shows null for unset fields.
 */
package com.cydezo.module.login.model;

public class UploadTokenData {
    public String token;
    public String cdnKey;
    public String uploadDomain;
    public String Domain;

    @Override
    public String toString() {
        return "token:" + token + "    \n cdnKey:" + cdnKey + "    \n" + "uploadDomain: " + uploadDomain + "    \n Domain:" + Domain + "    \n ";
    }
}
