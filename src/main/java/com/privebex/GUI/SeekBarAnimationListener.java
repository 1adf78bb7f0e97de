/*
 * Copies a running ValueAnimator's value into one seek bar on every frame, so the bar's change
 * listener sees each animated value. The value is cast to Integer, so the animator must produce
 * ints.
 */
package com.privebex.GUI;

import android.animation.ValueAnimator;
import android.widget.SeekBar;

final class SeekBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final SeekBar seekBar;
    final DataUsageActivity activity;

    SeekBarAnimationListener(DataUsageActivity activity, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {

        int value = (Integer) valueAnimator.getAnimatedValue();
        this.seekBar.setProgress(value);
    }
}
