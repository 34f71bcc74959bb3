/*
 * Holds, in one process-wide instance, the UI options for the one-key login authorization page.
 * These cover orientation, dialog mode with its size, gravity and dimming, layout and background
 * names, timeout, a loading hook, an unchecked-checkbox callback, custom views and a custom
 * protocol. Host code sets values through the setters before the page opens, and the page reads
 * them back; OneKeyLoginActivity, for example, reads the orientation in onCreate. Values last for
 * the life of the process, because the instance is never replaced once created.
 */
package com.velletix.xinyanoklsdk.oklUI;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.velletix.xinyanoklsdk.Interface.CheckBoxUnCheckedCallBack;
import com.velletix.xinyanoklsdk.entity.CustomProtocol;
import com.velletix.xinyanoklsdk.entity.ViewEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  一键登录授权页UI配置
 */
public class XYUIConfig {
    /**
     * These values go straight to setRequestedOrientation, where 1 and 0 are the platform's
     * portrait and landscape codes.
     */
    public static final int PORTRAIT = 1;//竖屏
    public static final int LANDSCAPE = 0; //横屏

    private String oauthLayoutIdName, backgroundImgName;
    private boolean dialogMode = false;//默认false
    private boolean privacyCheckEnabled = true;
    private boolean cmOtherClick = false;     //移动临时授权点击方式，true：其他方式      false：普通点击
    private boolean autoDismiss = true; //dialog是否自动消失，默认true

    public interface LoadingMode {
        void setLoadingContext(Context context);

        void dismiss();

        void show();
    }


    /**
     * Created lazily by getInstance and never reset, so every caller shares the same settings.
     */
    private static XYUIConfig instance = null;
    private int orientation = PORTRAIT;
    /**
     * Width and height stay zero until setDialogMode supplies sizes in pixels.
     */
    private int dialogWidth = 0, dialogHeight = 0, dialogGravity = Gravity.CENTER;
    private float dialogDimAmount = 0.5f;
    private LoadingMode loadingMode;
    private CheckBoxUnCheckedCallBack checkBoxUnCheckedCallBack;
    /**
     * In milliseconds; 15000 means 15 seconds.
     */
    private int oauthTimeout = 15000;
    private HashMap<String, ViewEntity> customViews = new HashMap<String, ViewEntity>();
    private CustomProtocol customProtocol;

    private XYUIConfig() {

    }

    /**
     * Private, so autoDismiss keeps its default of true unless it is changed from inside this
     * class.
     */
    private void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * Synchronized so that two threads making the first call at the same time still get one
     * instance.
     */
    public static synchronized XYUIConfig getInstance() {
        if (instance == null) {
            instance = new XYUIConfig();
        }

        return instance;
    }


    /**
     * 获取屏幕方向
     *
     * @see #PORTRAIT
     * @see #LANDSCAPE
     */
    public int getOrientation() {
        return orientation;
    }


    /**
     * 添加自定义view，可顺次添加
     *
     * @param customView
     * @see ViewEntity
     */
    public void addCustomView(ViewEntity customView) {
        // Keyed by viewId, so adding a second view with the same id replaces the first rather than
        // adding another.
        this.customViews.put(customView.viewId, customView);
    }

    public boolean isCmOtherClick() {
        return cmOtherClick;
    }

    /**
     * 获取自定义view
     *
     * @see ViewEntity
     */
    public ArrayList<ViewEntity> getCustomViews() {
        // Returns a new list on each call, so changing it does not change the stored views. The
        // order follows HashMap iteration, not the order in which views were added.
        return new ArrayList<ViewEntity>(customViews.values());
    }

    public boolean isPrivacyCheckEnabled() {
        return privacyCheckEnabled;
    }

    public void disableDialogMode() {
        // Only clears the flag; the width, height, gravity and dim amount from an earlier
        // setDialogMode stay stored.
        this.dialogMode = false;
    }

    /**
     * dialog是否自动消失，默认true
     */
    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public CustomProtocol getCustomProtocol() {
        // Creates an empty protocol on first use, so this never returns null; after
        // setCustomProtocol(null) the next call makes a fresh one.
        if (customProtocol == null) {
            customProtocol = new CustomProtocol();
        }
        return customProtocol;
    }

