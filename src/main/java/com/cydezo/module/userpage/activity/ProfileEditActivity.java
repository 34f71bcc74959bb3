/*
 * Runs the screen where the logged-in user edits their profile: nickname, avatar, gender, birth
 * date, relationship status, hometown, signature, job, mobile binding and a voice clip.
 * initToolbar must run first, because it creates the camera and crop files, registers for EventBus
 * and fills the views from the cached user. Text fields are edited in other screens started for a
 * result, and onActivityResult then re-reads UserInfoCache. Picker choices go through
 * ProfileEditor, and setTextOnUi writes the result back. Avatar and voice both follow the same
 * chain: upload token, file upload, then the returned URL is sent to the profile API.
 */
package com.cydezo.module.userpage.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BindableToolbarActivity;
import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.biz.strategy.upload.AvatarUploader;
import com.cydezo.lib.image.ImageLoader3;
import com.cydezo.lib.util.FileUtil2;
import com.cydezo.lib.util.PhotoUtil;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil.Logger;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.StringUtil2;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.picker.AddressPicker;
import com.cydezo.lib.widget.picker.DatePicker;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.databinding.ModuleUserpageActivityProfileEditBinding;
import com.cydezo.module.userpage.http.ProfileEditor;
import com.cydezo.module.userpage.http.SimpleCallback;
import com.cydezo.module.userpage.model.UserPageModel;
import com.cydezo.module.userpage.util.EmotionTextProvider;
import com.sh.sc.friend.ui.fragment.RecordAudioDialogFragment;
import com.sh.sc.session.model.UploadWSTokenData;

import app.user.cache.UserInfoCache;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import javax.annotation.Nonnull;

import la.shanggou.live.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.rx.ApiCallback;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

/**
 * ARouter resolves this path to the activity, so other screens can open it by path.
 */
@Route(path = "/userpage/profile/edit")
public class ProfileEditActivity extends BindableToolbarActivity<ModuleUserpageActivityProfileEditBinding> {
    /**
     * Request codes for the editor screens started with navigation(this, code); onActivityResult
     * tells the results apart by these values, so each code must stay unique.
     */
    private static final int REQUEST_DESC = 1;
    private static final int REQUEST_JOB = 2;
    private static final int REQUEST_ACCOUNT = 3;
    private static final int REQUEST_NICKNAME = 4;
    /**
     * Request codes for the image chain: album pick, camera capture and crop. They share the same
     * onActivityResult switch as the editor codes, so they must not overlap them.
     */
    private static final int REQUEST_PICK_GALLERY = 3001;
    private static final int REQUEST_CAMERA = 3002;
    private static final int REQUEST_CROP = 3003;
    private static final String USER_KEY = "ProfileEditActivity:user";
    /**
     * Snapshot of the cached user taken when the activity is constructed; refreshProfileViews and
     * the route extras read it, while the change methods re-read UserInfoCache.getCurrentUser()
     * for current values.
     */
    private final User user = UserInfoCache.getCurrentUser();
    /**
     * cached provinces
     */
    Observable<ArrayList<AddressPicker.Province>> provinces = Observable.just(loadProvinces()).observeOn(Schedulers.io()).cache();
    /**
     * The camera writes its picture to this file; it stays null until initToolbar assigns it, so
     * REQUEST_CAMERA handling depends on that setup having run.
     */
    private File cameraFile;
    /**
     * The cropper writes its output to this file, and REQUEST_CROP uploads it; where it lives
     * depends on the SDK level chosen in initToolbar.
     */
    private File cropFile;

    /**
     * Reads the raw city JSON resource, parses it and maps it to Province objects. Any Throwable
     * from reading or parsing yields an empty list, so the location picker then has nothing to
     * offer instead of crashing. The provinces field calls this while the activity is constructed,
     * because Observable.just takes an already computed value.
     */
    @Nonnull
    private static ArrayList<AddressPicker.Province> loadProvinces() {
        ArrayList<AddressPicker.Province> list = new ArrayList<>();
        try {
            list.addAll(
                    JsonUtil2.toList(
                            JsonUtil2.parse(
                                    MoneyUtil.readString(BaseApplication.getContext().getResources().openRawResource(R.raw.module_userpage_city))),
                            AddressPicker.Province.class));
            return list;
        } catch (Throwable e) {
            return new ArrayList<>();
        }
    }

