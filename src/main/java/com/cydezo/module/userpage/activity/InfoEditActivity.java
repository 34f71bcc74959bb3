/*
 * Edits one profile text field in a single length-limited editor: nickname, intro or job, chosen
 * by the routed type extra. The edit is submitted when the toolbar finish action is chosen.
 * onCreate injects the routed extras, wires the editor, counter and rename-rule text, then calls
 * refreshNameCard, whose response fills freeStatus and cardCount. Those two fields decide which
 * confirmation dialog showNicknameChangeDialog opens, and confirming calls requestNicknameChange,
 * which updates the cached user and posts the new name on EventBus. Intro and job go through
 * ProfileEditor with this activity as the callback, so onSuccess or onFailure sets the result and
 * finishes.
 */
package com.cydezo.module.userpage.activity;

import com.cydezo.biz.core.base.activity.BindableToolbarActivity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.strategy.config.StrategyConfig;
import com.cydezo.biz.strategy.WebLinks;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.SimpleTextWatcher;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.databinding.ModuleUserpageActivityInfoEditBinding;
import com.cydezo.module.userpage.model.UserPageModel;
import com.cydezo.module.userpage.http.ProfileEditor;
import com.cydezo.module.userpage.http.SimpleCallback;
import com.cydezo.module.userpage.model2.NameCardBean;

import app.user.cache.UserInfoCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import javax.annotation.Nonnull;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.migration.ApiMigrater;

@Route(path = "/userpage/info/edit")
public class InfoEditActivity extends BindableToolbarActivity<ModuleUserpageActivityInfoEditBinding> implements SimpleCallback<GeneralResponse<Object>> {

    /**
     * Values for type. TYPE_UNSET remains when no type extra is passed, and then the finish action
     * matches no submit branch and is only consumed.
     */
    public static final int TYPE_UNSET = -1;
    public static final int TYPE_NICKNAME = 0;
    public static final int TYPE_INTRO = 1;
    public static final int TYPE_JOB = 2;
    private static final String TAG = InfoEditActivity.class.getSimpleName();

    /**
     * Not private, because the generated injector assigns these fields directly during
     * ARouter.inject in onCreate.
     */
    @Autowired(name = "InfoEditActivity:type")
    int type = TYPE_UNSET;

    @Autowired(name = "InfoEditActivity:title")
    String title = "";

    /**
     * The same limit feeds both the LengthFilter and the counter text, so the counter's right-hand
     * number always equals the enforced maximum.
     */
    @Autowired(name = "InfoEditActivity:length")
    int length = 50;

    @Autowired(name = "InfoEditActivity:text")
    String text;

    private boolean hasChanges = false;

    /**
     * Compared with the diamond balance in submitNickname; with the initial 0, that check passes
     * for any non-negative balance.
     */
    private int price = 0;
    /**
     * Both stay -1 until refreshNameCard's response arrives. While freeStatus is -1, or it is 1
     * with cardCount still -1, no branch of showNicknameChangeDialog matches and no dialog
     * appears.
     */
    private int freeStatus = -1;
    private int cardCount = -1;