    public CheckBoxUnCheckedCallBack getCheckBoxUnCheckedCallBack() {
        return checkBoxUnCheckedCallBack;
    }

    public boolean isDialogMode() {
        return dialogMode;
    }

    /**
     * 获取dialog模式下Dialog宽度(单位：px)
     *
     * @return 默认为0
     */
    public int getDialogWidth() {
        return dialogWidth;
    }

    /**
     * 获取dialog模式下Dialog高度(单位：px)
     *
     * @return 默认为0
     */
    public int getDialogHeight() {
        return dialogHeight;
    }

    /**
     * 获取dialog模式下Dialog位置
     *
     * @return 默认居中
     */
    public int getDialogGravity() {
        return dialogGravity;
    }

    /**
     * 当dialog弹出时调节此值可控制除dialog外的windows的透明度，0~1之间。默认为0.5
     */
    public float getDialogDimAmount() {
        return dialogDimAmount;
    }

    public LoadingMode getLoadingMode() {
        return loadingMode;
    }


    /**
     * 获取用户配置UI
     */
    public String getOauthLayoutName() {
        // The name is derived once and cached in oauthLayoutIdName; for example, LANDSCAPE with
        // dialog mode gives "activity_oauth_dialog_land". Later changes to orientation or dialog
        // mode do not alter it unless setOauthLayoutIdName first sets it to null or empty, which
        // TextUtils.isEmpty treats alike.
        if (TextUtils.isEmpty(oauthLayoutIdName)) {
            if (getOrientation() == PORTRAIT) {
                oauthLayoutIdName = dialogMode ? "activity_oauth_dialog_port"
                        : "activity_oauth_port";
            } else {
                oauthLayoutIdName = dialogMode ? "activity_oauth_dialog_land"
                        : "activity_oauth_land";
            }
        }
        return oauthLayoutIdName;
    }

    public String getBackgroundImgName() {
        return backgroundImgName;
    }

    public int getOauthTimeout() {
        return oauthTimeout;
    }

    /**
     * 获取超时秒数
     */
    public int getOauthTimeoutSeconds() {
        // Integer division drops the remainder: 15000 gives 15, 1500 gives 1 and 999 gives 0.
        return oauthTimeout / 1000;
    }

    public void setBackgroundImgName(String backgroundImgName) {
        this.backgroundImgName = backgroundImgName;
    }

    public void setCheckBoxUnCheckedCallBack(CheckBoxUnCheckedCallBack checkBoxUnCheckedCallBack) {
        this.checkBoxUnCheckedCallBack = checkBoxUnCheckedCallBack;
    }

    /**
     * 设置移动临时授权点击方式,true：其他方式，false：普通点击
     *
     * @param cmOtherClick
     */
    public void setCmOtherClick(boolean cmOtherClick) {
        this.cmOtherClick = cmOtherClick;
    }

    public void setCustomProtocol(CustomProtocol customProtocol) {
        this.customProtocol = customProtocol;
    }

    public void setDialogMode(int dialogWidth, int dialogHeight, int dialogGravity, float dialogDimAmount) {
        // Turning on dialog mode always takes all four dialog values together; the dim amount is
        // stored as given, without a range check.
        this.dialogMode = true;
        this.dialogWidth = dialogWidth;
        this.dialogHeight = dialogHeight;
        this.dialogGravity = dialogGravity;
        this.dialogDimAmount = dialogDimAmount;
    }

    public void setLoadingMode(LoadingMode loadingMode) {
        this.loadingMode = loadingMode;
    }

    public void setOauthLayoutIdName(String oauthLayoutIdName) {
        this.oauthLayoutIdName = oauthLayoutIdName;
    }

    /**
     * Expects milliseconds, matching how getOauthTimeoutSeconds divides by 1000.
     */
    public void setOauthOutTime(int oauthOutTime) {
        this.oauthTimeout = oauthOutTime;
    }

    /**
     * 设置页面显示方向
     *
     * @param orientation
     * @see #PORTRAIT
     * @see #LANDSCAPE
     */
    public void setOrientation(int orientation) {
        // Stored without validation; any int is later passed on to setRequestedOrientation.
        this.orientation = orientation;
    }
}
