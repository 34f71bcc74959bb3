/*
 * Holds the web addresses the app opens, plus a few stateless helpers that pick or adjust them.
 * Most addresses are static final strings built once, when each class is initialized. They are
 * built from ApiConfig2 base URLs or from ApiConfig2.isDebug(), so they keep whatever those
 * returned at that moment for the life of the process. The helpers choose between a remote page
 * and a bundled asset page by network state, strip a trailing slash from the configured web base,
 * and append a fullscreen query parameter. H5Urls groups page addresses; several end in '?', '='
 * or '&name=' and expect a value to be appended afterwards.
 */
package com.cydezo.biz.strategy;

import android.content.Context;
import android.net.Uri;

import com.cydezo.biz.core.config.AppConfig;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.AppUtil2;

/**
 * Only static members, so callers use the class directly and never hold an instance.
 */
public class WebLinks {
    /**
     * isDebug() is read once, during class initialization, so the debug or release address chosen
     * here stays fixed even if the flag changes later.
     */
    public static final String GOOGLE_AD_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.isDebug() ? "http://feature-googlead.www.liveapp.example/act/m/googlead" : "http://www.showapp.example/act/m/googlead";
    public static final String IMAGE_CDN_URL = "http://standard.img.mediacdn.example/";
    public static final String SHARE_QR_IMAGE_URL = "http://attchment.streamsite.example/tjtvewm.jpg";
    public static final String LIVE_URL = "https://m.videoapp.example/live";
    public static final String GEETEST_INDEX_URL = "https://static.geetest.com/static/appweb/app-index.html";
    /**
     * Starts with '?', so it only forms a valid query when appended to an address that has no
     * query string yet.
     */
    public static final String FROM_ANDROID_QUERY = "?from=android";

    public static String getWebBaseUrl() {
        if (AppConfig.isDebuggable()) {
            // Both AppConfig.isDebuggable() outcomes reach trimTrailingSlash on the same field, so
            // the result does not vary with that flag.
            return trimTrailingSlash(tv.fennevel.api.impl.endpoint.ApiConfig2.WEB_URL);
        } else {
            return trimTrailingSlash(tv.fennevel.api.impl.endpoint.ApiConfig2.WEB_URL);
        }
    }

    /**
     * Picks the privacy page by connectivity at the moment of the call. Connected means the remote
     * article address; offline means a file address inside the app's assets, which needs no
     * network to load.
     */
    public static String getPrivacyUrl(Context context) {
        // Checked on each call rather than cached, so a page opened after the network drops gets
        // the asset version.
        if (NetworkUtils.isAnyNetworkConnected(context)) {
            return H5Urls.ARTICLE_PRIVACY_URL;
        } else {
            return H5Urls.ASSET_PRIVACY_URL;
        }
    }

    /**
     * Same connectivity rule as getPrivacyUrl, applied to the agreement page: remote article when
     * any network is up, bundled asset page otherwise.
     */
    public static String getAgreementUrl(Context context) {
        if (NetworkUtils.isAnyNetworkConnected(context)) {
            return H5Urls.ARTICLE_AGREEMENT_URL;
        } else {
            return H5Urls.ASSET_AGREEMENT_URL;
        }
    }