    /**
     * Bottom sheet for gender: view1 sends code 1 and view2 sends code 0, and the label is set
     * before the request is made. view3 only dismisses the dialog, since the listener matches
     * neither id.
     */
    private void showGenderDialog() {
        BottomDialog d = new BottomDialog(this, R.layout.module_userpage_dialog_choose_gender);
        View.OnClickListener onClickListener = v -> {
            // The dialog is dismissed first, for every option, including the one that does nothing
            // else.
            d.dismiss();
            int id = v.getId();
            if (id == R.id.view1) {
                binding.gender.setText(R.string.choose_gender_man);
                changeGender(1);
            } else if (id == R.id.view2) {
                binding.gender.setText(R.string.choose_gender_women);
                changeGender(0);
            }
        };
        View contentView = d.getContentView();
        contentView.findViewById(R.id.view1).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.view2).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.view3).setOnClickListener(onClickListener);
        d.show();
    }

    /**
     * Bottom sheet for the avatar source: view1 asks for camera and storage permission, view2 asks
     * for storage permission and opens the album, view3 only dismisses. The picture comes back
     * through onActivityResult.
     */
    private void showAvatarDialog() {
        BottomDialog d = new BottomDialog(this, R.layout.module_userpage_dialog_choose_pic);
        View.OnClickListener onClickListener = v -> {
            d.dismiss();
            int id = v.getId();
            if (id == R.id.view1) {
                // The subscriber receives one boolean for the requested set; if it is false, the
                // camera is not opened and a toast asks the user to allow access in settings.
                getRxPermissions().request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(p -> {
                    if (p) {
                        // The capture is written into cameraFile, which the REQUEST_CAMERA branch
                        // later reads back.
                        PhotoUtil.openCamera(ProfileEditActivity.this, REQUEST_CAMERA, cameraFile);
                    } else {
                        ToastUtils.showNormal(getApplicationContext(), "没有相机权限, 请在设置中打开");
                    }
                });
            } else if (id == R.id.view2) {
                getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(p -> {
                    if (p) {
                        PhotoUtil.openAlbum(ProfileEditActivity.this, REQUEST_PICK_GALLERY);
                    } else {
                        ToastUtils.showNormal(getApplicationContext(), "没有读写外部存储权限, 请在设置中打开");
                    }
                });
            }
        };
        View contentView = d.getContentView();
        contentView.findViewById(R.id.view1).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.view2).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.view3).setOnClickListener(onClickListener);
        d.show();
    }

    /**
     * Shows the masked mobile from the cache; it runs on first display and again after a
     * REQUEST_ACCOUNT result.
     */
    private void refreshAccount() {
        binding.mobile.setText(UserInfoCache.getMaskedMobile());
    }

    /**
     * Fills every profile view from the user snapshot; the avatar falls back to the default
     * drawable while loading or when it has no image.
     */
    private void refreshProfileViews() {
        ImageLoader3.loadWithPlaceholder(user.getPortraitUri(), R.drawable.img_default_avatar, binding.avatar);
        binding.nickname.setText(user.nickname);
        binding.gender.setText(user.getGenderText());
        refreshAccount();
        binding.location.setText(user.getHometownName());
        binding.intro.setText(user.getDescription());
        binding.age.setText(user.getAge());
        binding.emotion.setText(EmotionTextProvider.getEmotionText(user));
        binding.job.setText(user.profession);

        // The voice button's text and colour depend on whether a voice clip exists; submitVoiceUrl
        // sets the same highlighted state after an upload succeeds.
        if (!TextUtils.isEmpty(user.voice)) {
            binding.voice.setText("重新录制");
            binding.voice.setTextColor(Color.parseColor("#ffffc633"));
        } else {
            binding.voice.setText("录制语音");
            binding.voice.setTextColor(Color.parseColor("#ff666666"));
        }
    }

    /**
     * Sends a new hometown city id. If it equals the cached city, the activity is closed and no
     * request is sent. On success the label is rebuilt from the cache's hometown name; on failure
     * the location error resource is shown.
     */
    private void changeHometown(String cityId) {
        if (cityId.equals(UserInfoCache.getCurrentUser().city)) {
            finish();
            return;
        }

        ProfileEditor.updateCity(this, cityId, 0, Pair.create("", getString(R.string.modify_location_fail)), null,
                new SimpleCallback<GeneralResponse<Object>>() {
                    @Override
                    public void onSuccess(@Nonnull GeneralResponse<Object> response) {
                        ToastUtils.showNormal("修改成功");
                        // The callback thread is not assumed, so the label goes through
                        // setTextOnUi, which also skips the update once the activity is destroyed.
                        setTextOnUi(binding.location, UserInfoCache.getCurrentUser().getHometownName());
                    }

                    @Override
                    public void onFailure(@Nonnull Throwable e) {
                        ErrorHandler.showErrorResource(e, R.string.modify_location_fail);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_userpage_activity_profile_edit;
    }

    /**
     * 修改 emotion
     */
    public void changeEmotion(int emotion) {
        // Same check as the other change methods: for example, choosing 2 while the cache already
        // holds 2 closes the activity without a request.
        if (emotion == UserInfoCache.getCurrentUser().emotion) {
            finish();
            return;
        }

        ProfileEditor.updateEmotion(this, emotion, 0, Pair.create("", getString(R.string.modify_love_and_marriage_fail)), null,
                new SimpleCallback<GeneralResponse<Object>>() {
                    @Override
                    public void onSuccess(@Nonnull GeneralResponse<Object> response) {
                        // On success the label is rebuilt from the cached user through
                        // EmotionTextProvider, replacing the text the menu set ahead of the
                        // request.
                        setTextOnUi(binding.emotion, EmotionTextProvider.getEmotionText(UserInfoCache.getCurrentUser()));
                    }

                    @Override
                    public void onFailure(@Nullable Throwable e) {
                        ErrorHandler.showErrorResource(e, R.string.modify_love_and_marriage_fail);
                    }
                });
    }

    /**
     * 修改 gender
     */
    public void changeGender(int gender) {
        // When the code matches the cached gender the activity closes; otherwise ProfileEditor
        // sends it, and on success the label is taken from the cache's gender text.
        if (gender == UserInfoCache.getCurrentUser().gender) {
            finish();
            return;
        }

        ProfileEditor.updateGender(this, gender, 0, Pair.create("", getString(R.string.modify_gender_fail)), null,
                new SimpleCallback<GeneralResponse<Object>>() {
                    @Override
                    public void onSuccess(@Nonnull GeneralResponse<Object> response) {
                        setTextOnUi(binding.gender, UserInfoCache.getCurrentUser().getGenderText());
                    }

                    @Override
                    public void onFailure(@Nullable Throwable e) {
                        ErrorHandler.showErrorResource(e, R.string.modify_gender_fail);
                    }
                });
    }

    /**
     * Results other than RESULT_OK, such as a cancel, are ignored. Editor results refresh only
     * their own view from UserInfoCache. Image results lead either to a crop or straight to
     * onImageReady.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_DESC:
                binding.intro.setText(UserInfoCache.getCurrentUser().getDescription());
                break;
            case REQUEST_JOB:
                binding.job.setText(UserInfoCache.getCurrentUser().profession);
                break;
            case REQUEST_ACCOUNT:
                refreshAccount();
                break;
            case REQUEST_NICKNAME:
                binding.nickname.setText(UserInfoCache.getNickname());
                break;
            // The album result is resolved to a file path; an empty path stops here. If no cropper
            // can be started, the picked file is uploaded as it is.
            case REQUEST_PICK_GALLERY:
                String pickedPath = PhotoUtil.getImagePath(this, data);
                Logger.info(TAG, "choose file: " + pickedPath, new Object[0]);
                if (!StringUtil2.isEmpty(pickedPath)) {
                    File file = new File(pickedPath);
                    if (!startCrop(this, file, cropFile, REQUEST_CROP)) {
                        onImageReady(file);
                    }
                }
                break;
            // Same fallback as the album branch: the uncropped camera file is used when startCrop
            // returns false.
            case REQUEST_CAMERA:
                Logger.info(TAG, "choose camera: " + cameraFile.getAbsolutePath(), new Object[0]);
                if (!startCrop(this, cameraFile, cropFile, REQUEST_CROP)) {
                    onImageReady(cameraFile);
                }
                break;
            // The cropped output is handed on; it then reaches the default label, which only
            // breaks.
            case REQUEST_CROP:
                Logger.info(TAG, "choose cropped: " + cropFile.getAbsolutePath(), new Object[0]);
                onImageReady(cropFile);
            default:
                break;
        }
    }

    /**
     * Opens a date picker preset to the cached birth year, month and day. The pick is joined with
     * hyphens into a birth string, the age label is set from it at once, and changeBirth sends it.
     */
    public void onAgeClick(View view) {
        DatePicker picker = new DatePicker(this);
        picker.setRange(1970, 2003);
        picker.setSelectedItem(UserInfoCache.getCurrentUser().getAgeYear(), UserInfoCache.getCurrentUser().getAgeMonth(),
                UserInfoCache.getCurrentUser().getAgeDay());
        picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
            // changeBirth compares this string with the cached birth by plain equality, so its
            // "unchanged" check only triggers when the formats match exactly.
            String birth = year + "-" + month + "-" + day;
            binding.age.setText(User.getAge(birth));
            changeBirth(birth);
        });
        picker.show();

    }

    public void onAvatarClick(View view) {
        showAvatarDialog();
    }

    /**
     * Opens the signature editor with type 1, the current description and a 50-character limit; on
     * RESULT_OK, REQUEST_DESC re-reads the description from the cache.
     */
    public void onDescClick(View view) {
        ARouter.getInstance().build("/userpage/info/signature/edit")
                .withInt("InfoEditActivity:type", 1)
                .withString("InfoEditActivity:title", "签名")
                .withString("InfoEditActivity:text", user.description)
                .withInt("InfoEditActivity:length", 50)
                .navigation(this, REQUEST_DESC);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initToolbar, so a destroyed activity no longer receives
        // UserPageModel events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Menu items emotion_0 to emotion_4 map to the codes 0 to 4; each sets its label first, then
     * calls changeEmotion.
     */
    public void onEmotionClick(View view) {
        new BottomDialog.Builder(this)
                .createMenu(R.menu.module_userpage_emotion)
                .setOnItemClickListener(id -> {
                    if (id == R.id.emotion_0) {
                        binding.emotion.setText(R.string.EMOTION0);
                        changeEmotion(0);
                    } else if (id == R.id.emotion_1) {
                        binding.emotion.setText(R.string.EMOTION1);
                        changeEmotion(1);
                    } else if (id == R.id.emotion_2) {
                        binding.emotion.setText(R.string.EMOTION2);
                        changeEmotion(2);
                    } else if (id == R.id.emotion_3) {
                        binding.emotion.setText(R.string.EMOTION3);
                        changeEmotion(3);
                    } else if (id == R.id.emotion_4) {
                        binding.emotion.setText(R.string.EMOTION4);
                        changeEmotion(4);
                    }
                }).show2();
    }

    /**
     * Delivered on the main thread, so the view can be set directly; events whose enabled flag is
     * false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPageModel event) {
        if (event.enabled) {
            // modify user nickname
            binding.nickname.setText(event.label);
        }
    }

    /**
     * The row click only shows a toast; showGenderDialog is not reached from this handler.
     */
    public void onGenderClick(View view) {
        ToastUtils.showNormal("性别不可更改");
    }

    /**
     * Opens the shared info editor with type 2, the current profession and an 8-character limit;
     * the result comes back as REQUEST_JOB.
     */
    public void onJobClick(View view) {
        ARouter.getInstance().build("/userpage/info/edit")
                .withInt("InfoEditActivity:type", 2)
                .withString("InfoEditActivity:title", "职业")
                .withString("InfoEditActivity:text", user.profession)
                .withInt("InfoEditActivity:length", 8)
                .navigation(this, REQUEST_JOB);
    }

    /**
     * modify user location
     */
    @SuppressLint("CheckResult")
    public void onLocationClick(View view) {
        // Uses the cached provinces list to show a picker with the county column hidden, and hands
        // the subscription to ApiMigrater.retain. On a pick, the province and city names are
        // matched by area name on the computation scheduler. Each matching city's area id is then
        // passed to changeHometown on the main thread, and no match sends nothing.
        new ApiMigrater(this)
                .retain(
                        provinces.subscribe(provinceList -> {
                            AddressPicker picker = new AddressPicker(this, provinceList);
                            picker.setHideCounty(true);
                            picker.setOnAddressPickListener((province, city, county) -> {
                                // The picker may return a null province or city; in that case
                                // nothing is looked up or sent.
                                if (province == null || city == null) {
                                    return;
                                }
                                Observable.fromIterable(provinceList).subscribeOn(Schedulers.computation())
                                        .filter(p -> province.equals(p.getAreaName()))
                                        .flatMap(p -> Observable.fromIterable(p.getCities())).filter(c -> city.equals(c.getAreaName()))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                                c -> changeHometown(c.getAreaId()), Throwable::printStackTrace);
                            });
                            picker.show();
                        }));

    }

    /**
     * If the account is already bound, the user and their mobile must both be present before the
     * reset-mobile screen opens; otherwise an error toast is shown. Unbound accounts go to the
     * verify screen with type 1 and mode 0 to bind a number.
     */
    public void onMobileClick(View view) {
        if (UserInfoCache.isCurrentUserAuthFlag1()) { // 已绑定，进入换绑界面
            User currentUser = UserInfoCache.getCurrentUser();
            if (currentUser == null) {
                // 当前用户信息异常
                ToastUtils.showNormal(this, R.string.user_info_exception);
                return;
            }
            if (TextUtils.isEmpty(currentUser.mobile)) {
                // 当前用户手机号码为空
                ToastUtils.showNormal(this, R.string.user_info_exception);
                return;
            }
            RoutePaths.navigate("/login/reset/mobile");
            return;
        }
        ARouter.getInstance().build("/login/verify_mobile")
                .withInt("VerifyMobileActivity:KEY_TYPE", 1)
                .withInt("VerifyMobileActivity:KEY_MODE", 0)
                .withString("VerifyMobileActivity:KEY_TITLE", getString(R.string.bind_mobile)).navigation();
    }

    /**
     * Nickname uses the shared editor with type 0 and an 8-character limit; the label is updated
     * both from REQUEST_NICKNAME and from UserPageModel events.
     */
    public void onNicknameClick(View view) {
        ARouter.getInstance().build("/userpage/info/edit")
                .withInt("InfoEditActivity:type", 0)
                .withString("InfoEditActivity:title", "昵称")
                .withString("InfoEditActivity:text", user.nickname)
                .withInt("InfoEditActivity:length", 8)
                .navigation(this, REQUEST_NICKNAME);
    }

    @Override
    protected void onPause() {
        // The leave event is recorded before super.onPause and the view event after
        // super.onResume; both use the same id and differ only in the model mutator.
        DogCat.getInstance().trackById(3327, ProfileEditActivity::applyLeaveLog);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DogCat.getInstance().trackById(3327, ProfileEditActivity::applyViewLog);
    }

    /**
     * Gets BrowserService from ARouter by path and opens the verification page in it.
     */
    public void onVerifyClick(View view) {
        BrowserService browserService = (BrowserService) ARouter.getInstance()
                .build("/app/browser/activity/service").navigation();
        browserService.openUrl(this, "http://www.site.example/app/verify");
    }

    /**
     * The recorder dialog starts with the current voice clip; a finished recording's path is
     * uploaded through uploadVoice.
     */
    public void onVoiceClick(View view) {
        RecordAudioDialogFragment fragment = RecordAudioDialogFragment.newInstance(UserInfoCache.getCurrentUser().voice);
        fragment.setOnRecordListener(path -> {
            File micFile = new File(path);
            uploadVoice(micFile);
        });
        fragment.show(getSupportFragmentManager(), "micShow");
    }


    /**
     * 修改 birth
     */
    public void changeBirth(String birth) {
        // Plain string equality with the cached birth decides the no-op case; on success the age
        // label is recomputed from the cache.
        if (birth.equals(UserInfoCache.getCurrentUser().birth)) {
            finish();
            return;
        }

        ProfileEditor.updateBirth(this, birth, 0, Pair.create("", getString(R.string.modify_age_fail)), null,
                new SimpleCallback<GeneralResponse<Object>>() {
                    @Override
                    public void onSuccess(@Nonnull GeneralResponse<Object> response) {
                        setTextOnUi(binding.age, UserInfoCache.getCurrentUser().getAge());
                    }

                    @Override
                    public void onFailure(@Nullable Throwable e) {
                        ErrorHandler.showErrorResource(e, R.string.modify_age_fail);
                    }
                });
    }

    /**
     * Sends the uploaded voice URL on the main-thread scheduler. throwIfError runs first, so the
     * success toast, the highlighted button and the cache refresh happen only when it does not
     * throw.
     */
    public void submitVoiceUrl(String url) {
        ApiFactory.create(ApiServiceSY.class)
                .modifyVoice(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get(this)) {

                    @Override
                    public void onFail(Throwable throwable) {
                        ProfileEditActivity.this.showToast("上传语音失败!");
                    }

                    @Override
                    public void onSuccess(GeneralResponse<Object> mobileGeneralResponse) {
                        ApiMigrater.throwIfError(mobileGeneralResponse);
                        ProfileEditActivity.this.showToast("上传语音成功!");
                        binding.voice.setText("重新录制");
                        binding.voice.setTextColor(Color.parseColor("#ffffc633"));
                        UserInfoCache.refreshUserInfo();
                    }
                });
    }

    /**
     * Mutates the given model in place and returns it, so it can be passed as the tracking
     * callback.
     */
    static LogEventModel applyViewLog(LogEventModel model) {
        model.category = "page";
        model.eventType = "view";
        return model;
    }

    static LogEventModel applyLeaveLog(LogEventModel model) {
        model.category = "page";
        model.eventType = "leave";
        return model;
    }

    /**
     * Requests an upload token for the file name with platform tag "and", uploads the file with
     * that token, then reads "url" from the upload's JSON reply. A non-empty URL goes to
     * submitVoiceUrl; a missing key raises JSONException, which is only printed.
     */
    private void uploadVoice(File voiceFile) {
        ApiFactory
                .create(ApiServiceSY.class)
                .getWSUploadToken(voiceFile.getName(), "and")
                .subscribe(new ApiCallback<GeneralResponse<UploadWSTokenData>>() {
                    @Override
                    public void onSuccess(@androidx.annotation.NonNull GeneralResponse<UploadWSTokenData> uploadTokenDataGeneralResponse) {
                        ApiMigrater.throwIfError(uploadTokenDataGeneralResponse);
                        // The server-supplied upload domain is used when the response carries a
                        // non-empty one; otherwise a fixed fallback domain is passed.
                        if (uploadTokenDataGeneralResponse.data != null && !TextUtils.isEmpty(uploadTokenDataGeneralResponse.data.uploadDomain)) {
                            com.chinanetcenter.wcs.android.api.b_2.b(uploadTokenDataGeneralResponse.data.uploadDomain);
                        } else {
                            com.chinanetcenter.wcs.android.api.b_2.b("http://upload.example");
                        }

                        String uploadToken = uploadTokenDataGeneralResponse.data.token;
                        AvatarUploader.uploadAvatar(BaseApplication.getContext(),
                                uploadToken,
                                voiceFile,
                                new d.e.a.a.f.a_2() {
                                    @Override
                                    public void onFailure(com.chinanetcenter.wcs.android.entity.g_2 error) {
                                        ProfileEditActivity.this.showToast("上传语音失败!");
                                    }

                                    @Override
                                    public void onSuccess(int i, JSONObject jObj) {
                                        try {
                                            // Appending "" turns the value into a String even when
                                            // getString returns something else, and the emptiness
                                            // check then stops submitVoiceUrl for a blank URL.
                                            String url = jObj.getString("url") + "";
                                            if (!TextUtils.isEmpty(url)) {
                                                submitVoiceUrl(url);
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Sets up the screen: login redirect, EventBus registration, temporary file names, province
     * preload and the first fill of the views. The login check runs both before and after this
     * setup.
     */
    @Override
    protected void initToolbar(@Nullable Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);

        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            finish();
        }

        // Must pair with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // nextInt(99) gives a salt from 0 to 98; with salt 42 the camera file is named from the
        // current millis followed by 42pic_temp.png, in the app temp directory.
        String salt = "" + new Random().nextInt(99);
        cameraFile = new File(FileUtil2.getTempDir(this), System.currentTimeMillis() + salt + "pic_temp.png");
        // On API level R and above, the crop output goes to the public Pictures directory and is
        // named from the salt alone; below R it sits in the temp directory with a timestamp, like
        // the camera file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            cropFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    salt + "pic_temp_crop.png");
        } else {
            cropFile = new File(FileUtil2.getTempDir(this), System.currentTimeMillis() + salt + "pic_temp_crop.png");
        }
        // Subscribing once here fills the replay cache, so onLocationClick gets the list already
        // loaded.
        new ApiMigrater(this).retain(provinces.subscribe());
        refreshProfileViews();

        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/phone/on").navigation();
            finish();
        }
    }

    /**
     * Same token-then-upload chain as uploadVoice, but the returned "url" goes to submitAvatarUrl.
     * A JSONException shows the avatar failure resource. The upload's onFailure callback only
     * builds local strings.
     */
    private void uploadAvatar(File photo) {

        ApiFactory
                .create(ApiServiceSY.class)
                .getWSUploadToken(photo.getName(), "and")
                .subscribe(new ApiCallback<GeneralResponse<UploadWSTokenData>>() {
                    @Override
                    public void onSuccess(@androidx.annotation.NonNull GeneralResponse<UploadWSTokenData> uploadTokenDataGeneralResponse) {
                        ApiMigrater.throwIfError(uploadTokenDataGeneralResponse);
                        if (uploadTokenDataGeneralResponse.data != null && !TextUtils.isEmpty(uploadTokenDataGeneralResponse.data.uploadDomain)) {
                            com.chinanetcenter.wcs.android.api.b_2.b(uploadTokenDataGeneralResponse.data.uploadDomain);
                        } else {
                            com.chinanetcenter.wcs.android.api.b_2.b("http://upload.example");
                        }

                        String uploadToken = uploadTokenDataGeneralResponse.data.token;
                        AvatarUploader.uploadAvatar(BaseApplication.getContext(), uploadToken, photo, new d.e.a.a.f.a_2() {
                            @Override
                            public void onFailure(com.chinanetcenter.wcs.android.entity.g_2 error) {
                                String str = "图片上传成功\n" + error;
                                String desc = "onFailure 图片返回结果：" + error.a();
                            }

                            @Override
                            public void onSuccess(int i, JSONObject jObj) {
                                String str = "图片上传成功\n" + i;
                                String desc = "图片上传成功\n" + i;
                                try {
                                    // get("url") + "" turns any value, including JSON null, into a
                                    // string before it is sent.
                                    submitAvatarUrl(photo, jObj.get("url") + "");
                                } catch (JSONException e) {
                                    ErrorHandler.showErrorResource(e, R.string.modify_avatar_fail);
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 修改用户头像
     */
    public void submitAvatarUrl(File photo, String avatarUrl) {
        // Only the avatar argument is filled and the other seven are null; success shows a toast
        // saying the avatar awaits review.
        ApiFactory
                .create(ApiServiceSY.class)
                .modifyUserInfo(null, avatarUrl, null, null, null, null, null, null)
                .subscribe(new ApiCallback<GeneralResponse<Object>>(BaseViewModel.get(this)) {
                    @Override
                    public void onSuccess(GeneralResponse<Object> objectGeneralResponse) {
                        ApiMigrater.throwIfError(objectGeneralResponse);
                        ProfileEditActivity.this.showToast("上传头像成功，请等待审核");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ErrorHandler.showErrorResource(e, R.string.modify_avatar_fail);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Starts the system cropper; false when the device has none.
     */
    private static boolean startCrop(Activity activity, File source, File output, int requestCode) {
        // Only ActivityNotFoundException is turned into false; any other exception thrown by
        // cropImage propagates to onActivityResult.
        try {
            PhotoUtil.cropImage(activity, source, output, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private void setTextOnUi(TextView target, String text) {
        // Skips the update after the activity is destroyed; otherwise posts it with runOnUiThread,
        // so callers may be on any thread.
        if (isDestroyed()) return;
        runOnUiThread(() -> target.setText(text));
    }

    /**
     * Shows the local file in the avatar view before uploading, so the preview appears even if the
     * upload later fails.
     */
    private void onImageReady(File file) {
        Logger.info(TAG, "onImageReady: " + file.getAbsolutePath(), new Object[0]);
        ImageLoader3.load(Uri.fromFile(file), binding.avatar);
        uploadAvatar(file);
    }
}
