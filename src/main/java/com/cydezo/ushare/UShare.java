/*
 * Wraps the Umeng share SDK in a single enum instance whose mShareAPI field is shared by every
 * method. init loads the platform keys in the background through ConfigLoader, registers them with
 * PlatformConfig, and only then obtains the API and reports success. oauthLogin, getUserInfo and
 * deleteOauth obtain the API themselves if it is still null. initShareConfig, isInstall,
 * setShareConfig and onActivityResult instead do nothing, or return false, until the API exists.
 * share and oauthLogin first run isShareSupport, which checks the network and whether the client
 * app is installed. SDK listener results are relayed to ShareCallback or UMShareListener, and
 * oauthLogin and getUserInfo report cancellation as an error.
 */
package com.cydezo.ushare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public enum UShare {
    INSTANCE;
    /**
     * Stays null until init succeeds or a method that obtains it lazily runs.
     */
    private UMShareAPI mShareAPI;

    public void init(Context context, ShareCallback callback) {
        // The context's class is what ConfigLoader uses to load the resource; the anonymous
        // callback adapts the loaded map into platform registration, and its methods run when the
        // AsyncTask finishes.
        new ConfigLoader(context.getClass(), new ShareCallback() {
            @Override
            public void onError(int errCode, Throwable throwable) {
                super.onError(errCode, throwable);
                if (callback != null) {
                    callback.onError(errCode, throwable);
                }
            }

            @Override
            public void onSuccess(Object... result) {
                // ConfigLoader passes the map as the single vararg, so an empty or null array
                // means there is no map to read.
                if (result == null || result.length == 0) {
                    if (callback != null) {
                        callback.onError(-1, new RuntimeException("友盟SDK初始化错误"));
                    }
                    return;
                }
                Map<String, String> config = (Map<String, String>) result[0];
                //全局的平台
                String WEIXIN = config.get("WEIXIN");
                if (!TextUtils.isEmpty(WEIXIN)) {
                    // The value is split on a literal pipe, escaped because a bare | is regex
                    // alternation, so "a|b" gives ["a","b"]; it needs at least two parts for the
                    // id and secret reads.
                    String[] wxConfig = WEIXIN.split("\\|");
                    String wxId = wxConfig[0];
                    String wxSecret = wxConfig[1];
                    PlatformConfig.setWeixin(wxId, wxSecret);
                }

                String SINA = config.get("SINA");
                if (!TextUtils.isEmpty(SINA)) {
                    String[] sinaConfig = SINA.split("\\|");
                    String sinaId = sinaConfig[0];
                    String sinaSecret = sinaConfig[1];
                    // A third pipe-separated part replaces this default: "id|secret|cb" splits
                    // into three parts, so cb becomes the redirect URL.
                    String redirectUrl = "http://sns.whalecloud.com/sina2/callback";
                    if (sinaConfig.length > 2) {
                        redirectUrl = sinaConfig[2];
                    }
                    PlatformConfig.setSinaWeibo(sinaId, sinaSecret, redirectUrl);
                }

                String QQ = config.get("QQ");
                if (!TextUtils.isEmpty(QQ)) {
                    String[] qqConfig = QQ.split("\\|");
                    String qqAppId = qqConfig[0];
                    String qqAppKey = qqConfig[1];
                    PlatformConfig.setQQZone(qqAppId, qqAppKey);
                }

                // The API is obtained only after the platform keys are registered, so methods that
                // require a non-null API stay inert until this runs.
                mShareAPI = UMShareAPI.get(context);

                if (callback != null) {
                    // Success is reported with no arguments; the config map is not passed on.
                    callback.onSuccess();
                }
            }
        }).execute();
    }

    /**
     * Does nothing before the API exists, so it is meant to run after init reports success.
     */
    public void initShareConfig(boolean needAuth) {
        if (mShareAPI == null) {
            return;
        }
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(needAuth);
        mShareAPI.setShareConfig(config);
    }

    /**
     * 授权
     */
    public void oauthLogin(@NonNull Activity context, SHARE_MEDIA shareMedia, final ShareCallback callback) {
        // This check runs before the API is obtained lazily below, so before init completes,
        // isInstall returns false and QQ and WeChat targets are reported as not installed.
        if (!isShareSupport(context, shareMedia, callback)) {
            return;
        }
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(context);
        }
        mShareAPI.doOauthVerify(context, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> rawData) {
                if (callback != null) {
                    // The SDK's raw authorization map arrives as result[0].
                    callback.onSuccess(rawData);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (callback != null) {
                    callback.onError(i, throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null) {
                    // Cancellation is forwarded as an error carrying the SDK's code; getUserInfo
                    // reports it with -1 instead.
                    callback.onError(i, new RuntimeException("取消授权"));
                }
            }
        });
    }

    /**
     * Unlike oauthLogin, this method performs no network or install check before calling the SDK.
     */
    public void getUserInfo(@NonNull Activity context, SHARE_MEDIA shareMedia, final ShareCallback callback) {
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(context);
        }
        mShareAPI.getPlatformInfo(context, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> rawData) {
                if (callback != null) {
                    callback.onSuccess(rawData);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (callback != null) {
                    callback.onError(i, throwable);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null) {
                    callback.onError(-1, new Throwable("取消授权"));
                }
            }
        });
    }

    public void share(@NonNull final Activity activity, ShareContent content, final SHARE_MEDIA shareMedia, final UMShareListener listener) {
        // The adapter turns any failure from isShareSupport into listener.onError; its onSuccess
        // stays empty because isShareSupport only ever calls onError.
        if (!isShareSupport(activity, shareMedia, new ShareCallback() {
            @Override
            public void onSuccess(Object... result) {

            }

            @Override
            public void onError(int errCode, Throwable throwable) {
                if (listener != null) {
                    listener.onError(shareMedia, throwable);
                }
            }
        })) {
            return;
        }

        if (content == null) {
            if (listener != null) {
                listener.onError(shareMedia, new RuntimeException("分享失败"));
            }
            return;
        }
        // Without an explicit thumb, the image is built from imageResId.
        UMImage thumb = content.thumb == null ? new UMImage(activity, content.imageResId) : content.thumb;
        // Without a URL, Sina gets the description text plus the image, while other platforms get
        // only the image, so title and description are dropped; with a URL, a web card carries the
        // title, description and thumb.
        if (TextUtils.isEmpty(content.url)) {
            if (shareMedia == SHARE_MEDIA.SINA) {
                new ShareAction(activity)
                        .setPlatform(shareMedia)
                        .withText(content.description)
                        .withMedia(thumb)
                        .setCallback(new ShareListenerWrapper(listener))
                        .share();
            } else {
                new ShareAction(activity)
                        .setPlatform(shareMedia)
                        .withMedia(thumb)
                        .setCallback(new ShareListenerWrapper(listener))
                        .share();
            }
        } else {
            UMWeb web = new UMWeb(content.url);
            web.setTitle(content.title);
            web.setDescription(content.description);
            web.setThumb(thumb);

            new ShareAction(activity)
                    .setPlatform(shareMedia)
                    .withMedia(web)
                    .setCallback(new ShareListenerWrapper(listener))
                    .share();
        }
    }

    /**
     * Returns true only when a ConnectivityManager exists, has an active network, and that network
     * reports available; every other path returns false.
     */
    private static boolean isNetworkAvailable(@NonNull Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    private boolean isShareSupport(@NonNull Activity context, SHARE_MEDIA shareMedia, ShareCallback callback) {
        if (!isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onError(-1, new Throwable("当前网络不可用"));
            }
            return false;
        }
        // app holds the client name used in the failure message; it stays null when the media
        // needs no client.
        String app = null;
        boolean isSupport = false;
        // SINA is always accepted without an install check; media values outside these cases leave
        // isSupport false, so they are rejected.
        switch (shareMedia) {
            case QZONE:
                // QZONE is accepted when either the QQ client or the QZONE target reports
                // installed.
                isSupport = isInstall(context, SHARE_MEDIA.QQ)
                        || isInstall(context, SHARE_MEDIA.QZONE);
                if (!isSupport) {
                    app = "QQ";
                }
                break;
            case WEIXIN:
            // Both WeChat targets depend on the WeChat client being installed.
            case WEIXIN_CIRCLE:
                isSupport = isInstall(context, SHARE_MEDIA.WEIXIN);
                if (!isSupport) {
                    app = "微信";
                }
                break;
            case QQ:
                isSupport = isInstall(context, SHARE_MEDIA.QQ);
                if (!isSupport) {
                    app = "QQ";
                }
                break;
            case SINA:
                isSupport = true;
                break;
        }
        if (!isSupport && callback != null) {
            // The same client name fills both placeholders in the message.
            callback.onError(-1, new Throwable(String.format("您的手机未安装%s客户端或当前%s版本不可用", app, app)));
        }
        return isSupport;
    }

    /**
     * 判断该平台是否安装
     *
     * @param context 上下文
     * @param media   分享平台
     * @return true：已安装
     */
    public boolean isInstall(Activity context, SHARE_MEDIA media) {
        // Returns false while the API has not been obtained, which makes isShareSupport reject QQ
        // and WeChat targets in that state.
        if (mShareAPI != null) {
            return mShareAPI.isInstall(context, media);
        }
        return false;
    }

    /**
     * A config passed before the API exists is dropped, not stored for later.
     */
    public void setShareConfig(UMShareConfig config) {
        if (mShareAPI != null) {
            mShareAPI.setShareConfig(config);
        }
    }

    /**
     * Obtains the API if needed, then passes the listener to the SDK unwrapped, so the SDK
     * receives it even when it is null.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA shareMedia, UMAuthListener authListener) {
        if (mShareAPI == null) {
            mShareAPI = UMShareAPI.get(activity);
        }
        mShareAPI.deleteOauth(activity, shareMedia, authListener);
    }

    public void release(Activity activity) {
        // Releases the instance the SDK returns for this activity rather than mShareAPI, which
        // keeps its reference afterwards.
        UMShareAPI.get(activity).release();
    }

    /**
     * Forwards the host activity's results to the SDK only once the API has been obtained; earlier
     * results are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Forwards every share event only when a listener was given, so share works with a null
     * listener.
     */
    private class ShareListenerWrapper implements UMShareListener {
        private UMShareListener listener;

        ShareListenerWrapper(UMShareListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (listener != null) {
                listener.onStart(share_media);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (listener != null) {
                listener.onResult(share_media);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (listener != null) {
                listener.onError(share_media, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (listener != null) {
                listener.onCancel(share_media);
            }
        }
    }
}
