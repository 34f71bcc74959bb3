// Stand-in for the China Mobile one-click login SDK's auth screen (never opened by the stand-in).
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
