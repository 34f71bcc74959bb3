/*
 * Callbacks for agree and disagree choices and for show and dismiss events.
 */
package com.velletix.xinyanoklsdk.Interface;

public interface ActionCallBack {

    void onAgree();

    void onDisagree();

    void onShow();

    void onDismiss();

}
