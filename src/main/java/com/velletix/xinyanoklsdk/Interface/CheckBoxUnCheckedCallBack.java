/*
 * One-method callback that is handed an Activity.
 */
package com.velletix.xinyanoklsdk.Interface;

import android.app.Activity;

public interface CheckBoxUnCheckedCallBack {
    void callBack(Activity activity);
}
