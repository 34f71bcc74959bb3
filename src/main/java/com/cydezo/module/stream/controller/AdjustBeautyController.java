/*
 * Drives three seek bars that set lightness, whiteness and ruddiness, each a value from 0 to 1
 * held as a field. The constructor writes the starting values into the binding's labels and bar
 * positions, then attaches listeners. Each progress change stores progress / 100 in its field and
 * refreshes its label. Releasing any bar calls the shared onTrackingStopped hook. Touch listeners
 * stop parent views from taking over a drag.
 */
package com.cydezo.module.stream.controller;

import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.module.stream.databinding.IncludeAdjustBeautyBinding;

import javax.annotation.Nonnull;

public final class AdjustBeautyController extends BaseController<IncludeAdjustBeautyBinding> {
    private static final String TAG = "AdjustBeautyController";

    /**
     * Starting levels, each in 0 to 1 and mapped to a 0 to 100 bar by multiplying by 100.
     */
    private float lightness = 0.65f;
    private float whiteness = 0.4f;
    private float ruddiness = 0.5f;

    public AdjustBeautyController(@Nonnull FragmentActivity activity, @Nonnull IncludeAdjustBeautyBinding binding) {
        super(activity, binding);
        // Float concatenation gives labels such as "L: 0.65".
        binding.setLevelValue("L: " + lightness);
        binding.setWhitenValue("W: " + whiteness);
        binding.setReddenValue("R: " + ruddiness);
        // The bar positions are set before the change listeners are attached, so these calls do
        // not fire onProgressChanged. intValue truncates, so 0.65 times 100 gives progress 65.
        binding.levelSeekBar.setProgress(Float.valueOf(lightness * 100).intValue());
        binding.whitenSeekBar.setProgress(Float.valueOf(whiteness * 100).intValue());
        binding.reddenSeekBar.setProgress(Float.valueOf(ruddiness * 100).intValue());
        // Asking the parent not to intercept keeps a scrolling container from stealing a
        // horizontal drag. The event still goes to the bar's own onTouchEvent.
        binding.levelSeekBar.setOnTouchListener((v, e) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return v.onTouchEvent(e);
        });
        binding.levelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 37 becomes 0.37 and the label reads "R: 0.37" or similar. This runs for
                // every change, not only user drags.
                lightness = progress / 100.0f;
                binding.setLevelValue("L: " + lightness);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The hook runs only when the finger lifts, not on each progress step.
                onTrackingStopped();
            }
        });
        binding.whitenSeekBar.setOnTouchListener((v, e) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return v.onTouchEvent(e);
        });
        binding.whitenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                whiteness = progress / 100.0f;
                binding.setWhitenValue("W: " + whiteness);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onTrackingStopped();
            }
        });
        binding.reddenSeekBar.setOnTouchListener((v, e) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return v.onTouchEvent(e);
        });
        binding.reddenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ruddiness = progress / 100.0f;
                binding.setReddenValue("R: " + ruddiness);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onTrackingStopped();
            }
        });

    }

    /**
     * Shared by all three bars' release callbacks. Its body is empty, so a release only leaves the
     * updated field values behind.
     */
    private void onTrackingStopped() {
    }

}