    /**
     * Read once at the end of onCreate, so it returns whatever title the injector set, which is
     * null when the caller passed none.
     */
    protected String getTitleText() {
        return title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_userpage_activity_info_edit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any setup below, because the filter, counter, initial text and title all
        // read the injected fields.
        ARouter.getInstance().inject(this);
        // Paired with unregister in onDestroy; EventBus requires at least one @Subscribe method,
        // which onMessageEvent provides.
        EventBus.getDefault().register(this);
        // 清空编辑框内容
        binding.clear.setOnClickListener(v -> binding.editor.setText(""));
        // 添加长度过滤器
        binding.editor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        // 设置文字数目提示
        binding.editor.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // With the default limit and 12 typed characters, this shows 12/50; the
                // LengthFilter keeps the left number at or below length.
                binding.countHint.setText(s.length() + "/" + length);
            }
        });

        // Runs after the watcher is attached, so afterTextChanged fires for the initial text and
        // the counter starts with its real length.
        binding.editor.setText(text);

        // Handler for the purchase link in the rules text. Logged-out users are sent to the login
        // route instead of the mall page.
        ClickableSpan cs = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Removes the highlight that LinkMovementMethod draws behind a tapped span.
                clearLinkHighlight(widget);
                if (!UserInfoCache.isLoggedIn()) {
                    RoutePaths.navigate("/login/phone/on");
                    return;
                }

                // Opens the shared web view on the item-mall URL, with the stored session appended
                // as sid by parseUrlWithSID.
                ARouter.getInstance().build("/h5/common/webview")
                        .withString("title", "心动商城")
                        .withString("web", parseUrlWithSID(WebLinks.H5Urls.ITEM_MALL_URL, UserInfoCache.getStoredSession()))
                        .withBoolean("shareable", false)
                        .withBoolean("shareable", false)
                        .navigation();
            }

            // Left empty so the default link colour and underline are not applied; the separate
            // colour and underline spans decide how the link looks.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };

        // The purchase link is shown only when the item-mall switch is on. Otherwise the tip
        // layout is hidden with INVISIBLE, which keeps its space in the layout.
        if (StrategyConfig.getInstance().itemMall) {
            binding.tipLl.setVisibility(View.VISIBLE);
            // Offsets are char indices. 20–23 covers the three characters of the card name after
            // 需, and 36–42 runs from 立 to the end of this 42-character string, so the link, colour
            // and underline cover the whole trailing purchase text.
            SpannableString sp = new SpannableString("1、每人拥有一次免费机会，往后每次改名需改名卡，改名卡可在道具商城购买。立即购买>>");
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#fdb800")), 20, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#0076FF")), 36, 42, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(cs, 36, 42, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new UnderlineSpan(), 36, 42, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.rulesTv.setText(sp);
            // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
            binding.rulesTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            binding.tipLl.setVisibility(View.INVISIBLE);
            // The sentence ends right after the card name, so only the 20–23 colour span applies
            // and there is no link.
            SpannableString sp = new SpannableString("1、每人拥有一次免费机会，往后每次改名需改名卡。");
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#fdb800")), 20, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.rulesTv.setText(sp);
        }

        setTitle(getTitleText());
        // Asynchronous: until it answers, freeStatus and cardCount keep -1, so a quick finish tap
        // on a nickname does nothing.
        refreshNameCard();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.module_userpage_menu_edit, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the finish action is handled here. Each type goes to its own submit path, and those
        // methods throw IllegalStateException if reached with a different type.
        if (item.getItemId() == R.id.action_finish) {
            if (type == TYPE_NICKNAME) {
                showNicknameChangeDialog();
            } else if (TYPE_INTRO == type) {
                submitIntro();
            } else if (TYPE_JOB == type) {
                submitJob();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showConfirmDialog() {
        if (price > 0) {
            AwesomeDialog.confirm(this).setTitle(getString(R.string.modify_nickname))
                    .setMessage(getString(R.string.modify_nickname_confirm, price))
                    .setAllButtonListeners((dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            submitNickname();
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            finish();
                        }
                    }).build().show();
        } else {
            AwesomeDialog.confirm(this).setMessage("确认修改昵称?")
                    .setPositiveButton("修改", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitNickname();
                        }
                    })
                    .build().show();
        }
    }

    private void submitNickname() {
        if (UserInfoCache.getDiamond() < price) {
            RoutePaths.navigate("/money/my/money");
            return;
        }
        ProfileEditor.updateNickname(this, binding.editor.getText().toString(), price, Pair.create("", getString(R.string.modify_nickname_fail)), null, this);
    }

    /**
     * Each of these compares the raw, untrimmed editor text with the cached current user's field;
     * equal text means there is nothing to send, and the caller just finishes.
     */
    private boolean isIntroChanged() {
        return !binding.editor.getText().toString().equals(UserInfoCache.getCurrentUser().description);
    }

    private boolean isJobChanged() {
        return !binding.editor.getText().toString().equals(UserInfoCache.getCurrentUser().profession);
    }

    private boolean isNicknameChanged() {
        return !binding.editor.getText().toString().equals(UserInfoCache.getCurrentUser().nickname);
    }

    /**
     * Trims first, so a nickname made only of spaces counts as empty.
     */
    private boolean isInputEmpty() {
        return TextUtils.isEmpty(binding.editor.getText().toString().trim());
    }

    /**
     * Unchanged text closes the page without a request. Otherwise ProfileEditor sends the text
     * with price 0 and the intro failure message, and reports back through onSuccess or onFailure.
     */
    private void submitIntro() {
        if (TYPE_INTRO != type) {
            throw new IllegalStateException(TAG + ", [modifyIntro], TYPE_INTRO != type ...");
        }
        if (!isIntroChanged()) {
            finish();
        } else {
            ProfileEditor.updateDescription(this, binding.editor.getText().toString(), 0, Pair.create("", getString(R.string.modify_intro_fail)), null, this);
        }
    }

    /**
     * Same flow as submitIntro, but compared against and sent as the profession field.
     */
    private void submitJob() {
        if (TYPE_JOB != type) {
            throw new IllegalStateException(TAG + ", [modifyJob], TYPE_JOB != type ...");
        }
        if (!isJobChanged()) {
            finish();
        } else {
            ProfileEditor.updateProfession(InfoEditActivity.this, binding.editor.getText().toString(), 0, Pair.create("", getString(R.string.modify_job_fail)), null, InfoEditActivity.this);
        }
    }

    /**
     * Checks run in order: an unchanged name finishes at once, a blank name only shows a toast,
     * and only then does the card state pick a dialog. For example, freeStatus 1 with cardCount 3
     * gives the card-consuming confirmation. freeStatus 1 with cardCount 0 gives the mall prompt
     * when the mall switch is on, and a toast otherwise.
     */
    private void showNicknameChangeDialog() {
        if (type != TYPE_NICKNAME) {
            throw new IllegalStateException(TAG + ", [TYPE_NICKNAME], TYPE_NICKNAME != type ...");
        }
        if (!isNicknameChanged()) {
            finish();
            return;
        }

        if (isInputEmpty()) {
            ToastUtils.showNormal(this, R.string.modify_nickname_null_tip);
            return;
        }

        // The free rename is still available: confirming sends the request, while cancelling only
        // dismisses and leaves the activity open for more edits.
        if (freeStatus == 0) {
            AwesomeDialog.alert(this)
                    .setLayout(R.layout.dialog_close_session_tip)
                    .setGravity(Gravity.CENTER)
                    .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, Gravity.CENTER))
                    .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("本次修改免费，下次修改需\n消耗改名卡，确认修改？", "#999999", 16, Gravity.CENTER))
                    .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER))
                    .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("确认", "#FFC600", 18, Gravity.CENTER))
                    .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .setClickListener(R.id.tv_sure, (dialog, which) -> {
                        // The request is sent before the dismiss; its result arrives later on the
                        // main thread inside requestNicknameChange.
                        requestNicknameChange();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show(getSupportFragmentManager(), "");
        } else if (freeStatus == 1 && cardCount > 0) {
            // The free rename is used but cards remain: same layout as the free case, with a
            // message that one card will be consumed.
            AwesomeDialog.alert(this)
                    .setLayout(R.layout.dialog_close_session_tip)
                    .setGravity(Gravity.CENTER)
                    .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, Gravity.CENTER))
                    .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("本次修改将消耗一张改名卡，\n确认修改？", "#999999", 16, Gravity.CENTER))
                    .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER))
                    .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("确认", "#FFC600", 18, Gravity.CENTER))
                    .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .setClickListener(R.id.tv_sure, (dialog, which) -> {
                        requestNicknameChange();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show(getSupportFragmentManager(), "");
        } else if (freeStatus == 1 && cardCount == 0) {
            // No cards left: instead of renaming, offer the mall if the mall switch is on.
            if (StrategyConfig.getInstance().itemMall) {
                AwesomeDialog.alert(this)
                        .setLayout(R.layout.dialog_close_session_tip)
                        .setGravity(Gravity.CENTER)
                        .setTextStyle(R.id.tv_title, new AwesomeDialog.TextStyle("提示", "#333333", 18, Gravity.CENTER))
                        .setTextStyle(R.id.tv_message, new AwesomeDialog.TextStyle("您的背包暂无改名卡，无法修改\n昵称，请至心动商城购买", "#999999", 16, Gravity.CENTER))
                        .setTextStyle(R.id.tv_cancle, new AwesomeDialog.TextStyle("取消", "#999999", 18, Gravity.CENTER))
                        .setTextStyle(R.id.tv_sure, new AwesomeDialog.TextStyle("去商城", "#FFC600", 18, Gravity.CENTER))
                        .setClickListener(R.id.tv_cancle, (dialog, which) -> {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        })
                        .setClickListener(R.id.tv_sure, (dialog, which) -> {
                            // Dismisses first, so the dialog is gone whichever route follows,
                            // login or the mall.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (!UserInfoCache.isLoggedIn()) {
                                RoutePaths.navigate("/login/phone/on");
                                return;
                            }
                            ARouter.getInstance().build("/h5/common/webview")
                                    .withString("title", "心动商城")
                                    .withString("web", parseUrlWithSID(WebLinks.H5Urls.ITEM_MALL_URL, UserInfoCache.getStoredSession()))
                                    .withBoolean("shareable", false)
                                    .withBoolean("shareable", false)
                                    .navigation();

                        })
                        .create()
                        .show(getSupportFragmentManager(), "");
            } else {
                // With the mall switch off there is nowhere to buy a card, so only a toast is
                // shown.
                ToastUtils.showNormal("暂时无法修改，请稍后再试");
            }
        }
    }

    /**
     * Sends the editor text directly to the rename endpoint rather than through ProfileEditor, so
     * onSuccess and onFailure are not called and the page stays open after a rename. The body is
     * parsed as JSON by hand: code 0 means success, and any other code shows the server's error
     * text.
     */
    private void requestNicknameChange() {
        new ApiMigrater(this)
                .retain(ApiFactory.create(ApiServiceSY.class)
                        .modifyNickname(binding.editor.getText().toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseBody>() {
                            @Override
                            public void accept(ResponseBody responseBody) throws Exception {
                                try {
                                    String result = responseBody.string();
                                    JSONObject obj = new JSONObject(result);
                                    if (obj.optInt("code") == 0) {
                                        ToastUtils.showNormal("修改成功");
                                        // Card info is fetched again so the tips show the new free
                                        // status and remaining card count.
                                        refreshNameCard();
                                        // Updates the cached user, so isNicknameChanged now sees
                                        // the new name and a second finish tap without edits
                                        // simply closes the page.
                                        UserInfoCache.getCurrentUser().nickname = binding.editor.getText().toString();
                                        // Posted on the default EventBus for any subscriber of
                                        // UserPageModel, carrying the new name as label.
                                        UserPageModel model = new UserPageModel();
                                        model.enabled = true;
                                        model.label = binding.editor.getText().toString();
                                        EventBus.getDefault().post(model);
                                    } else {
                                        // optString returns an empty string when the key is
                                        // missing, which leads to the generic data-error toast
                                        // below.
                                        String error = obj.optString("error");
                                        if (!error.isEmpty()) {
                                            ToastUtils.showNormal(error);
                                        } else {
                                            ToastUtils.showNormal("数据异常");
                                        }
                                    }
                                } catch (Exception e) {
                                    // Failures while reading or parsing the body, including a
                                    // non-JSON body, end here as a parse-error toast instead of
                                    // reaching the error consumer.
                                    ToastUtils.showNormal("数据解析异常");
                                }
                            }
                        }, throwable -> ErrorHandler.showErrorResource(throwable, R.string.error_occurred)));
    }

    /**
     * A null web gives an empty string. Otherwise sid is appended after any existing query
     * parameters and encoded by Uri.Builder, so a URL ending in ?a=1 gains &sid= followed by the
     * session.
     */
    public static String parseUrlWithSID(String web, String sid) {
        if (web == null) {
            return "";
        }

        Uri.Builder builder = Uri.parse(web).buildUpon();
        builder.appendQueryParameter("sid", sid);
        return builder.build().toString();
    }

    /**
     * Fetches the rename-card state and keeps is_used_free in freeStatus and num in cardCount for
     * showNicknameChangeDialog. A failed request hits the empty error consumer, which leaves both
     * fields and the tip texts as they were.
     */
    public void refreshNameCard() {
        new ApiMigrater(this)
                .retain(ApiFactory.create(ApiServiceSY.class)
                        .getRenameCardInfo()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<GeneralResponse<NameCardBean>>() {
                            @Override
                            public void accept(GeneralResponse<NameCardBean> renameCardBeanGeneralResponse) throws Exception {
                                if (renameCardBeanGeneralResponse != null) {
                                    freeStatus = renameCardBeanGeneralResponse.data.is_used_free;
                                    cardCount = renameCardBeanGeneralResponse.data.num;
                                    // freeStatus 0 shows the free tip and clears the count. 1
                                    // shows the card tip and a count such as 剩余2张改名卡 for num 2.
                                    // Any other value leaves both texts unchanged.
                                    if (freeStatus == 0) {
                                        binding.tipsTv.setText("*本次修改昵称免费");
                                        binding.renameTv.setText("");
                                    } else if (freeStatus == 1) {
                                        binding.tipsTv.setText("*本次需消耗一张改名卡");
                                        binding.renameTv.setText("剩余" + cardCount + "张改名卡");
                                    }
                                } else {
                                    binding.tipsTv.setText("");
                                    binding.renameTv.setText("");
                                }
                            }
                        }, throwable -> {
                        }));
    }

    @Override
    protected void onPause() {
        // The leave event is reported before super.onPause and the view event after
        // super.onResume. Both use the same tracking id and differ only in the eventType set by
        // the static builders below.
        DogCat.getInstance().trackById(3328, InfoEditActivity::leavePageEvent);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DogCat.getInstance().trackById(3328, InfoEditActivity::viewPageEvent);
    }

    private void clearLinkHighlight(View widget) {
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    // [[ 实体埋点上报
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    /**
     * Used as a method reference by trackById; it fills in the supplied LogEventModel and returns
     * the same object.
     */
    static LogEventModel leavePageEvent(LogEventModel event) {
        event.category = "page";
        event.eventType = "leave";
        return event;
    }

    static LogEventModel viewPageEvent(LogEventModel event) {
        event.category = "page";
        event.eventType = "view";
        return event;
    }
    // ]] 实体埋点上报

    @Override
    public void onFailure(@Nullable Throwable e) {
        // ProfileEditor failure path for intro and job. Result code 1 (RESULT_FIRST_USER) instead
        // of RESULT_OK lets the launching screen tell failure apart from success.
        setResult(1);
        finish();
    }

    @Override
    public void onSuccess(@Nonnull GeneralResponse<Object> response) {
        // ProfileEditor success path for intro and job: reports RESULT_OK and closes the page.
        setResult(RESULT_OK);
        finish();
    }
}
