/*
 * Connects the player settings controls to the music stream volume, the activity window brightness
 * and stored flags, and assembles a PlaySettingBean snapshot with every value as a string.
 * Switches come in open/close pairs that set the SwitchView, store a flag and announce the change
 * by broadcast or EventBus. Matching toggle methods read the stored flag and replay the open or
 * close call. Danmu values live in a DanmuSettingModel loaded from the secure store, and
 * saveSetting writes it back whole after each change. Sleep state sits in static fields shared by
 * all instances rather than in preferences.
 */
package com.cydezo.biz.strategy.setting;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.cydezo.biz.core.bean.EnableEvent;
import com.cydezo.biz.strategy.preference.SettingKeys;
import com.cydezo.lib.util.PreferenceUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.widget.SwitchView;
import com.sh.sc.session.boradcast.BroadcastSender;
import com.sh.sc.session.model.DanmuSettingModel;
import com.sh.sc.session.model.PlaySettingBean;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;


/**
 * Binds the player settings screen to stored flags. Most switches write a preference and send a
 * broadcast. The context must be an activity, because brightness is applied to its window.
 */
public class SettingManager {

    private Context context;
    private final Activity activity;
    /**
     * The size and alpha seek-bar handlers and the setters write straight into this object, so it
     * must be non-null after loading.
     */
    public DanmuSettingModel danmuSetting;
    /**
     * Built once and then cached; getPlaySetting does not refresh it, while buildPlaySetting
     * overwrites its fields in place.
     */
    public PlaySettingBean playSetting;
    public static String pendingSettingKey;

    /**
     * 0 is also the value buildPlaySetting substitutes for an unset (-1) screenSizePos.
     */
    public static final int SCREEN_SIZE_FIT = 0;        //适应屏幕
    public static final int SCREEN_SIZE_FILL = 1;       //铺满屏幕
    public static final int SCREEN_SIZE_ORIGINAL = 2;   //原始比例
    AudioManager audioManager;

    /**
     * Static, so it is shared by every instance for the life of the process. openSleep and
     * closeSleep set it and toggleSleep reads it; it is never loaded from preferences.
     */
    public static boolean sleepEnabled = false;
    public static int savedSleepPos = 0;

    /**
     * Throws ClassCastException if the context is not an activity. playSetting is always
     * null at this point, so the bean is always built here.
     */
    public SettingManager(Context context) {
        this.activity = (Activity) context;
        this.context = context;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);


        // Loaded by class from the secure store. buildPlaySetting reloads its own copy instead of
        // using this field.
        danmuSetting = (DanmuSettingModel) PreferenceUtils.getSecure().loadObject(DanmuSettingModel.class);