    /**
     * Adds fullscreen=<value> to the query through Uri.Builder, which keeps the existing query and
     * path. It appends without replacing, so a url that already carries fullscreen ends up with
     * two such parameters.
     */
    public static String appendFullscreenParam(int fullscreen, String url) {
        // An empty url is handed back unchanged, since parsing and rebuilding it would not produce
        // a usable address.
        if (StringUtil2.isEmpty((CharSequence) url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("fullscreen", String.valueOf(fullscreen));
        return builder.build().toString();
    }

    /**
     * Normalizes a base URL for joining with paths. Null maps to "" so callers never receive null.
     */
    private static String trimTrailingSlash(String str) {
        if (str == null) {
            return "";
        }
        // Removes only one slash: "a/" becomes "a", while "a//" becomes "a/".
        return str.endsWith("/") ? str.substring(0, str.length() - 1) : str;
    }

    /**
     * Page addresses opened in the app's web views. Each is fixed when this nested class is first
     * initialized, from ApiConfig2 base URLs or its isDebug() flag.
     */
    public static final class H5Urls {
        public static final String ARTICLE_URL_S = "https://www.videoapp.example/articles/cb54c9a0-876c-11e9-b438-ebe0e6a4131f";
        public static final String ARTICLE_URL_X = "https://www.videoapp.example/articles/059be1e0-85a9-11e9-b438-ebe0e6a4131f";
        public static final String ARTICLE_URL_Y = "https://www.videoapp.example/articles/af13e3c0-c70d-11ea-beda-cfe1e52bf71d";
        public static final String ARTICLE_AGREEMENT_URL = "http://www.videoapp.example/articles/1584ec30-fd82-11ea-beda-cfe1e52bf71d";
        public static final String ARTICLE_PRIVACY_URL = "http://www.videoapp.example/articles/870af360-bc66-11eb-beda-cfe1e52bf71d";
        /**
         * The asset pair are the offline fallbacks that WebLinks.getAgreementUrl and getPrivacyUrl
         * return when no network is connected.
         */
        public static final String ASSET_AGREEMENT_URL = "file:////android_asset/tuji_agreement.html";
        public static final String ASSET_PRIVACY_URL = "file:////android_asset/tuji_agreement_privacy.html";

        public static final String VERIFY_URL = "http://www.streamsite-cn.example/app/verify";
        /**
         * A query key with two values for it. They are kept as separate constants so callers build
         * the query themselves; none of them is joined to an address here.
         */
        public static final String TYPE_PARAM_KEY = "type";
        public static final String RECHARGE_TYPE_VALUE = "recharge";
        public static final String EXCHANGE_TYPE_VALUE = "exchange";
        /**
         * Joined by plain string concatenation with no separator handling, so each relative path
         * starts right after MOBILE_URL's last character.
         */
        public static final String LEVEL_RANK_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/level-rank/index.html";
        public static final String INVEST_RANK_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/invest-rank/index.html";
        public static final String STAR_CHANGE_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/star-change/index.html";
        public static final String TASK_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/task/index.html";
        public static final String GUIDE_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/guide/index.html";
        /**
         * Ends in "&alipay=" and is meant to be completed with a flag value; getCertUrlWithFlag
         * below does that.
         */
        public static final String CERT_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/cert-new/index.html?step=cert_step1&alipay=";
        public static final String SHARE_ACT_IMG_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/shareActimg/index.html";
        public static final String SHARE_ACT_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/shareAct/index.html";
        public static final String HONGBAO_LAND_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/hongbao-land/index.html";
        public static final String HONGBAO_RANK_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/hongbao-rank/index.html";
        public static final String MONEY_TX_GUIDE_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/money-tx-guide/index.html";
        public static final String MONEY_RECORD_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/money-record/index.html";
        public static final String TX_TIP_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/tx-tip/index.html";
        public static final String GAME_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/game/index.html";
        public static final String TIP_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/tip/index.html";
        public static final String QMM_LIVE_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/qmmglive/index.html";
        public static final String ZT_LOVE_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/zt-love/index.html";
        public static final String LIANG_MALL_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.SHOUYIN_URL + "html/app/liangMall/selectLiang.html";
        public static final String GUSSING_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.SHOUYIN_URL + "html/app/gussing/gussing.html";
        public static final String VERI_PROMPT_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/veriPrompt/index.html";
        /**
         * Built on API_URL rather than MOBILE_URL, so it follows the API host configuration and
         * not the mobile page host.
         */
        public static final String DUIBA_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.API_URL + "public/duiba/url";
        public static final String NOBLE_DESC_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/nobleDesc/index.html";
        public static final String NOBLE_PRIV_INTRODUCE_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/noblePriv/index.html?type=introduce";
        public static final String ITEM_MALL_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v3/m/itemMall.html";
        public static final String RECORD_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v3/m/record.html";
        public static final String EGG_NEWS_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/eggNews/index.html";
        public static final String WEEK_ROOM_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/weekroom/index.html";
        public static final String VOICE_RANK_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v3/m/voiceRank.html";
        public static final String WEEK_ROOM_ALT_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/weekroom/index.html";
        /**
         * Ends in "url=", so the caller appends the target address as the parameter value.
         */
        public static final String GAME_FRAME_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/game/frame.html?url=";
        public static final String GAME_DETAIL_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/game/detail.html";
        /**
         * Shares a page with DRAW_INFO_FILL_URL; only the pageType value differs ("index" versus
         * "fillinfo").
         */
        public static final String DRAW_INFO_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/drawinfo/index.html?pageType=index&direction=in";
        public static final String DAILY_TASK_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v3/m/dailyTask.html";
        public static final String DRAW_INFO_FILL_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/drawinfo/index.html?pageType=fillinfo&direction=in";
        public static final String MOUNTS_RANK_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/mounts-rank/index.html";
        public static final String FANS_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/special/fans/fans.html";
        /**
         * Like the other isDebug()-based addresses, this picks its debug or release host once, at
         * class initialization.
         */
        public static final String KING_CARD_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.isDebug() ? "http://feature-kingcard.www.liveapp.example/act/kingcard/privilege" : "https://www.liveapp.example/act/kingcard/privilege";

        /**
         * Uses the directory path with no index.html and a fixed type query. Further parameters
         * must therefore be joined with '&'.
         */
        public static final String NOBLE_RICH_RANK_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/noblePriv/?type=richRank";
        public static final String M_RANK_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/m-rank/index.html";
        public static final String GUARD_BUY_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/guard-buy/index.html";
        public static final String NOBLE_BUY_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/noblePriv/index.html?type=buy";
        /** A room's and a user's page; callers add roomid and uid. */
        public static final String ROOM_PAGE = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/room-page/index.html";
        /**
         * Pairs with ROOM_PAGE above, and callers add the identifiers in the same way.
         */
        public static final String USER_PAGE = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/user-page/index.html";
        public static final String GUARD_RANK_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/guard-rank/index.html";
        public static final String DAILY_PAY_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.isDebug() ? "http://feature-firstpay.www.liveapp.example/act/m/dailypay" : "https://www.liveapp.example/act/m/dailypay";
        public static final String GAME_HOME_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.isDebug() ? "http://test-m.liveapp.example/static/v2/m/boot/game/index.html" : "https://m.liveapp.example/static/v2/m/boot/game/index.html";
        /**
         * Derived from GAME_HOME_URL, which is declared above and so already set when this
         * initializer runs. It already has a query, so extra parameters go after '&'.
         */
        public static final String GAME_HOME_TOOLBAR_URL = GAME_HOME_URL + "?toolbar=true";

        public static final String GOLD_COIN_PACKAGE_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/goldCoinPackage/index.html";
        public static final String COIN_TASK_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/coinTask/index.html";
        public static final String MONTHLY_RANK_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/monthly-rank/index.html";
        /**
         * These two variants already carry fullscreen=0. Passing them through
         * appendFullscreenParam would add a second fullscreen parameter rather than change this
         * one.
         */
        public static final String COIN_TASK_FULLSCREEN_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/coinTask/index.html?fullscreen=0";
        public static final String COIN_TASK_PLAYER_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/coinTask/index.html?fullscreen=0&playerType=4";
        public static final String MY_COIN_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/myCoin/index.html";
        public static final String MY_STAR_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/myStar/index.html";
        public static final String MY_GIFT_RECORD_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/my-gift-record/index.html";
        public static final String MY_STREAM_RECORD_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/my-stream-record/index.html";
        public static final String COIN_THREAD_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/coinThread/index.html";
        public static final String COIN_RECORD_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/coinRecord/index.html";
        public static final String INVITATION_CODE_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/invitationCode/index.html";
        public static final String WX_INVITATION_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/wxInvitation/index.html";
        public static final String REDPACKET_FAQ_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/faq/index.html?type=redpacket_faq";
        public static final String COIN_RED_PACKAGE_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/coinRedPackage/index.html";
        public static final String COIN_FAQ_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/faq/index.html?type=coin_faq";
        public static final String ACT_ATTATION_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/actattation/index.html";
        public static final String LIANGHAO_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v3/m/lianghao.html";
        public static final String ACT_ENTRY_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/act-entry/index.html";
        /**
         * These paths begin with '/', unlike most others here. The joined address therefore has
         * MOBILE_URL's own ending followed directly by this slash.
         */
        public static final String MY_LIANGHAO_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "/static/v3/m/my_lianghao.html";
        public static final String LIANGHAO_DESC_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "/static/v3/m/lianghao_desc.html";

        public static final String NEW_DOWNLOAD_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/newDownload/index.html";


        public static final String VIP_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v3/m/vip.html";
        public static final String SKILL_INTRO_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v3/m/skillIntro.html";
        public static final String STAR_DETAIL_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v3/m/starDetail.html";
        public static final String STAR_INTRO_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v3/m/starIntro.html";
        /**
         * Each of these three ends in '?', so callers append only the parameters, without a
         * leading '?'.
         */
        public static final String STAR_WITHDRAW_QUERY_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "/static/v3/m/starWithdraw.html?";
        public static final String COIN_THREAD_DETAIL_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "/static/v2/m/boot/coinThreadDetail/index.html?";
        public static final String STAR_LIGHT_INTRO_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "/static/v3/m/starLightIntro.html?";
        public static final String STAR_WITHDRAW_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v3/m/starWithdraw.html";
        public static final String DIAMOND_RECORD_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v3/m/diamondRecord.html";
        public static final String ORDER_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "/static/v3/m/order.html";
        public static final String SKILL_SHARE_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v3/m/skillShare.html";
        public static final String DELETE_ME_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v3/m/deleteme.html";
        public static final String MY_STAR_PAGE_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v3/m/mystar.html";
        public static final String TUJI_PAGE2_URL = tv.fennevel.api.impl.endpoint.ApiConfig2.MOBILE_URL + "static/v2/m/boot/tuji-page2/index.html";

        /**
         * Computed on every call, unlike the constants, so it reflects the install state at that
         * moment. It appends "1" when AppUtil2.isAlipayInstalled() is true and "0" otherwise,
         * completing the trailing parameter of CERT_URL.
         */
        public static String getCertUrlWithFlag() {
            return CERT_URL + (AppUtil2.isAlipayInstalled() ? "1" : "0");
        }
    }
}
