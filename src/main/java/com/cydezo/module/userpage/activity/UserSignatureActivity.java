/*
 * Single-field editor for the current user's nickname, introduction or job, chosen by the routed
 * type extra. onCreate injects the extras, caps the editor at length characters and keeps a count
 * hint in step; the finish menu item dispatches by type. Intro and job go straight to
 * ProfileEditor. A nickname is first URL-decoded and checked with checkNickname, then confirmed in
 * a dialog and submitted with nickCost. Unchanged text just finishes, and ProfileEditor reports
 * back through this activity's onSuccess and onFailure, which set a result code and finish.
 */
package com.cydezo.module.userpage.activity;

import com.cydezo.biz.core.base.activity.BindableToolbarActivity;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.SimpleTextWatcher;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.databinding.ModuleUserpageActivitySignatureinfoEditBinding;
import com.cydezo.module.userpage.http.ProfileEditor;
import com.cydezo.module.userpage.http.SimpleCallback;
import com.cydezo.module.userpage.model2.ModifyNickConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.URLDecoder;
import java.util.List;

import javax.annotation.Nonnull;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

import app.user.cache.UserInfoCache;

/**
 * Opened through ARouter at this path; the fields below are filled by name from the launching
 * intent's extras.
 */
@Route(path = "/userpage/info/signature/edit")
public class UserSignatureActivity extends BindableToolbarActivity<ModuleUserpageActivitySignatureinfoEditBinding> implements SimpleCallback<GeneralResponse<Object>> {

    /**
     * Selects which profile field is edited and submitted; TYPE_UNSET or any other value makes the
     * finish item do nothing beyond consuming the tap.
     */
    @Autowired(name = "InfoEditActivity:type")
    int type = TYPE_UNSET;

    @Autowired(name = "InfoEditActivity:title")
    String title = "";

    /**
     * Initial editor text; null when the extra is absent, which setText shows as an empty field.
     */
    @Autowired(name = "InfoEditActivity:text")
    String text;

    /**
     * Maximum input length, enforced by an InputFilter and shown as the hint's denominator, e.g.
     * 12 characters typed gives "12/50".
     */
    @Autowired(name = "InfoEditActivity:length")
    int length = 50;

    public static final int TYPE_UNSET = -1;

    public static final int TYPE_NICKNAME = 0;

    public static final int TYPE_INTRO = 1;

    public static final int TYPE_JOB = 2;

    private static final String TAG = UserSignatureActivity.class.getSimpleName();

    /**
     * Written only by loadNickConfig: true after the nickname config loaded, false after a
     * failure.
     */
    private boolean nickFetched = false;

    /**
     * Cost of a nickname change, compared against the diamond balance. It stays 0 until
     * loadNickConfig succeeds, and at 0 showNickConfirmDialog uses the plain confirmation.
     */
    private int nickCost = 0;

