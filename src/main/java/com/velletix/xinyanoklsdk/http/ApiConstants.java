/*
 * Holds the string keys, request paths and fixed values the SDK's HTTP layer uses, plus a few
 * methods that depend on runtime configuration. getBaseUrl picks the host root from the SDK
 * singleton's environment flag. The four agreement-title getters read the UI singleton's custom
 * protocol setting on every call, so their results follow that configuration at the moment of the
 * call. Everything else is a plain constant.
 */
package com.velletix.xinyanoklsdk.http;

import com.velletix.xinyanoklsdk.VelleTixOKLSDK;
import com.velletix.xinyanoklsdk.oklUI.XYUIConfig;

public class ApiConstants {

    /**
     * Request parameter names; the string values are the literal keys, so changing one changes
     * what is sent on the wire.
     */
    public static final  String TIMESTAMP = "timestamp";
    public static final  String NONCE = "nonce";
    public static final  String TRACE_NO = "traceNo";
    public static final String CHANNEL_CODE = "channelCode";
    public static final String CHANNEL_TOKEN = "channelToken";
    public static final String CHANNEL_OPEN_ID = "channelOpenId";
    public static final String SIM_ID = "simId";
    public static final String SYS_VER = "sysVer";
    public static final String UNIT_TYPE = "unitType";
    public static final String OCL_TOKEN = "oclToken";

    /**
     * Field names for error reporting and call results; the channel-prefixed pair sits beside the
     * SDK's own errorCode and errorMsg.
     */
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_MSG = "errorMsg";
    public static final String CHANNEL_ERROR_CODE = "channelErrorCode";
    public static final String CHANNEL_ERROR_MSG = "channelErrorMsg";
    public static final String SYS_ERROR_MSG = "sysErrorMsg";
    public static final String NETWORK_TYPE = "networkType";
    public static final String METHOD_NAME = "methodName";
    public static final String PHONE_NUM = "phoneNum";
    public static final String ACCESS_CODE = "accessCode";
    public static final String NUMBER = "number";
    public static final String RESULT = "result";

    public static final String APP_ID = "appId";
    /**
     * Key lookups must use this literal exactly as written, not the constant's name.
     */
    public static final String OWNER_APP_ID = "owenerAppId";
    public static final String APP_NAME = "appName";
    public static final String BUNDLE = "bundle";
    /**
     * Algorithm name in the form the standard cipher and key-spec factories accept.
     */
    public static final String AES_ALGORITHM = "AES";

    public static final String DFP_OCL_TYPE = "DFP_OCL";
    public static final String JSON_FORMAT = "json";
    public static final String OPERATOR_CT = "CT";
    public static final String OPERATOR_CU = "CU";
    public static final String OPERATOR_CM = "CM";
    public static final String ACTIVITY_OAUTH_PORT = "activity_oauth_port";
    public static final String ACTIVITY_OAUTH_LAND = "activity_oauth_land";
    public static final String ACTIVITY_OAUTH_DIALOG_PORT = "activity_oauth_dialog_port";
    public static final String ACTIVITY_OAUTH_DIALOG_LAND = "activity_oauth_dialog_land";

    public static final String CLIENT_NO = "clientNo";
    public static final String PROTOCOL_FLAG = "protocolFlag";
    public static final String DEV_NO = "devNo";
    public static final String REQUEST_TYPE = "requestType";

    /**
     * Host roots. The path constants below are relative and have no leading slash, so a root
     * ending in a slash, as both do, joins them without a doubled or missing separator.
     */
    public static final String TEST_BASE_URL = "https://gateway-test.example/gateway/dfpocl/";
    public static final String BASE_URL = "https://gateway.example/";
    public static final String APP_CONFIG_QUERY_PATH = "ocl/appConfig/query";
    public static final String SEND_ERROR_MSG_PATH = "ocl/errorInfo/v1/sentErrorMsg";
    public static final String PRE_ORDER_PATH = "ocl/oclOrder/v1/preOrder";
    public static final String VALIDATE_PRE_ORDER_PATH = "ocl/validate/v1/preOrder";
    public static final String MOBILE_VALIDATE_PATH = "dfpocl/ocl/validate/v1/mobileValidate";
    public static final String INFLUX_PATH = "ocl/analyse/v1/influx";
    public static final String AGREEMENT_URL = "https://res.example/static/agreement.html";
    /**
     * Not final. A positional pattern whose %1$s slot takes one argument, placed before the fixed
     * text.
     */
    public static String PROVIDER_SERVICE_FORMAT = "%1$s提供认证服务";

