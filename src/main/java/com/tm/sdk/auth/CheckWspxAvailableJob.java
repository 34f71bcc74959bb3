/*
 * Asks the server whether the wspx service is available for this client and, when returnCode is 1,
 * copies the optional settings in the reply into the ConfigUtils singleton before making the
 * Xiaowo authentication calls in Proxy. The request is a form POST whose only field is
 * clientParam. The reply's content field is itself JSON encoded as a string, so it is parsed a
 * second time. A registered CheckWspxListener gets onAvailable only after every setting is stored
 * and the Proxy calls have run, and gets onFailure for HTTP errors or any other returnCode.
 */
package com.tm.sdk.auth;

import com.tm.sdk.proxy.Proxy;
import com.tm.sdk.utils.ConfigUtils;
import com.tm.sdk.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckWspxAvailableJob extends ApiJob {

    private final static String TAG = "checkWspxAvailableJob";

    /**
     * Set through setListener; while it is null, a reply still updates ConfigUtils and runs the
     * Proxy calls, but nobody is told the result.
     */
    private CheckWspxListener listener;

    public interface CheckWspxListener {
        void onAvailable(int available, long expired);

        void onFailure(String errMsg);
    }

    public CheckWspxAvailableJob() {
        super(CheckWspxAvailableJob.class.getSimpleName());
    }

    @Override
    protected void onError(int statusCode, String error) {
        // Copied to a local so the null check and the call use the same reference even if the
        // field is replaced between them.
        CheckWspxListener listener = this.listener;
        if (listener != null) {
            listener.onFailure(error);
        }
    }

    public void setListener(CheckWspxListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing returnCode counts as 0, so such a reply goes to onFailure with the raw
            // response text.
            int returnCode = jsonObject.has("returnCode") ? jsonObject.getInt("returnCode") : 0;
            if (returnCode != 1) {
                if (listener != null) {
                    listener.onFailure(response);
                }
            } else {
                // A missing content, available or expired key throws here, before any setting
                // below is saved, so nothing in ConfigUtils changes for that reply.
                String contentValue = jsonObject.getString("content");
                JSONObject contentObject = new JSONObject(contentValue);
                int available = contentObject.getInt("available");
                long expired = contentObject.getLong("expired");
                // Each optional key below is stored only when it is present and not JSON null, so
                // values stored earlier survive replies that omit them.
                if (!contentObject.isNull("simStatus")) {
                    int simStatus = contentObject.getInt("simStatus");
                    int simType = ConfigUtils.getInstance().getSimType();
                    // The one pair simStatus 3 with simType 5 is not saved; every other simStatus
                    // is passed to saveSimStatus together with the current simType.
                    if (!(simStatus == 3 && simType == 5)) {
                        ConfigUtils.saveSimStatus(simStatus, simType);
                    }
                }
                if (!contentObject.isNull("microRegCode")) {
                    String regCode = contentObject.getString("microRegCode");
                    ConfigUtils.getInstance().setMicroRegCode(regCode);

                }
                if (!contentObject.isNull("microIspCode")) {
                    String ispCode = contentObject.getString("microIspCode");
                    ConfigUtils.getInstance().setMicroIspCode(ispCode);
                }
                if (!contentObject.isNull("isXiaowo")) {
                    int isXiaowo = contentObject.getInt("isXiaowo");
                    ConfigUtils.getInstance().setIsXiaowo(isXiaowo);
                }
                if (!contentObject.isNull("cpOrderUrl")) {
                    String cpOrderUrl = contentObject.getString("cpOrderUrl");
                    ConfigUtils.getInstance().setCpOrderUrl(cpOrderUrl);
                }
                if (!contentObject.isNull("xiaowoAuthAlways")) {
                    int xiaowoAuthAlways = contentObject.getInt("xiaowoAuthAlways");
                    ConfigUtils.getInstance().setXiaowoAuthAlways(xiaowoAuthAlways);
                }
                if (!contentObject.isNull("xiaowoAuthFreq")) {
                    long xiaowoAuthFreq = contentObject.getLong("xiaowoAuthFreq");
                    ConfigUtils.getInstance().setXiaowoAuthFreq(xiaowoAuthFreq);
                }
                if (!contentObject.isNull("xiaowoOrderUrl")) {
                    String xiaowoOrderUrl = contentObject.getString("xiaowoOrderUrl");
                    ConfigUtils.getInstance().setXiaowoOrderUrl(xiaowoOrderUrl);
                }
                if (!contentObject.isNull("xiaowoFlowUrl")) {
                    String xiaowoFlowUrl = contentObject.getString("xiaowoFlowUrl");
                    ConfigUtils.getInstance().setXiaowoFlowUrl(xiaowoFlowUrl);
                }
                if (!contentObject.isNull("cpID")) {
                    String cpId = contentObject.getString("cpID");
                    ConfigUtils.getInstance().setCpId(cpId);
                }
                if (!contentObject.isNull("appID")) {
                    String appID = contentObject.getString("appID");
                    ConfigUtils.getInstance().setAppId(appID);
                }
                if (!contentObject.isNull("appKey")) {
                    String appKey = contentObject.getString("appKey");
                    ConfigUtils.getInstance().setAppKey(appKey);
                }

                if (!contentObject.isNull("dsHost")) {
                    String dsHost = contentObject.getString("dsHost").trim();
                    if (dsHost.length() > 0 && dsHost.charAt(dsHost.length() - 1) == '/') {
                        dsHost = dsHost.substring(0, dsHost.length() - 1);
                    }
                    if (dsHost.startsWith("http://") || dsHost.startsWith("https://")) {
                        ConfigUtils.getInstance().setDsHost(dsHost);
                    }
                }
                if (!contentObject.isNull("pmsHost")) {
                    // Normalised the same way as dsHost; only one trailing slash is removed, so a
                    // value ending in two slashes keeps one.
                    String pmsHost = contentObject.getString("pmsHost").trim();
                    if (pmsHost.length() > 0 && pmsHost.charAt(pmsHost.length() - 1) == '/') {
                        pmsHost = pmsHost.substring(0, pmsHost.length() - 1);
                    }
                    if (pmsHost.startsWith("http://") || pmsHost.startsWith("https://")) {
                        ConfigUtils.getInstance().setPmsHost(pmsHost);
                    }
                }

                // 黑名单
                if (!contentObject.isNull("sysBlackList")) {
                    // The array is stored as its JSON text, not as separate entries.
                    JSONArray sysBlackList = contentObject.getJSONArray("sysBlackList");
                    ConfigUtils.getInstance().setSysBlackList(sysBlackList.toString());
                }

                // Called only after every setting from this reply has been stored.
                Proxy.doXiaowoAuth();

                // 若本地已经认证成功，则静默刷新
                if (ConfigUtils.getInstance().getAuthStatus() == 1) {
                    Proxy.doXiaowoReauth();
                }
                // 定时认证
                Proxy.startSchedualXiaowoAuth();

                // Notified last; an exception from any store or Proxy call above skips this
                // callback.
                if (listener != null) {
                    listener.onAvailable(available, expired);
                }
            }
        } catch (JSONException e) {
            // JSON errors, other exceptions and Errors are all caught here and only printed, so
            // neither listener method fires for them.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getUrl() {
        // A fixed path under Constants.SERVER_URL, whereas EventReportJob and JsUpdateJob build
        // their URLs from hosts held in ConfigUtils.
        return Constants.SERVER_URL + "/micro/is/app/checkWspxAvailable";
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public HttpEntity buildEntity() {
        try {
            List<NameValuePair> params = new ArrayList<>();
            // getGeneralClientParam supplies the only form field; if building the entity throws,
            // the method returns null.
            params.add(new BasicNameValuePair("clientParam", Proxy.getGeneralClientParam()));
            return new UrlEncodedFormEntity(params, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
