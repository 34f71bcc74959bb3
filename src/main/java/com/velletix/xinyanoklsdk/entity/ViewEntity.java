/*
 * Describes a custom view by id, together with a finish flag and a callback.
 */
package com.velletix.xinyanoklsdk.entity;

import android.view.View;

import com.velletix.xinyanoklsdk.Interface.XYUICallBack;

public class ViewEntity {
    public boolean finishFlag;
    public View view;
    public String viewId;
    public XYUICallBack xyuiCallBack;
    /**
     * Private, so instances come only from createCustomView. That factory does not set view, which
     * stays null until assigned directly.
     */
    private ViewEntity(){
    }

    public static ViewEntity createCustomView(String viewId, boolean finish, XYUICallBack callBack) {
        ViewEntity entity = new ViewEntity();
        entity.viewId = viewId;
        entity.finishFlag = finish;
        entity.xyuiCallBack = callBack;
        return entity;
    }
}
