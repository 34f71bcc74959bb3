// Stand-in for the China Unicom one-click login SDK's auth screen (never opened by the stand-in).
package com.sdk.mobile.manager.login.cucc;

import android.app.Activity;

public class OauthActivity extends Activity {
}
