// Stand-in for the China Telecom one-click login SDK's entry point (obfuscated name c.a.a.a.b.c_2 in
// the code), a carrier sign-in service that can't be had: with no carrier network to ask, every
// request answers "no carrier network".
package c.a.a.a.b;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtSetting;

public class c_2 {
    static final String NO_NETWORK = "{\"result\":-8001,\"msg\":\"no carrier network\"}";
    private static final c_2 INSTANCE = new c_2();

    public static c_2 c() {
        return INSTANCE;
    }

    /** init(context, appId, appSecret, debug) */
    public void a(Context context, String appId, String appSecret, boolean debug) {
    }

    /** requestPreLogin(setting, listener) */
    public void a(CtSetting setting, d_2 listener) {
        listener.onResult(NO_NETWORK);
    }

    /** openAuthActivity(context, config, listener) */
    public void a(Context context, a_2 config, d_2 listener) {
        listener.onResult(NO_NETWORK);
    }

    /** finishAuthActivity() */
    public void a() {
    }
}
