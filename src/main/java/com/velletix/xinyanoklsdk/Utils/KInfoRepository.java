package com.velletix.xinyanoklsdk.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.velletix.xinyanoklsdk.crypto.HexCodec;
import com.velletix.xinyanoklsdk.entity.KInfo;
import com.velletix.xinyanoklsdk.http.ApiConstants;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's SIM cards (KInfo) and the app's own name and signature.
 */
public class KInfoRepository {

    public static List<KInfo> getKInfoList(Context context) {
        return loadKInfos(context);
    }

    /**
     * One KInfo per active SIM; the one carrying mobile data is flagged idfd. Empty without the
     * phone-state permission.
     */
    public static List<KInfo> loadKInfos(Context context) {
        List<KInfo> list = new ArrayList<>();
        try {
            SubscriptionManager manager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> subs = manager == null ? null : manager.getActiveSubscriptionInfoList();
            if (subs == null) {
                return list;
            }
            int dataId = SubscriptionManager.getDefaultDataSubscriptionId();
            int smsId = SubscriptionManager.getDefaultSmsSubscriptionId();
            for (SubscriptionInfo sub : subs) {
                KInfo info = new KInfo();
                info.setSid(sub.getSubscriptionId());
                info.setIc(sub.getIccId());
                info.setM(sub.getNumber());
                info.setCn(String.valueOf(sub.getCarrierName()));
                info.setType(operatorOf(sub.getMcc(), sub.getMnc()));
                info.setIdfd(sub.getSubscriptionId() == dataId);
                info.setIdfs(sub.getSubscriptionId() == smsId);
                list.add(info);
            }
        } catch (SecurityException ignore) {
        }
        return list;
    }

    /** CM, CU or CT for a Chinese network code; empty for any other. */
    static String operatorOf(int mcc, int mnc) {
        if (mcc != 460) {
            return "";
        }
        switch (mnc) {
            case 0:
            case 2:
            case 4:
            case 7:
            case 8:
                return ApiConstants.OPERATOR_CM;
            case 1:
            case 6:
            case 9:
                return ApiConstants.OPERATOR_CU;
            case 3:
            case 5:
            case 11:
                return ApiConstants.OPERATOR_CT;
            default:
                return "";
        }
    }

    /**
     * MD5 of the package's first signing certificate, in lower-case hex; empty when it can't be
     * read.
     */
    @SuppressWarnings("deprecation")
    public static String getAppSign(Context context, String packageName, String defaultValue) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return defaultValue;
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return HexCodec.encode(md5.digest(info.signatures[0].toByteArray()));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
