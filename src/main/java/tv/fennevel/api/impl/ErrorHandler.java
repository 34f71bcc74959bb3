/*
 * Turns a request failure into a toast. In debuggable builds both dispatch methods instead show
 * one long toast with the fallback message and the throwable. Otherwise the throwable's type picks
 * a fixed string for no network, failed connection or unknown host, read timeout, and HTTP status
 * or JSON parse errors; an ApiException with a message shows that message; anything else shows the
 * fallback text as a long toast. The resource variants load the fallback from a string resource
 * first.
 */
package tv.fennevel.api.impl;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.google.gson.JsonParseException;
import com.cydezo.biz.core.R;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.lib.util.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.annotation.Nullable;

import retrofit2.HttpException;

/**
 * Description: API错误统一处理类
 */
public class ErrorHandler {

    private ErrorHandler() {
    }

    /**
     * Goes through showErrorMessage, while showDefaultError goes through showServiceError; both
     * fall back to the same network request error string.
     */
    public static void showError(@Nullable Throwable e) {
        showErrorWithResource(e, R.string.network_request_error);
    }

    public static void showDefaultError(@Nullable Throwable e) {
        showErrorResource(e, R.string.network_request_error);
    }

    public static void showErrorResource(@Nullable Throwable e, @StringRes int resource) {
        String message = BaseApplication.getContext().getString(resource);
        showServiceError(e, message);
    }

    private static void showDebugDialogResource(@Nullable Throwable e, @StringRes int resource) {
        String message = BaseApplication.getContext().getString(resource);
        showDebugDialog(e, message);
    }

    public static void showErrorWithResource(@Nullable Throwable e, @StringRes int resource) {
        String message = BaseApplication.getContext().getString(resource);
        showErrorMessage(e, message);
    }

    /**
     * Checks run in order and the first matching type wins; a null throwable matches no instanceof
     * and reaches the fallback. The ApiException message is shown with showNormal here, whereas
     * showErrorMessage uses showError.
     */
    public static void showServiceError(@Nullable Throwable e, String errMessage) {
        if (AppConfig.isDebuggable()) {
            showDebugDialog(e, errMessage);
            return;
        }
        // 网络未连接异常
        if (e instanceof NetworkUnAvailableException) {
            ToastUtils.showNormal(R.string.toast_net_unavailable);
        }
        // 连接失败
        else if (e instanceof java.net.ConnectException
                || e instanceof java.net.UnknownHostException) {
            ToastUtils.showNormal(R.string.toast_service_connect_fail);
        }
        // 读取响应数据超时
        else if (e instanceof SocketTimeoutException) {
            ToastUtils.showNormal(R.string.toast_response_time_out);
        }
        // http请求错误，服务器或接口异常
        else if (e instanceof HttpException || e instanceof JsonParseException) {
            ToastUtils.showNormal(R.string.toast_service_error);
        }
        // 业务逻辑返回的错误信息异常
        else if (e instanceof ApiException && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.showNormal(e.getMessage());
        }
        // 其他的异常
        else {
            ToastUtils.showNormal(errMessage, Toast.LENGTH_LONG);
        }
    }

    /**
     * Shows a long toast holding the message and the throwable's toString, or the text "null" when
     * no throwable is given.
     */
    private static void showDebugDialog(@Nullable Throwable e, String errMessage) {
        ToastUtils.showNormal(BaseApplication.getContext(), ">>> Don't be Confused, Debug ONLY <<<\n" + "\n" +
                        "message: " + errMessage + "\n" +
                        "\n" +
                        "throwable: " + (e == null ? "null" : e),
                Toast.LENGTH_LONG);
    }

    /**
     * @param errMessage 如果没有错误信息，默认展示的内容
     */
    public static void showErrorMessage(@Nullable Throwable throwable, String errMessage) {
        if (AppConfig.isDebuggable()) {
            showDebugDialog(throwable, errMessage);
            return;
        }
        // 网络未连接异常
        if (throwable instanceof NetworkUnAvailableException) {
            ToastUtils.showNormal(R.string.toast_net_unavailable);
        }
        // 连接失败
        else if (throwable instanceof java.net.ConnectException
                || throwable instanceof java.net.UnknownHostException) {
            ToastUtils.showNormal(R.string.toast_service_connect_fail);
        }
        // 读取响应数据超时
        else if (throwable instanceof SocketTimeoutException) {
            ToastUtils.showNormal(R.string.toast_response_time_out);
        }
        // http请求错误，服务器或接口异常
        else if (throwable instanceof HttpException || throwable instanceof JsonParseException) {
            ToastUtils.showNormal(R.string.toast_service_error);
        }
        // 业务逻辑返回的错误信息异常
        else if (throwable instanceof ApiException && !TextUtils.isEmpty(throwable.getMessage())) {
            ToastUtils.showError(throwable.getMessage());
        }
        // 其他带有错误信息的运行时异常
        else if (throwable instanceof RuntimeException && !TextUtils.isEmpty(throwable.getMessage())) {
            ToastUtils.showError(throwable.getMessage());
        }
        // 其他的异常
        else {
            ToastUtils.showNormal(errMessage, Toast.LENGTH_LONG);
        }
    }
}