    /**
     * Supplies the toolbar title in onCreate; subclasses can override it to replace the routed
     * title.
     */
    protected String getEditTitle() {
        return title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_userpage_activity_signatureinfo_edit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before length and text are read below, otherwise the filter and
        // initial text would use field defaults instead of the routed values.
        ARouter.getInstance().inject(this);

        binding.clearButton.setOnClickListener(v -> binding.editor.setText(""));

        // LengthFilter truncates typed or pasted input that would exceed length characters.
        binding.editor.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(length)
        });
        binding.editor.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed on every edit from the current text length, so deletions and pastes
                // both update the count.
                binding.countHint.setText(s.length() + "/" + length);
            }
        });
        // The watcher is already registered, so this initial text also updates the count hint.
        binding.editor.setText(text);
        setTitle(getEditTitle());

        // Tips stay hidden until showTips adds at least one non-empty tip.
        binding.tips.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // 菜单资源
        getMenuInflater().inflate(R.menu.module_userpage_menu_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the finish item even when type matches none of the three, so the tap is
        // consumed without leaving the screen.
        if (item.getItemId() == R.id.action_finish) {
            if (TYPE_NICKNAME == type) {
                submitNickname();
            } else if (TYPE_INTRO == type) {
                modifyIntro();
            } else if (TYPE_JOB == type) {
                modifyJob();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the nickname config on the main thread; success records the cost and appends tip
     * views, failure only clears nickFetched and leaves nickCost unchanged.
     */
    private void loadNickConfig() {
        ApiFactory.create(ApiServiceSY.class)
                .getModifyNickConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<ModifyNickConfig>>(BaseViewModel.get(this)) {
                    @Override
                    public void onFail(Throwable t) {
                        nickFetched = false;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<ModifyNickConfig> config) {
                        nickFetched = true;
                        nickCost = config.data.cost;
                        showTips(config.data.tips);
                    }
                });
    }

    private boolean isNicknameChanged(){
        // Exact, case-sensitive comparison of the raw editor text with the cached profile value,
        // with no trimming, so adding a trailing space counts as a change.
        return !binding.editor.getText().toString().equals(UserInfoCache.getCurrentUser().nickname);
    }

    private boolean isIntroChanged(){
        return !binding.editor.getText().toString().equals(UserInfoCache.getCurrentUser().description);
    }

    private boolean isJobChanged(){
        return !binding.editor.getText().toString().equals(UserInfoCache.getCurrentUser().profession);
    }

    /**
     * Whitespace-only input counts as empty because the text is trimmed before the check.
     */
    private boolean isTextEmpty(){
        return TextUtils.isEmpty(binding.editor.getText().toString().trim());
    }

    private void submitNickname() {
        // Each submit method checks the type, so calling it for the wrong field throws instead of
        // sending the text as another field.
        if (TYPE_NICKNAME != type) {
            throw new IllegalStateException(TAG + ", [TYPE_NICKNAME], TYPE_NICKNAME != type ...");
        }
        // An unchanged nickname finishes before the empty check, so an empty editor only warns
        // when it differs from the cached nickname.
        if(!isNicknameChanged()){
            finish();
            return;
        }
        if(isTextEmpty()){
            ToastUtils.showNormal(this,R.string.modify_nickname_null_tip);
            return;
        }
        String temp = "";
        // URL-decoding turns input like "a%20b" or "a+b" into "a b"; if decoding throws, temp
        // stays empty and an empty nick is sent for checking.
        try {
            temp = URLDecoder.decode(binding.editor.getText().toString(), "UTF-8");
        } catch (Exception ex){
            //ignore
        }
        String nickName = temp;
        // The nick is wrapped as a JSON body by QueryBuilder rather than sent as a plain string.
        String mParam = new QueryBuilder().addParam("nick", nickName).toJson();
        new ApiMigrater(this).addDisposable(ApiFactory.create(ApiServiceSY.class)
                .checkNickname(mParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    try {
                        //得到返回的内容，没有onSuccess
                        String ret = responseBody.string();
                        JSONObject jsonObject = new JSONObject(ret);
                        // Any code other than 200 is a rejection. The error field must parse as a
                        // JSON object whose nick value parses as an array; e.g. {"nick":["too
                        // long"]} toasts the raw error and then "too long".
                        if(jsonObject.optInt("code") != 200){
                            String error =  jsonObject.optString("error");
                            ToastUtils.showNormal(error);
                            if(!error.isEmpty()) {
                                JSONObject errorJson=new JSONObject(error);
                                JSONArray errorArray =new JSONArray(errorJson.getString("nick"));
                                String result=errorArray.getString(0);
                                ToastUtils.showNormal(result);
                            }else{
                                ToastUtils.showNormal("数据异常");
                            }

                        }else{
                           // Only a 200 reply reaches the confirmation dialog; the change itself
                           // is sent later by modifyNickname.
                           showNickConfirmDialog();

                        }

                    } catch (Exception e) {
                        // Non-JSON bodies, a missing nick key or an empty nick array all end here.
                        ToastUtils.showNormal("数据解析异常");
                    }
                }, throwable -> ErrorHandler.showErrorResource(throwable, R.string.error_occurred)));

    }

    private void modifyNickname() {
        // A cached diamond balance below nickCost sends the user to the /money/my/money route
        // instead of submitting; with nickCost 0, any non-negative balance proceeds.
        if (UserInfoCache.getDiamond() < nickCost) {
            RoutePaths.navigate("/money/my/money");
        } else {
            // Passes nickCost and a failure message, and this activity as the last argument so the
            // result comes back through onSuccess or onFailure.
            ProfileEditor.updateNickname(this, binding.editor.getText().toString(), nickCost, Pair.create("", getString(R.string.modify_nickname_fail)), null, this);
        }
    }

    private void modifyIntro() {
        if (TYPE_INTRO != type) {
            throw new IllegalStateException(TAG + ", [modifyIntro], TYPE_INTRO != type ...");
        }
        if(!isIntroChanged()){
            finish();
            return;
        }
        // Intro changes are sent with cost 0 and their own failure message; the result returns
        // through this activity's callbacks.
        ProfileEditor.updateDescription(this, binding.editor.getText().toString(), 0, Pair.create("", getString(R.string.modify_intro_fail)), null, this);
    }

    private void modifyJob() {
        if (TYPE_JOB != type) {
            throw new IllegalStateException(TAG + ", [modifyJob], TYPE_JOB != type ...");
        }

        if(!isJobChanged()){
            finish();
            return;
        }
        // Job changes likewise use cost 0, and the empty-text check applies only to nicknames.
        ProfileEditor.updateProfession(this, binding.editor.getText().toString(), 0, Pair.create("", getString(R.string.modify_job_fail)), null, this);
    }

    /**
     * Adds one TextView per non-empty tip and shows the container only if at least one was added;
     * a second call appends to the earlier views without removing them.
     */
    private void showTips(@Nonnull List<String> tips) {
        boolean visible = false;
        for (String tip : tips) {
            if (!TextUtils.isEmpty(tip)) {
                visible = true;
                binding.tips.addView(createTipView(tip));
            }
        }
        binding.tips.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private TextView createTipView(String tip) {
        TextView tv = new TextView(this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each tip spans the
        // container and wraps its text.
        tv.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        // 18dp horizontal padding, converted to pixels for the current screen density.
        int padding = DensityUtil.dp2px(18);
        tv.setPadding(padding, 0, padding, 0);
        tv.setTextSize(12);
        tv.setTextColor(getResources().getColor(R.color.edit_profile_notice));
        tv.setText(tip);
        return tv;
    }

    @Override
    public void onSuccess(@Nonnull GeneralResponse<Object> data) {
        // Success and failure both close the screen; only the result code seen by the caller
        // differs, RESULT_OK versus RESULT_FIRST_USER.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFailure(@Nullable Throwable t) {
        setResult(Activity.RESULT_FIRST_USER);
        finish();
    }

    private void showNickConfirmDialog(){
        // A positive cost shows a titled dialog that quotes the price, where confirm submits and
        // cancel finishes; at zero cost a bare dialog only wires its positive button to submit.
        if(nickCost > 0){
            AwesomeDialog.confirm(UserSignatureActivity.this)
                    .setTitle(getString(R.string.modify_nickname))
                    .setMessage(getString(R.string.modify_nickname_confirm, nickCost))
                    .setAllButtonListeners((dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            modifyNickname();
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            finish();
                        }
                    })
                    .build()
                    .show();
        } else {
            AwesomeDialog.confirm(UserSignatureActivity.this)
                    .setMessage("确认修改昵称?")
                    .setPositiveButton("修改", (dialog, which) -> modifyNickname())
                    .build()
                    .show();
        }
    }

    @Override
    protected void onPause() {
        // Both lifecycle hooks report id 3328, and the track object passed in is the only
        // difference between them.
        DogCat.getInstance().trackById(3328, UserSignatureSecondTrack.INSTANCE);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DogCat.getInstance().trackById(3328, UserSignatureTrack.INSTANCE);
    }

    /**
     * Stamps page/view onto the caller's model and returns the same instance, as the event
     * singletons expect.
     */
    static LogEventModel buildViewParams(LogEventModel model) {
        model.type = "page";
        model.action = "view";
        return model;
    }

    /**
     * Same as buildViewParams, but with action "leave".
     */
    static LogEventModel buildLeaveParams(LogEventModel model) {
        model.type = "page";
        model.action = "leave";
        return model;
    }
}
