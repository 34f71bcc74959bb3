/*
 * Loads the native BaseMethodJni library and picks, from the stored KInfo records, the one flagged
 * by isIdfd so that its getIc value can be returned.
 */
package com.velletix.xinyanoklsdk.Utils;

import com.velletix.xinyanoklsdk.VelleTixOKLSDK;
import com.velletix.xinyanoklsdk.entity.KInfo;

public class BaseMethod {

    static {
        try {
            System.loadLibrary("BaseMethodJni");
        } catch (Exception e) {
        }
    }

    private KInfo kInfo = null;

    public String GetStr() {
        for (KInfo info : KInfoRepository.getKInfoList(VelleTixOKLSDK.getInstance().getmContext())) {
            // The last flagged record in the list wins, and kInfo is never reset, so a match from
            // an earlier call is returned again when a later list has none.
            if (info.isIdfd()) {
                kInfo = info;
            }
        }
        return kInfo != null ? kInfo.getIc() : "";
    }

    public synchronized native byte[] EncodeStr();


}
