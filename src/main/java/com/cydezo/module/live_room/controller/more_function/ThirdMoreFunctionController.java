/*
 * Builds and drives a settings panel for a live room that is inflated on first use: a volume
 * slider, a brightness slider and a list of video lines grouped by CDN. initViews6 inflates the
 * stub, fills both sliders from SettingManager and subscribes to the room info LiveData, and each
 * update rebuilds the line buttons through renderLines. Slider changes are written into the shared
 * PlaySettingBean, and a user drag restarts a one-second timer that reports that bean as JSON;
 * trackAndStop reports it at once and drops the timer. Checking a line button rebuilds the whole
 * list with that button marked, then asks the recreation player controller to play the line's
 * source.
 */
package com.cydezo.module.live_room.controller.more_function;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.cydezo.biz.strategy.setting.SettingManager;
import com.cydezo.biz.widget.video.CdnStatistics;
import com.cydezo.lib.util.JsonUtil2;
import com.cydezo.lib.util.LogUtil;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.seekbar.OnSeekBarChangeAdapter;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.player.base.PlayerContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationContract;
import com.cydezo.module.live_room.widget.CoordinateRadioButton;
import com.cydezo.module_live_room.R;
import com.sh.sc.session.model.Line;
import com.sh.sc.session.model.PlaySettingBean;
import com.sh.sc.session.model.RoomLines;

import java.math.BigDecimal;
import java.util.List;

import tv.fennevel.analytics.DogCat;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

import static com.cydezo.lib.util.DensityUtils2.dpToPx;