    /**
     * Reads the environment flag on every call, with nothing cached here: true gives BASE_URL,
     * false gives TEST_BASE_URL.
     */
    public static String getBaseUrl(){
        if(VelleTixOKLSDK.getInstance().getEnvir()) {
            return BASE_URL;
        }else{
            return TEST_BASE_URL;
        }
    }

    /**
     * Bare title texts; the getters below add the surrounding marks unless the UI configuration
     * turns them off.
     */
    private static String CMCC_AGREEMENT_TITLE = "中国移动认证服务条款";
    private static String TIANYI_AGREEMENT_TITLE = "天翼账号服务与隐私协议";
    private static String CUCC_SERVICE_TITLE = "中国联通提供认证服务";
    private static String INFO_SERVICE_AGREEMENT_TITLE = "信息服务与隐私保护协议";

    /**
     * Returns the title as is when isNoBookMark() is true, otherwise wrapped in 《 and 》, so a
     * title T becomes 《T》. The three getters that follow use the same rule.
     */
    public static String getCmccAgreementTitle(){
        if (XYUIConfig.getInstance().getCustomProtocol().isNoBookMark()){
            return CMCC_AGREEMENT_TITLE;
        }
        return "《"+CMCC_AGREEMENT_TITLE+"》";
    }

    public static String getTianyiAgreementTitle(){
        if (XYUIConfig.getInstance().getCustomProtocol().isNoBookMark()){
            return TIANYI_AGREEMENT_TITLE;
        }
        return "《"+TIANYI_AGREEMENT_TITLE+"》";
    }

    public static String getCuccServiceTitle(){
        if (XYUIConfig.getInstance().getCustomProtocol().isNoBookMark()){
            return CUCC_SERVICE_TITLE;
        }
        return "《"+CUCC_SERVICE_TITLE+"》";
    }

    public static String getInfoServiceAgreementTitle(){
        if (XYUIConfig.getInstance().getCustomProtocol().isNoBookMark()){
            return INFO_SERVICE_AGREEMENT_TITLE;
        }
        return "《"+INFO_SERVICE_AGREEMENT_TITLE+"》";
    }


    /**
     * Type codes in the same DFP_ family as DFP_OCL_TYPE above.
     */
    public static final String DFP_LNV_TYPE = "DFP_LNV";
    public static final String DFP_PRE_OCL_TYPE = "DFP_PRE_OCL";
    public static final String DFP_PRE_LNV_TYPE = "DFP_PRE_LNV";

    /**
     * Not final, unlike most constants here, so code may reassign it at runtime.
     */
    public static String SDK_VERSION_NUMBER = "1.3.0";

    /**
     * Key names are case-sensitive literals; VALIDATE_APP_KEY_NAME and VALIDATE_APP_SECRET_NAME
     * start with a capital letter, unlike the rest of this group.
     */
    public static final String OKL_APP_KEY_NAME = "oklAppKey";
    public static final String OKL_CHANNEL_CODE_KEY = "oklChannelCode";
    public static final String VALIDATE_APP_KEY_NAME = "ValidateAppKey";
    public static final String VALIDATE_APP_SECRET_NAME = "ValidateAppSecret";
    public static final String OKL_TOKEN_KEY = "oklToken";
    public static final String OKL_SIGN_KEY = "oklSign";
    public static final String OKL_TIME_KEY = "oklTime";
    public static final String APP_KEY = "appKey";
    public static final String APP_SECRET = "appSecret";
    public static final String OPERATOR_TYPE = "operatorType";
    public static final String DEVICE_SYS = "deviceSys";
    public static final String SDK_VERSION_KEY = "sdkVersion";
    public static final String PACKAGE_NAME = "packageName";

    /**
     * Like the other keys, these must be matched exactly by any code that builds or reads the
     * payload.
     */
    public static final String SUB_PRODUCT_TYPE = "subProductType";
    public static final String DFP_TOKEN = "dfpToken";
    public static final String DFP_SIGN = "dfpSign";
    public static final String CLIENT_KEYS = "clientKeys";
    public static final String ENCRYPT_TYPE = "encryptType";
    public static final String DATA_TYPE = "dataType";
    public static final String DATA_CONTENT = "dataContent";
    public static final String SIGNATURE = "signature";
}
