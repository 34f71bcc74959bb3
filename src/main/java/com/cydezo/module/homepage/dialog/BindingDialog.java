/*
 * Shows a dialog built from a server-pushed DialogNotify, with its title, content and a list of
 * buttons bound to the layout. The buttons are converted into DialogButtonModel objects and handed
 * to the data binding. handleButton and handleButtonBinding each dismiss the dialog first and
 * build a URL from the button link plus the notification's parameter entries. Action 1 sends a GET
 * request to that URL, and action 2 opens it through the browser service. handleButtonBinding also
 * shows a success or failure toast.
 */
package com.cydezo.module.homepage.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.core.base.dialog.BaseDialog;
import com.cydezo.biz.core.url.UrlUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.homepage.ApiServiceSY;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.databinding.IncludeDialogLiangBindingBinding;
import com.sh.sc.session.model.DialogButtonModel;
import com.sh.sc.session.model.DialogConfig;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.proto.gateway.DialogButton;
import la.shanggou.live.proto.gateway.DialogNotify;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.alibaba.android.arouter.launcher.ARouter;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.impl.rx.ResponseSubscriber;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.arch.BaseViewModel;

public class BindingDialog extends BaseDialog<IncludeDialogLiangBindingBinding> {

    /**
     * Kept after binding because buildUrl appends its paramEntries whenever a button is handled
     * later.
     */
    private DialogNotify notify;

    private BindingDialog(Context context, int theme, DialogNotify notify) {
        super(context, theme);
        this.notify = notify;
        // Uses binding right after super(context, theme), so it relies on the base constructor
        // having created the binding.
        bindNotify(notify);
    }

    private BindingDialog(Context context, DialogNotify notify) {
        this(context, R.style.GuideDialog, notify);
    }

    /**
     * Single public entry point; it always uses the GuideDialog theme.
     */
    public static void show(Context context, DialogNotify notify) {
        new BindingDialog(context, notify).show();
    }

    private void bindNotify(DialogNotify notify) {
        binding.setDialogConfig(new DialogConfig(notify.type, notify.title, notify.content));
        binding.setButtons(convertButtons(notify.buttons));
        // An empty or null title or content hides its view instead of leaving a blank gap.
        binding.titleView.setVisibility(TextUtils.isEmpty(notify.title) ? View.GONE : View.VISIBLE);
        binding.contentView.setVisibility(TextUtils.isEmpty(notify.content) ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns an empty list, never null, when the incoming list is null or empty, so the binding
     * always gets a list.
     */
    private List<DialogButtonModel> convertButtons(List<DialogButton> dialogButtons) {
        List<DialogButtonModel> buttons = new ArrayList<>();
        if (dialogButtons != null && dialogButtons.size() > 0) {
            for (DialogButton button : dialogButtons) {
                buttons.add(new DialogButtonModel(button.button, button.url, toActionType(button.action)));
            }
        }
        return buttons;
    }

    private int toActionType(Integer actionType) {
        // A button with no action becomes action 1, so by default it sends a request rather than
        // opening a page.
        return actionType == null ? 1 : actionType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_dialog_liang_binding;
    }

    @Override
    protected void onDialogDismiss() {
        super.onDialogDismiss();
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show() because it acts on the dialog field of the base class.
        dialog.setCanceledOnTouchOutside(false);
    }

    private String buildUrl(String url) {
        if(url.startsWith("http")) {
            return url + UrlUtils.toQueryString(notify.paramEntries);
        } else {
            return "http://"+url + UrlUtils.toQueryString(notify.paramEntries);
        }
    }

    /**
     * 可根据不同的action 做不同的操作
     */
    public void handleButton(DialogButtonModel model) {
        prepare(model);
        String url = buildUrl(model.url);
        // Any action other than 1 or 2 only dismisses the dialog.
        switch(model.action) {
            case 1:
                // The response goes to a ResponseSubscriber tied to the activity's view model, so
                // getContext() must be a FragmentActivity or the cast throws.
                ApiFactory.create(ApiServiceSY.class).getByUrl(url)
                        .subscribe(new ResponseSubscriber(BaseViewModel.get((FragmentActivity) getContext())));
                break;
            case 2:
                // The browser service is looked up by its route path at click time.
                BrowserService browserService = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
                browserService.openUrl(context, url);
                break;
        }
    }

    /**
     * Same flow as handleButton, but a request action reports its outcome to the user.
     */
    public void handleButtonBinding(DialogButtonModel model) {
        prepare(model);
        String url = buildUrl(model.url);
        switch(model.action) {
            case 1:
                ApiFactory.create(ApiServiceSY.class).getByUrl(url)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<GeneralResponse>(BaseViewModel.get((FragmentActivity) getContext())) {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse generalResponse) {
                        ToastUtils.showNormal(R.string.binding_success);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.showNormal(R.string.binding_fail);
                    }
                });
                break;
            case 2:
                BrowserService browserService = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
                browserService.openUrl(context, url);
                break;
        }
    }

    private void prepare(DialogButtonModel model) {
        dismissDialog();
        if (binding != null && model == null) {
            return;
        }
    }
}
