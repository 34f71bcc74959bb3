/*
 * Drives the one-key login authorization screen. onCreate stores the activity in the static
 * instance field, applies the orientation from the shared XYUIConfig singleton, sets the layout
 * found by the name "activity_oauth", copies the login arguments out of the intent's "bundle"
 * extra and then wires the views. The login button passes those stored arguments to ApiRequester's
 * pre-order request. Both the back button and the hardware Back key go through cancelLogin, which
 * reports the cancellation and closes the screen.
 */
package com.velletix.xinyanoklsdk.oklUI;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.velletix.xinyanoklsdk.ApiRequester;
import com.velletix.xinyanoklsdk.Utils.XYUIUtils;
import com.velletix.xinyanoklsdk.VelleTixOKLSDK;
import com.velletix.xinyanoklsdk.entity.ErrorEntity;
import com.velletix.xinyanoklsdk.entity.KInfo;
import com.velletix.xinyanoklsdk.entity.StringPairEntity;

/**
 *  一键登录授权页
 *
 */
public class OneKeyLoginActivity extends Activity {

    private Button backButton, loginButton;
    private ImageView logoView;
    private CheckBox agreeCheckBox;
    private EditText mobileEditText;

    /**
     * Filled once by readIntentArgs and read later by the click handlers and cancelLogin, so they
     * hold whatever the caller put in the bundle, possibly null.
     */
    private String operatorType, accessCode, appId, phoneNumber;
    private String channelCode, dfpToken, dfpSign;
    private KInfo networkInfo;
    private String requestType, appSecret, ownerAppId;
    private XYUIConfig config;
    /**
     * Set to this activity at the start of onCreate, so code elsewhere can reach the current
     * screen through the class.
     */
    public static OneKeyLoginActivity instance;

    /**
     * Views are found by resource name via XYUIUtils rather than by R ids. loginButton is used
     * without a null check, so the layout must contain "oauth_login", while a missing "oauth_back"
     * is tolerated in bindListeners.
     */
    private void initViews() {
        backButton = (Button) findViewById(XYUIUtils.getViewId(OneKeyLoginActivity.this, "oauth_back", "id"));
        loginButton = (Button) findViewById(XYUIUtils.getViewId(OneKeyLoginActivity.this, "oauth_login", "id"));
        mobileEditText = (EditText) findViewById(XYUIUtils.getViewId(OneKeyLoginActivity.this, "oauth_mobile_et", "id"));
        agreeCheckBox = (CheckBox) findViewById(XYUIUtils.getViewId(OneKeyLoginActivity.this, "is_agree", "id"));

        loginButton.setEnabled(true);
        // Depends on readIntentArgs having run first; otherwise phoneNumber is still null here.
        mobileEditText.setText(phoneNumber);
        bindListeners();
    }


    private void readIntentArgs() {
        // The caller must supply this extra; if it is absent the bundle is null and the first
        // getString throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        accessCode = bundle.getString("accessCode");
        appId = bundle.getString("appId");
        operatorType = bundle.getString("operatorType");
        phoneNumber = bundle.getString("number");
        channelCode = bundle.getString("channelCode");
        dfpToken = bundle.getString("dfpToken");
        dfpSign = bundle.getString("dfpSign");
        appSecret = bundle.getString("appSecret");
        ownerAppId = bundle.getString("owenerAppId");
        networkInfo = bundle.getParcelable("networkType");
        requestType = bundle.getString("requestType");
    }

    /**
     * Returns true only when the connectivity service exists and the active network is present,
     * available and connected; any missing piece yields false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    private void bindListeners() {

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the values captured from the intent plus this app's package name, with
                // fixed empty strings as the third and fourth arguments. Each tap issues a new
                // request, since the button is left enabled.
                ApiRequester.getInstance().requestOclPreOrder(operatorType, accessCode,
                        "", "", phoneNumber,
                        channelCode, dfpToken, dfpSign,
                        networkInfo, getPackageName(), appSecret, ownerAppId, requestType);
            }
        });
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelLogin();
                }
            });
        }
    }


    /**
     * 取消一键登录
     */
    private void cancelLogin() {
        // The callback is told first, then the cancel is reported. If either step throws, the
        // catch reports OTHER_ERROR with the exception message instead of the cancel report.
        try {
            ErrorEntity errorEntity = new ErrorEntity(
                    "CANCEL",
                    "登录取消",
                    "登录取消",
                    VelleTixOKLSDK.getInstance().getTrackId()
            );
            VelleTixOKLSDK.getInstance().getOklCallBack().failed(errorEntity);

            // The reported entity carries a different message from the one sent to the callback,
            // and it is paired with a CANCEL event entry.
            errorEntity = new ErrorEntity(
                    "CANCEL",
                    "取消登录",
                    "用户取消登录",
                    VelleTixOKLSDK.getInstance().getTrackId()
            );
            StringPairEntity eventInfo = new StringPairEntity();
            eventInfo.setKey("CANCEL");
            eventInfo.setValue("取消登录");

            ApiRequester.getInstance().reportError(channelCode, operatorType, "", errorEntity,
                    eventInfo, "", "back_img.onClick", requestType);
        } catch (Exception ex) {
            ErrorEntity errorEntity = new ErrorEntity(
                    "OTHER_ERROR",
                    "其它异常",
                    ex.getMessage(),
                    VelleTixOKLSDK.getInstance().getTrackId()
            );

            ApiRequester.getInstance().reportError(channelCode, operatorType, "",
                    errorEntity, null, "", "back_img.onClick", requestType);
        }

        // Runs on both the normal and the exception path, so cancelling always closes the screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        config = XYUIConfig.getInstance();
        // The config value is passed straight through, and PORTRAIT 1 and LANDSCAPE 0 match the
        // platform's portrait and landscape codes. It is applied before the layout is set.
        setRequestedOrientation(config.getOrientation());
        setContentView(XYUIUtils.getViewId(OneKeyLoginActivity.this, "activity_oauth", "layout"));
        // readIntentArgs must run before initViews, which shows phoneNumber and binds listeners
        // that read these fields.
        readIntentArgs();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed by returning true, so the default back handling does not also
            // finish the activity; cancelLogin does the finish after reporting.
            cancelLogin();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
