// Stand-in for the China Mobile one-click login SDK's AuthnHelper (obfuscated name d.f.a.a.d.a_2 in
// the code), a carrier sign-in service that can't be had: every request answers "no carrier network".
package d.f.a.a.d;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    private static a_2 instance;
    private static boolean debug;
    private boolean overTime;

    public static synchronized a_2 b(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** setDebugMode */
    public static void b(boolean debugMode) {
        debug = debugMode;
    }

    /** setOverTime flag */
    public void a(boolean flag) {
        overTime = flag;
    }

    /** getPhoneInfo(appId, appKey, timeout, listener, requestCode) */
    public void a(String appId, String appKey, int timeout, b_2 listener, int requestCode) {
        listener.onGetTokenComplete(requestCode, noNetwork());
    }

    /** loginAuth(appId, appKey, listener, requestCode) */
    public void a(String appId, String appKey, b_2 listener, int requestCode) {
        listener.onGetTokenComplete(requestCode, noNetwork());
    }

    /** mobileAuth(appId, appKey, listener, requestCode) */
    public void b(String appId, String appKey, b_2 listener, int requestCode) {
        listener.onGetTokenComplete(requestCode, noNetwork());
    }

    /** quitAuthActivity() */
    public void d() {
    }

    private static JSONObject noNetwork() {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", "200010");
            json.put("resultDesc", "no carrier network");
        } catch (JSONException ignore) {
        }
        return json;
    }
}
