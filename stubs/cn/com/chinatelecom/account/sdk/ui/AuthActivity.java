// Stand-in for the China Telecom one-click login SDK's auth screen (never opened by the stand-in).
package cn.com.chinatelecom.account.sdk.ui;

import android.app.Activity;

public class AuthActivity extends Activity {
}
