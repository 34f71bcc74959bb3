/*
 * Clickable text span for agreement titles. A click goes to the XYUICallBack when one is set;
 * otherwise it opens WebViewActicity with the span's URL and title as extras. The static factories
 * build spans for three fixed agreement pages, taking their titles from ApiConstants through
 * getAgreeContent. Drawing turns the underline off.
 */
package com.velletix.xinyanoklsdk.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velletix.xinyanoklsdk.Interface.XYUICallBack;
import com.velletix.xinyanoklsdk.entity.ProtocolEntity;
import com.velletix.xinyanoklsdk.http.ApiConstants;
import com.velletix.xinyanoklsdk.oklUI.WebViewActicity;

public class FeiyanClickableSpan extends ClickableSpan {
    String url;
    String title;
    ProtocolEntity protocolEntity;
    /**
     * When this is non-null, onClick hands the click to it and the URL is never opened.
     */
    XYUICallBack callBack;
    /**
     * The context used to start WebViewActicity when there is no callback.
     */
    private Context context;
    public static boolean Underline;
    public static boolean Bold;

    public FeiyanClickableSpan(String url, String title, XYUICallBack callBack, Context context) {
        this.url = url;
        this.title = title;
        this.callBack = callBack;
        this.context = context;
    }

    public static FeiyanClickableSpan createCMClickSpan(Context context) {
        return createServerClickSpan("https://wap.cmpassport.com/resources/html/contract.html", getAgreeContent("CM"), context);
    }
    public static FeiyanClickableSpan createCTClickSpan(Context context) {
        return createServerClickSpan("https://e.189.cn/sdk/agreement/detail.do?hidetop=true", getAgreeContent("CT"), context);
    }
    public static FeiyanClickableSpan createCUClickSpan(Context context) {
        return createServerClickSpan("https://ms.zzx9.cn/html/oauth/protocol.html", getAgreeContent("CU"), context);
    }
    /**
     * Passes a null callback, so clicks on these spans always take the web page path.
     */
    public static FeiyanClickableSpan createServerClickSpan(String url, String title, Context context) {
        return  new FeiyanClickableSpan(url, title, null, context);
    }
    /**
     * Any type other than CM, CT or CU yields an empty title, and a null agreeType throws
     * NullPointerException from the String switch.
     */
    public static String getAgreeContent(String agreeType) {
        String agreeTypeContent = "";
        switch (agreeType) {
            case "CM":
                agreeTypeContent = ApiConstants.getCmccAgreementTitle();
                break;
            case "CT":
                agreeTypeContent = ApiConstants.getTianyiAgreementTitle();
                break;
            case "CU":
                agreeTypeContent = ApiConstants.getCuccServiceTitle();
                break;
        }
        return agreeTypeContent;
    }

    public ProtocolEntity getProtocolEntity() {
        return protocolEntity;
    }

    public void setProtocolEntity(ProtocolEntity protocolEntity) {
        this.protocolEntity = protocolEntity;
    }

    @Override
    public void onClick(View widget) {

        if (callBack != null) {
            // The callback gets the clicked view's own context, not the context stored at
            // construction.
            callBack.clickCallBack(widget.getContext(), widget);
        } else {
            // With a null or empty URL the click does nothing.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(context, WebViewActicity.class);
                // These two keys carry the page address and the title to the web page activity.
                intent.putExtra("privacyProtocolUrl", url);
                intent.putExtra("privacyProtocolTitle", title);
                context.startActivity(intent);
            }
        }
    }
    /**
     * 重写updateDrawState方法，改变显示风格
     * WARNING：不是必须重写的。
     * 但如果按照默认调用父类的方法，你的ClickableSpan点击的节点上将都有一条下划线。
     */


    @Override
    public void updateDrawState(TextPaint ds) {
        // Skipping super leaves the paint's colour unchanged, so the span keeps the surrounding
        // text colour and has no underline.
        ds.setUnderlineText(false);
    }


}
