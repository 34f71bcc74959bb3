/*
 * Collects display settings for a BubbleSeekBar2 through chained setters and hands the whole
 * builder to that bar's applyConfig when apply() is called. Setters only record values, and the
 * bar is touched nowhere but apply(). Every flag setter except setReversed can only switch a
 * feature on. Several setters convert their argument from dp or sp to pixels through MiuiUtils,
 * and a few also overwrite related colors, so the order of calls matters.
 */
package com.cydezo.biz.widget.beauty;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

@SuppressWarnings({"unused", "WeakerAccess"})
public class BubbleConfigBuilder {

    // Target bar, set once by the package-private constructor, so only code in this package can
    // create a builder; apply() is its only user.
    private BubbleSeekBar2 seekBar;

    BubbleConfigBuilder(BubbleSeekBar2 seekBar) {
        this.seekBar = seekBar;
    }

    /**
     * 开启跟随拖动
     */
    public BubbleConfigBuilder setFollowTouch() {
        // One-way switch: no setter clears followTouch, so once set it stays true for this
        // builder, and the same holds for the other no-argument flag setters.
        this.followTouch = true;
        return this;
    }

    /**
     * 获取是否显示进度文字
     */
    public boolean isShowProgressText() {
        return showProgressText;
    }

    /**
     * 获取是否显示刻度分段显示模块
     */
    public boolean isShowSection() {
        return showSection;
    }

    /**
     * 获取是否显示动画
     */
    public boolean isShowAnimation() {
        return showAnimation;
    }

    /**
     * 获取是否跟随拖动
     */
    public boolean isFollowTouch() {
        return followTouch;
    }

    /**
     * 获取是否反转
     */
    public boolean isReversed() {
        return reversed;
    }

    /**
     * 获取是否显示触摸点
     */
    public boolean isShowThumb() {
        return showThumb;
    }

    /**
     * 获取是否保持气泡常显
     */
    public boolean isKeepBubble() {
        return keepBubble;
    }

    /**
     * 获取是否自动隐藏
     */
    public boolean isAutoHide() {
        return autoHide;
    }

    /**
     * 获取是否显示Track
     */
    public boolean isShowTrack() {
        return showTrack;
    }

    /**
     * 获取是否显示刻度线，类似SeekBar的ticks
     */
    public boolean isShowTickMark() {
        return showTickMark;
    }

    /**
     * 获取是否显示分段标记文字
     */
    public boolean isShowMarkText() {
        return showMarkText;
    }

    /**
     * 获取是否显示Thumb内部文字
     */
    public boolean isShowThumbText() {
        return showThumbText;
    }

    /**
     * 显示拖动点
     */
    public BubbleConfigBuilder setShowThumb() {
        this.showThumb = true;
        return this;
    }

    /**
     * 气泡常显
     */
    public BubbleConfigBuilder setKeepBubble() {
        this.keepBubble = true;
        return this;
    }

    /**
     * 自动隐藏
     */
    public BubbleConfigBuilder setAutoHide() {
        this.autoHide = true;
        return this;
    }

    /**
     * 显示Track
     */
    public BubbleConfigBuilder setShowTrack() {
        this.showTrack = true;
        return this;
    }

    /**
     * 显示刻度线，类似SeekBar的ticks
     */
    public BubbleConfigBuilder setShowTickMark() {
        this.showTickMark = true;
        return this;
    }

    /**
     * 显示分段标记文字
     */
    public BubbleConfigBuilder setShowMarkText() {
        this.showMarkText = true;
        return this;
    }

    /**
     * 显示Thumb内部文字
     */
    public BubbleConfigBuilder setShowThumbText() {
        this.showThumbText = true;
        return this;
    }

    /**
     * 显示进度文字
     */
    public BubbleConfigBuilder setShowProgressText() {
        this.showProgressText = true;
        return this;
    }

    /**
     * 显示刻度分段显示模块
     */
    public BubbleConfigBuilder setShowSection() {
        this.showSection = true;
        return this;
    }

    /**
     * 显示动画
     */
    public BubbleConfigBuilder setShowAnimation() {
        this.showAnimation = true;
        return this;
    }

    /**
     * 反转
     */
    public BubbleConfigBuilder setReversed(boolean reversed) {
        // Unlike the other flag setters, this one takes a value and can turn reversal back off.
        this.reversed = reversed;
        return this;
    }

    /**
     * 获取最大进度值
     */
    public float getMaxProgress() {
        return maxProgress;
    }

    /**
     * 获取当前进度值
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 获取第二进度值
     */
    public float getBufferProgress() {
        return bufferProgress;
    }