        if (playSetting == null) {
            getPlaySetting();
        }

    }

    /**
     * Returns the cached bean without re-reading storage, so changes made after construction show
     * up only after an explicit buildPlaySetting call.
     */
    public PlaySettingBean getPlaySetting() {
        return playSetting == null ? buildPlaySetting() : playSetting;
    }

    /**
     * Saves the whole model, so every seek-bar step that changes one field triggers a full write.
     */
    public void saveSetting() {
        PreferenceUtils.getSecure().saveObject(danmuSetting);
    }

    /**
     * Scales 0–100 progress onto the music stream's range, and the compound assignment truncates
     * to int: with a maximum of 15, progress 33 gives 4.95 and sets volume 4. Flag 0 shows no
     * system volume UI. fromuUser is ignored.
     */
    public void onVolumeChanged(SeekBar seekBar, int progress, boolean fromuUser) {
        int volume = getMaxVolume();
        float percent = (float) progress / 100.0f;
        volume *= percent;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        seekBar.setProgress(progress);
    }

    /**
     * isInit true means the switch is being restored from storage, so no broadcast is sent. The
     * string "1" is stored either way.
     */
    public void openHardware(SwitchView view, boolean isInit) {
        if (!isInit) {
            BroadcastSender.send("BROAD_SETTINT_OPEN_HARDWARE");
        }
        view.setOpened(true);
        PreferenceUtils.getInstance("config").putString(SettingKeys.isHardware, "1");
    }

    /**
     * Mirror of openHardware that stores "0" and sends the close broadcast only when isInit is
     * false.
     */
    public void closeHardware(SwitchView view, boolean isInit) {
        if (!isInit) {
            BroadcastSender.send("BROAD_SETTINT_CLOSE_HARDWARE");
        }
        view.setOpened(false);
        PreferenceUtils.getInstance("config").putString(SettingKeys.isHardware, "0");

    }

    /**
     * When restoring (isInit true) it sends the countdown-start broadcast; a change from the
     * screen sends the sleep-open broadcast instead. Nothing is persisted, only the static flag.
     */
    public void openSleep(SwitchView view, boolean isInit) {
        if (isInit) {
            BroadcastSender.send("BROAD_START_COUNTDOWN");
        } else {
            //界面上设置
            BroadcastSender.send("BROAD_SETTINT_SLEEP_OPEN");
        }
        view.setOpened(true);
        sleepEnabled = true;
    }

    /**
     * Takes no isInit flag, so it broadcasts even when toggleSleep calls it during setup.
     */
    public void closeSleep(SwitchView view) {
        BroadcastSender.send("BROAD_SETTINT_SLEEP_CLOSE");
        view.setOpened(false);
        sleepEnabled = false;
    }

    /**
     * Open and close send the same broadcast, so a receiver cannot tell the direction from the
     * action alone and must read gestureOpen.
     */
    public void openGesture(SwitchView view) {
        PreferenceUtils.getDefault().putBoolean(SettingKeys.gestureOpen, true);
        view.setOpened(true);
        BroadcastSender.send("BROAD_GESTURE_SWITCH_CHANGED");
    }

    public void closeGesture(SwitchView view) {
        PreferenceUtils.getDefault().putBoolean(SettingKeys.gestureOpen, false);
        view.setOpened(false);
        BroadcastSender.send("BROAD_GESTURE_SWITCH_CHANGED");
    }

    public void openGiftCard(SwitchView view) {
        PreferenceUtils.getDefault().putBoolean(SettingKeys.giftCardOpen, true);
        BroadcastSender.send("BROAD_ACTION_GIFTCARD_OPEN");
        view.setOpened(false);
    }

    public void closeGiftCard(SwitchView view) {
        PreferenceUtils.getDefault().putBoolean(SettingKeys.giftCardOpen, false);
        BroadcastSender.send("BROAD_ACTION_GIFTCARD_CLOSE");
        view.setOpened(true);

    }

    /**
     * Back-play changes go out as an EnableEvent on the default EventBus instead of a broadcast.
     */
    public void openBackPlay(SwitchView view) {
        view.setOpened(true);
        EventBus.getDefault().post(new EnableEvent(true));
        PreferenceUtils.getInstance("config").putString(SettingKeys.isBackOpen, "1");
    }

    public void closeBackPlay(SwitchView view) {
        view.setOpened(false);
        EventBus.getDefault().post(new EnableEvent(false));
        PreferenceUtils.getInstance("config").putString(SettingKeys.isBackOpen, "0");
    }

    /**
     * Restores from the static flag, not preferences. With sleepEnabled true and isOnCreate true,
     * openSleep sends the countdown-start broadcast.
     */
    public void toggleSleep(SwitchView view, boolean isOnCreate) {
        if (sleepEnabled) {
            openSleep(view, isOnCreate);
        } else {
            closeSleep(view);
        }
    }

    /**
     * Passes isInit true, so restoring the switch from a missing or stored value sends no
     * broadcast.
     */
    public void toggleHardware(SwitchView view) {
        String isHardware = PreferenceUtils.getInstance("config").getString(SettingKeys.isHardware, "1");
        if (isHardware.equals("1")) {
            openHardware(view, true);
        } else {
            closeHardware(view, true);
        }
    }

    /**
     * Replays through the same methods a user change uses, so restoring also re-sends the
     * gift-card broadcast.
     */
    public void toggleGiftCard(SwitchView view) {
        boolean giftCardOpen = PreferenceUtils.getDefault().getBoolean(SettingKeys.giftCardOpen, false);
        if (giftCardOpen) {
            openGiftCard(view);
        } else {
            closeGiftCard(view);
        }
    }

    /**
     * Restoring re-sends the gesture broadcast, since openGesture and closeGesture have no restore
     * mode.
     */
    public void toggleGesture(SwitchView view) {
        boolean open = PreferenceUtils.getDefault().getBoolean(SettingKeys.gestureOpen, true);
        if (open) {
            openGesture(view);
        } else {
            closeGesture(view);
        }
    }

    /**
     * Restoring posts an EnableEvent again, because openBackPlay and closeBackPlay always post.
     */
    public void toggleBackOpen(SwitchView view) {
        String backFlag = PreferenceUtils.getInstance("config").getString(SettingKeys.isBackOpen, "1");
        if (backFlag.equals("1")) {
            openBackPlay(view);
        } else {
            closeBackPlay(view);
        }
    }

    /**
     * Also serves as the divisor for the volume ratio in buildPlaySetting.
     */
    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Progress is treated as 0–255: setBrightness divides it by 255, and the raw value is stored
     * under light for getBrightness and buildPlaySetting.
     */
    public void onBrightnessChanged(SeekBar seekBar, int progress, boolean fromuUser) {
        setBrightness((float) progress);
        seekBar.setProgress(progress);
        PreferenceUtils.getInstance("Constant").putFloat(SettingKeys.light, progress);
    }

    /**
     * -1 hands brightness back to the system. Any other value is divided by 255, with 0 or
     * negatives raised to 1, so 0 gives about 0.004 and 128 about 0.502. A null argument throws
     * when unboxed.
     */
    public void setBrightness(Float value) {
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        if (value == -1f) {
            localLayoutParams.screenBrightness = -1f;
        } else {
            float f1 = (value > 0 ? value : 1) / 255.0F;
            localLayoutParams.screenBrightness = f1;
        }
        localWindow.setAttributes(localLayoutParams);
    }

    /**
     * A stored -1 falls back to ScreenUtils. Otherwise the stored float is returned truncated,
     * e.g. 127.9 becomes 127.
     */
    public int getBrightness(Activity activity) {
        float bright = PreferenceUtils.getInstance("Constant").getFloat(SettingKeys.light);
        if (bright == -1) {
            bright = ScreenUtils.getScreenBrightness(activity);
        } else {
            bright = PreferenceUtils.getInstance("Constant").getFloat(SettingKeys.light);
        }
        return (int) bright;
    }

    /**
     * Copies the system brightness into light, so later readers use it instead of their -1
     * fallbacks. If the setting is missing, the stack trace is printed, nothing is stored and 0 is
     * returned.
     */
    public int readSystemBrightness() {
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            PreferenceUtils.getInstance("Constant").putFloat(SettingKeys.light, systemBrightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return systemBrightness;
    }

    /**
     * Converts 0–100 progress to a 0–1 fraction (50 becomes 0.5) and saves at once.
     * buildPlaySetting replaces an unset -1 with 0.5.
     */
    public void onDanmuSizeChanged(SeekBar seekBar, int progress, boolean fromuUser) {
        danmuSetting.sizeProgress = progress / 100.0f;
        saveSetting();
    }

    /**
     * Same 0–1 conversion as the size handler. buildPlaySetting replaces an unset -1 with 1.0.
     */
    public void onAlphaChanged(SeekBar seekBar, int progress, boolean fromuUser) {
        danmuSetting.alphaProgress = progress / 100.0f;
        saveSetting();
    }

    /**
     * Expects the 0–1 fraction that onDanmuSizeChanged produces, not raw progress.
     */
    public void setSizeProgress(float sizeProgress) {
        danmuSetting.sizeProgress = sizeProgress;
        saveSetting();

    }

    public void setScreenSizePos(int screenSizePos) {
        danmuSetting.screenSizePos = screenSizePos;
        saveSetting();
    }

    /**
     * Reloads the model from the secure store instead of using danmuSetting, so unsaved in-memory
     * changes are missed. The -1 defaults apply to this local copy only and are not saved back.
     */
    public PlaySettingBean buildPlaySetting() {
        DanmuSettingModel danmuSettingModel = (DanmuSettingModel) PreferenceUtils.getSecure().loadObject(DanmuSettingModel.class);
        if (playSetting == null) {
            playSetting = new PlaySettingBean();
        }
        if (danmuSettingModel.sizeProgress == -1) {
            danmuSettingModel.sizeProgress = 0.5F;
        }
        if (danmuSettingModel.alphaProgress == -1) {
            danmuSettingModel.alphaProgress = 1.0F;
        }
        if (danmuSettingModel.position == -1) {
            danmuSettingModel.position = 0;
        }
        if (danmuSettingModel.screenSizePos == -1) {
            danmuSettingModel.screenSizePos = 0;
        }
        if (danmuSettingModel.timeSleepPos == -1) {
            danmuSettingModel.timeSleepPos = 0;
        }

        // Rounds the ratio half-up to two places: 7 of 15 gives 0.4666…, which becomes "0.47". A
        // maximum of 0 gives a non-finite ratio, which the BigDecimal constructor rejects with an
        // exception.
        float vol = (float) getCurrentVolume() / getMaxVolume();
        BigDecimal bigvol = new BigDecimal(vol);
        double tempvol = bigvol.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        playSetting.volume = String.valueOf(tempvol);

        // An unset -1 becomes 125 before scaling: 125/255 ≈ 0.4902 gives "0.49", and a stored 255
        // gives "1.0".
        float bright = PreferenceUtils.getInstance("Constant").getFloat(SettingKeys.light);
        if (bright == -1) {
            bright = 125;
        }
        bigvol = new BigDecimal(bright / 255F);
        double temp = bigvol.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        playSetting.brightness = String.valueOf(temp);
        // The hard and backp fields copy the stored "1"/"0" strings with default "1", and the
        // boolean flags below are converted to the same "1"/"0" form.
        playSetting.hard = PreferenceUtils.getInstance("config").getString(SettingKeys.isHardware, "1");
        playSetting.danmuAlpha = String.valueOf(danmuSettingModel.alphaProgress);
        playSetting.danmuSize = String.valueOf(danmuSettingModel.sizeProgress);
        playSetting.danmuPosition = String.valueOf(danmuSettingModel.position);
        playSetting.gift = PreferenceUtils.getDefault().getBoolean(SettingKeys.giftCardOpen, false) ? "1" : "0";
        // Sleep comes from the isSleep preference, not from the static sleepEnabled field that the
        // sleep switches set.
        playSetting.sleep = PreferenceUtils.getInstance("config").getBoolean(SettingKeys.isSleep, false) ? "1" : "0";
        playSetting.gesture = PreferenceUtils.getDefault().getBoolean(SettingKeys.gestureOpen, true) ? "1" : "0";
        playSetting.backp = PreferenceUtils.getInstance("config").getString(SettingKeys.isBackOpen, "1");
        playSetting.liveBar = PreferenceUtils.getInstance("config").getBoolean(SettingKeys.isLiveBar, true) ? "1" : "0";
        playSetting.floatWindow = PreferenceUtils.getInstance("config").getBoolean(SettingKeys.isFloatWindow, true) ? "1" : "0";
        return playSetting;
    }
}