public class ThirdMoreFunctionController extends BaseController<ThirdMoreFunctionContract.ThirdMoreFunctionContractPresenter>
        implements ThirdMoreFunctionContract.ThirdMoreFunctionContractView {

    private static final String TAG = "s";

    private SettingManager settingManager;
    /**
     * Loaded once in initialize; both slider listeners overwrite its volume and brightness
     * strings, and every tracking event serializes the whole bean.
     */
    private PlaySettingBean playSetting;
    private SeekBar volumeSeekBar;
    private SeekBar brightnessSeekBar;
    private ViewStub thirdFunctionStub;
    private RoomViewModel roomViewModel;
    private LinearLayout lineContainer;
    /**
     * Created on the first user drag by restartTrackTimer and reused after that; trackAndStop and
     * onDestroy cancel it and set it back to null.
     */
    private CountDownTimer trackTimer;
    private View contentView;
    private int volumeProgress;//声音进度

    /**
     * 当前一行线路按钮的布局
     */
    private LinearLayout currentRowLayout;
    public ThirdMoreFunctionController(ControllerActivity host) {
        super(host);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // initViews6 dereferences settingManager and playSetting, so initialize must run before
        // it.
        settingManager = new SettingManager(getContext());
        playSetting = settingManager.getPlaySetting();
        // Scoped to the activity, so this controller observes the same RoomViewModel instance as
        // any other controller of that activity.
        roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
    }

    @Override
    protected void autoRegister() {
        new ThirdMoreFunctionPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from sending a report after the controller is gone.
        if (trackTimer != null) {
            trackTimer.cancel();
            trackTimer = null;
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public ControllerActivity getActivity() {
        return getActivity2();
    }

    @Override
    public void initViews6() {
        // The stub reference doubles as an inflated-once flag, because a ViewStub can be inflated
        // only once; observeRoomLines below is outside this guard and runs on every call.
        if (thirdFunctionStub == null) {
            thirdFunctionStub = findView(R.id.vs_third_function);
            contentView = thirdFunctionStub.inflate();

            volumeSeekBar = contentView.findViewById(R.id.seekbar_volume);
            // Integer math turns the system volume into a 0..100 percentage, e.g. current 7 of max
            // 15 gives 700 / 15 = 46.
            int volumeProgress = settingManager.getCurrentVolume() * 100 / settingManager.getMaxVolume();
            // The progress is set before the listener is attached, so this initial value does not
            // go through onProgressChanged or start the report timer.
            setVolumeProgress(volumeProgress);
            initVolumeListener();
            brightnessSeekBar = contentView.findViewById(R.id.seekbar_brightness);
            // A maximum of 255 matches the 0..255 brightness value read next, so progress maps one
            // to one onto brightness.
            brightnessSeekBar.setMax(255);
            int brightness = settingManager.getBrightness(getActivity());//android offer 0 to 255
            setBrightnessProgress(brightness);
            initBrightnessListener();

            lineContainer = contentView.findViewById(R.id.ll_video_line);
        }

        observeRoomLines();
    }

    private void initVolumeListener() {
        volumeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                settingManager.onVolumeChanged(seekBar, progress, fromUser);
                // Stored as a fraction string, e.g. progress 46 becomes "0.46".
                playSetting.volume = String.valueOf((float) progress / 100f);
                volumeProgress = progress;
                // Only drags by the user schedule a report; calls to setVolumeProgress change the
                // bar without one.
                if (fromUser) {
                    restartTrackTimer();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void initBrightnessListener() {
        brightnessSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                settingManager.onBrightnessChanged(seekBar, progress, fromUser);
                float level = (float) progress / 255.0f;
                // Rounds the fraction half up to two places, e.g. progress 128 gives 128 / 255 ≈
                // 0.502, stored as "0.5".
                double level2 = new BigDecimal(level).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                playSetting.brightness = String.valueOf(level2);
                if (fromUser) {
                    restartTrackTimer();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Debounces reporting: each user change cancels and restarts a one-second countdown, so one
     * report goes out only after the slider has been still for a second.
     */
    private void restartTrackTimer() {
        if (trackTimer == null) {
            trackTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Sends the whole settings bean as JSON in evtname, so the report holds both
                    // the volume and the brightness.
                    DogCat.getInstance().trackById(3396, model -> {
                        model.evtname = JsonUtil2.toJson(playSetting);
                        return model;
                    });
                }
            };
        }
        trackTimer.cancel();
        trackTimer.start();
    }

    /**
     * Reports right away even if nothing changed, and discards the timer so a pending debounced
     * report does not fire as well.
     */
    @Override
    public void trackAndStop() {
        if (trackTimer != null) {
            trackTimer.cancel();
            trackTimer = null;
        }
        DogCat.getInstance().trackById(3396, model -> {
            model.evtname = JsonUtil2.toJson(playSetting);
            return model;
        });
    }

    @Override
    public void setBrightnessProgress(int progress) {
        // Does nothing until initViews6 has found the bar, so calls made before inflation are
        // dropped.
        if (brightnessSeekBar != null) {
            brightnessSeekBar.setProgress(progress);
        }
    }

    @Override
    public void setVolumeProgress(int progress) {
        if (volumeSeekBar != null) {
            volumeSeekBar.setProgress(progress);
        }
    }

    /**
     * 视频清晰度和线路（cdn）
     */
    private void observeRoomLines() {
        // Bound to the activity lifecycle; every room info emission rebuilds the buttons with no
        // remembered selection, so the default-CDN rule picks the checked button.
        roomViewModel.getRoomInfoLiveData().observe(getActivity(), model -> {
            // When categoryId is 29 the whole line section is hidden and no buttons are built.
            boolean gameShowing = model.categoryId == 29;
            lineContainer.setVisibility(gameShowing ? View.GONE : View.VISIBLE);
            if (gameShowing) {
                return;
            }
            List<RoomLines> linesList = model.lines;
            // A null or empty list leaves the buttons from the previous render in place.
            if (linesList != null && linesList.size() != 0) {
                renderLines(linesList, -1, -1);
            }
        });
    }

    /**
     * Clears the container and rebuilds it: a divider, then for each RoomLines a vertical block
     * with a label and a RadioGroup of buttons laid out three per row. With both indexes -1 the
     * checked button is the one in a default CDN group whose quality equals
     * LineQualityUtil.chooseQuality; otherwise only the button at the given group and line index
     * is checked, and its quality is saved.
     */
    private void renderLines(List<RoomLines> linesList, int lastCdnCheckedIndex, int lastLineCheckedIndex) {
        lineContainer.removeAllViews();

        View cutLine = new View(getContext());
        cutLine.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        cutLine.setAlpha(0.16f);
        LinearLayout.LayoutParams cutLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(1));
        cutLineParams.setMargins(0, dpToPx(25), dpToPx(14), 0);
        cutLine.setLayoutParams(cutLineParams);
        lineContainer.addView(cutLine);

        for (int index = 0; index < linesList.size(); index++) {
            RoomLines roomLines = linesList.get(index);
            // A null group or null line list clears everything built so far, the divider included,
            // and stops, so the panel shows no lines at all rather than part of the list.
            if (roomLines == null || roomLines.lines == null) {
                lineContainer.removeAllViews();
                break;
            }
            LinearLayout mainLayout = new LinearLayout(getContext());
            mainLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mainLayoutParams.setMargins(0, 0, 0, dpToPx(20));
            mainLayout.setLayoutParams(mainLayoutParams);
            TextView cdnPlatform = new TextView(getContext());
            cdnPlatform.setTextSize((float) 9);
            cdnPlatform.setTextColor(getContext().getResources().getColor(R.color.white));
            cdnPlatform.setAlpha(0.56f);
            // The ternary binds before the concatenation: the default CDN gets the first label
            // with no number, and any other group gets the second label followed by its index,
            // e.g. index 2 ends in "2".
            cdnPlatform.setText(roomLines.defaultCdn ? "主线" : "备线" + index);
            LinearLayout.LayoutParams cdnPlatformParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the first group gets the 20dp top margin.
            int marginTop = index == 0 ? dpToPx(20) : 0;
            cdnPlatformParams.setMargins(dpToPx(17), marginTop, 0, 0);
            cdnPlatform.setLayoutParams(cdnPlatformParams);
            mainLayout.addView(cdnPlatform);

            RadioGroup radioGroup = new RadioGroup(getContext());
            radioGroup.setOrientation(LinearLayout.VERTICAL);
            List<Line> lines = roomLines.lines;
            for (int lineIndex = 0; lineIndex < lines.size(); lineIndex++) {
                Line line = lines.get(lineIndex);

                int buttonWidth = dpToPx(54);
                int buttonHeight = dpToPx(16);
                CoordinateRadioButton lineButton = new CoordinateRadioButton(getContext());
                lineButton.setText(line.name);
                lineButton.setGravity(Gravity.CENTER);
                lineButton.setTextSize((float)11);
                lineButton.setButtonDrawable(null);
                lineButton.setTextColor(getContext().getResources().getColor(R.color.white));
                lineButton.setBackgroundResource(R.drawable.module_live_room_selector_line_road);

                // The checked state is set here, before the listener is attached further down, so
                // marking the button does not re-render or start playback.
                if (lastCdnCheckedIndex != -1 && lastLineCheckedIndex != -1) {
                    if (index == lastCdnCheckedIndex && lineIndex == lastLineCheckedIndex) {
                        LineQualityUtil.setNewSaveQuality(line.quality);
                        lineButton.setTextColor(getContext().getResources().getColor(R.color.black));
                        lineButton.setChecked(true);
                    }
                } else {
                    if (roomLines.defaultCdn && LineQualityUtil.chooseQuality(roomLines) == line.quality) {
                        lineButton.setTextColor(getContext().getResources().getColor(R.color.black));
                        lineButton.setChecked(true);
                    }
                }

                // Three buttons per row: lineIndex 3 gives xIndex 0 and starts a new row, and
                // lineIndex 4 gives xIndex 1, the second button of that row.
                int xIndex = lineIndex % 3; //x轴：0，1，2
                if (xIndex == 0) {
                    currentRowLayout = new LinearLayout(getContext());
                    currentRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    RadioGroup.LayoutParams rowLayoutParams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    currentRowLayout.setLayoutParams(rowLayoutParams);
                }
                LinearLayout.LayoutParams radioButtonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
                int marginLeft = xIndex == 0 ? dpToPx(8) : dpToPx(15);
                // The first row gets a 12dp top gap and later rows 8dp.
                int lineMarginTop = lineIndex < 3 ? dpToPx(12) : dpToPx(8);
                radioButtonParams.setMargins(marginLeft, lineMarginTop, 0, 0);
                lineButton.setLayoutParams(radioButtonParams);
                lineButton.setPosition(index, lineIndex);
                // The buttons sit inside row LinearLayouts rather than directly in the RadioGroup,
                // so the group does not uncheck the others; only one button stays checked because
                // a check re-renders everything with that position.
                lineButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        int lineRow = lineButton.getRow();
                        int lineColumn = lineButton.getColumn();
                        LogUtil.Logger.d(TAG, (Object) ("lineRow=" + lineRow));
                        LogUtil.Logger.d(TAG, (Object) ("lineColumn=" + lineColumn));
                        // The platform is the 1-based value passed back by getRow, e.g. 0 becomes
                        // "1".
                        CdnStatistics.getInstance().setPlatform(String.valueOf(lineRow + 1));
                        // This replaces every button, the tapped one included; playLine then uses
                        // the Line captured by this lambda.
                        renderLines(linesList, lineRow, lineColumn);
                        playLine(line);
                    }
                });
                currentRowLayout.addView(lineButton);
                // A row is added to the group only when it is created; the next two buttons are
                // appended to that row, which stays in the currentRowLayout field between
                // iterations.
                if (xIndex == 0) {
                    radioGroup.addView(currentRowLayout);
                }
            }
            mainLayout.addView(radioGroup);
            lineContainer.addView(mainLayout);
        }
    }

    private void playLine(Line targetRoomLine) {
        if (targetRoomLine == null) {
            ToastUtils.showNormal("播放地址有误");
            return;
        }
        // If no controller is registered under RecreationView, nothing is played and no message is
        // shown.
        PlayerContract.PlayerView recreationView = (RecreationContract.RecreationView) getController(RecreationContract.RecreationView.class);
        if (recreationView != null) {
            recreationView.startPlay(targetRoomLine.src, targetRoomLine.encryptSrc);
        }
    }
}