    /**
     * 获取默认颜色
     */
    public int getDefaultColor() {
        // Returns the last value given to setDefaultColor; the track, bubble and thumb colors may
        // since have been changed one by one.
        return defaultColor;
    }

    /**
     * 获取拖动点尺寸
     */
    public int getThumbSize() {
        return thumbSize;
    }

    /**
     * 获取刻度间隔份数
     */
    public int getSectionCount() {
        return sectionCount;
    }

    /**
     * 获取分段显示刻度表示的个数
     */
    public int getSectionLimit() {
        return sectionLimit;
    }

    /**
     * 设置最大进度值
     */
    public BubbleConfigBuilder setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        return this;
    }

    /**
     * 设置当前进度值
     */
    public BubbleConfigBuilder setProgress(float progress) {
        this.progress = progress;
        // Also moves the secondary progress to the same value, so call setBufferProgress after
        // setProgress when the two should differ.
        this.bufferProgress = progress;
        return this;
    }

    /**
     * 设置第二进度值
     */
    public BubbleConfigBuilder setBufferProgress(float bufferProgress) {
        this.bufferProgress = bufferProgress;
        return this;
    }

    /**
     * 设置默认颜色，同时设置track、气泡和thumb颜色
     */
    public BubbleConfigBuilder setDefaultColor(@ColorInt int defaultColor) {
        this.defaultColor = defaultColor;
        // Overwrites the track, bubble and thumb colors, so any earlier setTrackColor,
        // setBubbleColor or setThumbColor is lost; call those afterwards to override the default.
        this.trackColor = defaultColor;
        this.bubbleColor = defaultColor;
        this.thumbColor = defaultColor;
        return this;
    }

    /**
     * 设置拖动点尺寸
     */
    public BubbleConfigBuilder setThumbSize(int thumbSize) {
        // The argument is in dp and is stored in pixels truncated toward zero; for example, 10 dp
        // at density 2.75 gives 27.5, stored as 27, and getThumbSize returns that pixel value.
        this.thumbSize = MiuiUtils.dp2px(thumbSize);
        return this;
    }

    /**
     * 设置thumb颜色
     */
    public BubbleConfigBuilder setThumbColor(@ColorInt int thumbColor) {
        this.thumbColor = thumbColor;
        return this;
    }

    /**
     * 获取气泡文字颜色
     */
    public int getBubbleTextColor() {
        return bubbleTextColor;
    }

    /**
     * 获取进度线高度
     */
    public int getTrackHeight() {
        return trackHeight;
    }

    /**
     * 获取线条颜色
     */
    public int getProgressColor() {
        return progressColor;
    }

    /**
     * 获取气泡半径
     */
    public int getBubbleRadius() {
        return bubbleRadius;
    }

    /**
     * 获取thumb字体大小
     */
    public int getThumbTextSize() {
        return thumbTextSize;
    }

    /**
     * 获取track颜色
     */
    public int getTrackColor() {
        return trackColor;
    }

    /**
     * 获取thumb颜色
     */
    public int getThumbColor() {
        return thumbColor;
    }

    /**
     * 获取section颜色
     */
    public int getSectionColor() {
        return sectionColor;
    }

    /**
     * 获取section字体大小
     */
    public int getSectionTextSize() {
        return sectionTextSize;
    }

    /**
     * 获取track粗细
     */
    public int getTrackSize() {
        return trackSize;
    }

    /**
     * 获取bubble尺寸
     */
    public int getBubbleSize() {
        return bubbleSize;
    }

    /**
     * 获取气泡颜色
     */
    public int getBubbleColor() {
        return bubbleColor;
    }

    /**
     * 获取气泡文字尺寸
     */
    public int getBubbleTextSize() {
        return bubbleTextSize;
    }

    /**
     * 获取动画时长
     */
    public long getAnimationDuration() {
        return animationDuration;
    }

    /**
     * 获取开始延时时长
     */
    public long getStartDelay() {
        return startDelay;
    }

    /**
     * 设置track粗细
     */
    public BubbleConfigBuilder setTrackSize(int trackSize) {
        // Stored in pixels like thumbSize, so getTrackSize returns the converted value, not the dp
        // passed here.
        this.trackSize = MiuiUtils.dp2px(trackSize);
        return this;
    }

    /**
     * 设置track颜色
     */
    public BubbleConfigBuilder setTrackColor(@ColorInt int trackColor) {
        this.trackColor = trackColor;
        return this;
    }

    /**
     * 设置刻度间隔份数
     */
    public BubbleConfigBuilder setSectionCount(@IntRange(from = 1) int sectionCount) {
        // @IntRange is only a lint hint; values below 1 are stored unchanged, and setSectionLimit
        // behaves the same way.
        this.sectionCount = sectionCount;
        return this;
    }

    /**
     * 设置section颜色
     */
    public BubbleConfigBuilder setSectionColor(@ColorInt int sectionColor) {
        this.sectionColor = sectionColor;
        return this;
    }

    /**
     * 设置Section字体大小
     */
    public BubbleConfigBuilder setSectionTextSize(int sectionTextSize) {
        // The sp conversion follows the system font scale as well as the density, so the same
        // number can give more pixels here than in the dp setters.
        this.sectionTextSize = MiuiUtils.sp2px(sectionTextSize);
        return this;
    }

    /**
     * 设置thumb字体大小
     */
    public BubbleConfigBuilder setThumbTextSize(int thumbTextSize) {
        this.thumbTextSize = MiuiUtils.sp2px(thumbTextSize);
        return this;
    }

    /**
     * 设置气泡半径
     */
    public BubbleConfigBuilder setBubbleRadius(int bubbleRadius) {
        // Stored as passed, with no dp conversion, unlike bubbleSize and the other size setters.
        this.bubbleRadius = bubbleRadius;
        return this;
    }

    /**
     * 设置气泡文字颜色
     */
    public BubbleConfigBuilder setBubbleTextColor(@ColorInt int bubbleTextColor) {
        this.bubbleTextColor = bubbleTextColor;
        return this;
    }

    /**
     * 设置bubble尺寸
     */
    public BubbleConfigBuilder setBubbleSize(int bubbleSize) {
        this.bubbleSize = MiuiUtils.dp2px(bubbleSize);
        return this;
    }

    /**
     * 设置气泡颜色
     */
    public BubbleConfigBuilder setBubbleColor(@ColorInt int bubbleColor) {
        this.bubbleColor = bubbleColor;
        return this;
    }

    /**
     * 设置分段显示刻度表示的个数
     */
    public BubbleConfigBuilder setSectionLimit(@IntRange(from = 1) int sectionLimit) {
        this.sectionLimit = sectionLimit;
        return this;
    }

    /**
     * 设置气泡文字尺寸
     */
    public BubbleConfigBuilder setBubbleTextSize(int bubbleTextSize) {
        this.bubbleTextSize = MiuiUtils.sp2px(bubbleTextSize);
        return this;
    }

    /**
     * 设置动画时长
     */
    public BubbleConfigBuilder setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
        return this;
    }

    /**
     * 设置延时开始时长
     */
    public BubbleConfigBuilder setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    /**
     * 设置进度线颜色，同时设置气泡文字颜色
     */
    public BubbleConfigBuilder setProgressColor(@ColorInt int progressColor) {
        this.progressColor = progressColor;
        // Also overwrites the bubble text color; call setBubbleTextColor after this to use a
        // different one.
        this.bubbleTextColor = progressColor;
        return this;
    }

    /**
     * 设置进度线高度
     */
    public BubbleConfigBuilder setTrackHeight(int trackHeight) {
        // Converted from dp like trackSize but held in the separate trackHeight field, so setting
        // one leaves the other at its previous value.
        this.trackHeight = MiuiUtils.dp2px(trackHeight);
        return this;
    }

    /**
     * 应用配置
     */
    public void apply() {
        // Hands this whole builder, with every value recorded so far, to the seek bar.
        seekBar.applyConfig(this);
    }

    // When not set, booleans are false and numbers are 0; a color of 0 as an ARGB int is fully
    // transparent.
    boolean showProgressText;
    boolean showSection;
    boolean showAnimation;
    boolean followTouch;
    boolean reversed;
    boolean showThumb;
    boolean keepBubble;
    boolean autoHide;
    boolean showTrack;
    boolean showTickMark;
    boolean showMarkText;
    boolean showThumbText;
    float maxProgress;
    float progress;
    float bufferProgress;
    int defaultColor;
    int thumbSize;
    int sectionCount;
    int sectionLimit;

    // Sizes in this group, apart from bubbleRadius, hold pixels converted by their setters rather
    // than the raw dp or sp arguments.
    int bubbleColor;
    int bubbleSize;
    int trackColor;
    int trackSize;
    int trackHeight;
    int progressColor;
    // Durations are stored exactly as given; neither setter converts or checks a unit.
    long animationDuration;
    long startDelay;
    int thumbColor;
    int thumbTextSize;
    int bubbleRadius;
    int sectionColor;
    int sectionTextSize;
    int bubbleTextColor;
    int bubbleTextSize;
}
