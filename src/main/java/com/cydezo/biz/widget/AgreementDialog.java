/*
 * Builds and shows four non-cancelable dialogs from static methods: the full agreement, two
 * agreement prompts and an account-deletion notice. Each follows the same sequence: read the
 * default display, inflate a layout, fill its message text, wire the ok and negative buttons, set
 * the background layout to 85% of the screen width, then show the dialog. The two prompts embed
 * tappable service and privacy titles that report through AgreementCallback without closing the
 * dialog. The buttons call onConfirmed and then dismiss. All methods share the static display
 * field, which each one overwrites before reading it.
 */
package com.cydezo.biz.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.core.R;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.ClickMovementMethod;
import com.cydezo.lib.util.DensityUtil;

public class AgreementDialog {
    /**
     * Shared by all calls and reassigned at the start of each method; only its width is read, to
     * size the dialog.
     */
    private static Display display;


    /**
     * Private, so the class is used only through its static methods.
     */
    private AgreementDialog() {

    }


    /**
     * 用户使用协议
     */
    public static void showAgreement(final Activity context, final ConfirmCallback callback) {
        // Shows the full protocol text in a fixed-height box; the display is read first because
        // its width sets the dialog width at the end.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        // The layout is inflated with no parent, so its root's layout attributes are dropped; the
        // size comes instead from the params set on lLayout_bg at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null);
        LinearLayout lLayout_bg = view.findViewById(R.id.lLayout_bg);
        TextView txt_content = view.findViewById(R.id.txt_content);
        // The protocol string resource is parsed as HTML; without the LinkMovementMethod set next,
        // its links would render but would not respond to taps.
        txt_content.setText(Html.fromHtml(context.getString(R.string.biz_core_protocol_content)));
        txt_content.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence charText = txt_content.getText(); // 获取内容
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        View btn_ok = view.findViewById(R.id.btn_ok);
        // Invokes the callback before dismissing, so the dialog is still showing while onConfirmed
        // runs; with a null callback the button only dismisses.
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirmed(v);
                }
                dialog.dismiss();
            }
        });
        View btn_neg = view.findViewById(R.id.btn_neg);

        btn_neg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirmed(v);
                }
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        FrameLayout.LayoutParams paramsbtn = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), DensityUtil.dp2px(460.0F));
        // Width is 85% of the display width, truncated; for example, 1080 px gives 918. Height is
        // a fixed 460 dp converted to pixels, while the other dialogs wrap their content.
        lLayout_bg.setLayoutParams(paramsbtn);
        // Shows only while the dialog is not already showing and the Activity is not finishing;
        // for a finishing Activity the dialog is built but never shown.
        if (!dialog.isShowing() && context != null && !context.isFinishing()) {
            dialog.show();
        }
        // Set after show. With cancelable false, neither the back key nor a touch outside closes
        // the dialog, so it is dismissed only by the two buttons.
        dialog.setCancelable(false);
    }


    /**
     * 用户选择使用协议
     */
    public static void showAgreementSelect(final Activity context, final AgreementCallback callback) {
        // Shows a short prompt whose two titles are tappable; tapping one calls onServiceClicked
        // or onPrivacyClicked and leaves the dialog open.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement_select, null);
        LinearLayout lLayout_bg = view.findViewById(R.id.lLayout_bg);
        TextView txt_msg = view.findViewById(R.id.txt_msg);
        // ClickMovementMethod routes taps on the message spans to their listeners, and the
        // transparent highlight color keeps a tapped span from showing a highlight background.
        txt_msg.setMovementMethod(ClickMovementMethod.getInstance());
        txt_msg.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // The message is appended in order: plain text, the service title, a joining word, the
        // privacy title, then closing text. Each colored title is passed a listener that calls the
        // matching callback method.
        Spannable.Builder builder = new Spannable.Builder(context);
        builder.append("查看并同意 ");
        // Both titles share this color, which is parsed once from a hex string.
        int selectColor = Color.parseColor("#FDB800");

        builder.append("《不止心动服务协议》", selectColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onServiceClicked();
                }
            }
        });
        builder.append("和");

        builder.append("《不止心动隐私政策》", selectColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onPrivacyClicked();
                }
            }
        });
        builder.append(" 就可以继续使用");
        txt_msg.setText(builder.build());

        View btn_ok = view.findViewById(R.id.btn_ok);
        // Same order as in showAgreement: the callback runs first, then the dialog is dismissed.
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirmed(v);
                }
                dialog.dismiss();
            }
        });
        View btn_neg = view.findViewById(R.id.btn_neg);

        btn_neg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirmed(v);
                }
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        FrameLayout.LayoutParams paramsbtn = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), -2);
        lLayout_bg.setLayoutParams(paramsbtn);
        if (!dialog.isShowing() && context != null && !context.isFinishing()) {
            dialog.show();
        }
        dialog.setCancelable(false);
    }


    /**
     * 再次确认用户使用协议
     */
    public static void showAgreementAgain(final Activity context, final AgreementCallback callback) {
        // Same structure as showAgreementSelect, but the message ends with a line break and a
        // second sentence, and the height still wraps the content.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement_again, null);
        LinearLayout lLayout_bg = view.findViewById(R.id.lLayout_bg);
        TextView txt_msg = view.findViewById(R.id.txt_msg);
        txt_msg.setMovementMethod(ClickMovementMethod.getInstance());
        txt_msg.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        Spannable.Builder builder = new Spannable.Builder(context);
        builder.append("在您使用不止心动app各项产品和服务前，请您务必同意");
        int selectColor = Color.parseColor("#FDB800");

        builder.append("《服务协议》", selectColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onServiceClicked();
                }
            }
        });
        builder.append("和");

        builder.append("《隐私条款》", selectColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onPrivacyClicked();
                }
            }
        });
        builder.append("，感谢您的信任！\n若您仍不同意，很遗憾我们将无法为您提供服务，感谢您的理解。");
        txt_msg.setText(builder.build());

        View btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirmed(v);
                }
                dialog.dismiss();
            }
        });
        View btn_neg = view.findViewById(R.id.btn_neg);

        btn_neg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirmed(v);
                }
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        FrameLayout.LayoutParams paramsbtn = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), -2);
        lLayout_bg.setLayoutParams(paramsbtn);
        if (!dialog.isShowing() && context != null && !context.isFinishing()) {
            dialog.show();
        }
        dialog.setCancelable(false);
    }


    /**
     *  账号注销
     */
    public static void showAccountDelete(final Activity context, String userName, String userId, String time, final ConfirmCallback callback) {
        // Shows that the account has applied for deletion and how many days remain to revoke it;
        // time is parsed as a count of seconds and turned into whole days below.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_account_delete, null);
        LinearLayout lLayout_bg = view.findViewById(R.id.lLayout_bg);

        TextView txt_msg = view.findViewById(R.id.txt_msg);
        txt_msg.setMovementMethod(ClickMovementMethod.getInstance());
        txt_msg.setHighlightColor(context.getResources().getColor(android.R.color.transparent));

        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        Spannable.Builder builder = new Spannable.Builder(context);
        builder.append("账号 ");

        // A time that fails to parse is logged and leaves expireTime at 0, which gives a count of
        // 0 days.
        long expireTime = 0l;
        try {
            expireTime = Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Partial days round up. For time "90000", 90000 / 86400 is 1 with a remainder of 3600, so
        // count is 2. An exact "172800" gives 2 with no remainder and stays 2.
        long days = expireTime % 86400L;
        long day = expireTime / 86400L;
        int count = (int) (days != 0L ? day + 1L : day);



        // The name and id appear as one colored run with no listener, so unlike the titles in the
        // prompts it only changes color.
        builder.append(userName + "(" + userId + ")", Color.parseColor("#FDB800"));
        builder.append(" 已申请注销，" + " 仅有" + count);
        builder.append("天可撤销申请，过期则自动注 " + "销账号");



        txt_msg.setText(builder.build());

        View btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirmed(v);
                }
                dialog.dismiss();
            }
        });
        View btn_neg = view.findViewById(R.id.btn_neg);

        btn_neg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirmed(v);
                }
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        FrameLayout.LayoutParams paramsbtn = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), -2);
        lLayout_bg.setLayoutParams(paramsbtn);
        if (!dialog.isShowing() && context != null && !context.isFinishing()) {
            dialog.show();
        }
        dialog.setCancelable(false);
    }



    /**
     * Receives the tapped button view; it is called just before the dialog is dismissed.
     */
    public interface ConfirmCallback {
        void onConfirmed(View v);
    }


    /**
     * Used by the two prompts with service and privacy titles. Those two methods fire without
     * dismissing the dialog, while onConfirmed fires just before dismissal.
     */
    public interface AgreementCallback {
        void onConfirmed(View v);

        //服务协议被点击
        void onServiceClicked();

        //隐私条款被点击
        void onPrivacyClicked();
    }
}
