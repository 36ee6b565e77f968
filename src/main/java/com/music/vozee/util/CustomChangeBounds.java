/*
 * Extends the framework's ChangeBounds transition so each bounds animation it builds runs for 500
 * ms with the platform's fast-out-slow-in interpolator.
 */
package com.music.vozee.util;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

@SuppressLint("NewApi")
public class CustomChangeBounds extends ChangeBounds {

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        Animator animatorX = super.createAnimator(sceneRoot, startValues, endValues);
        // A null return tells the transition framework to skip animating this view; the super call
        // can itself yield null.
        if (startValues == null || endValues == null || animatorX == null)
            return null;

        animatorX.setDuration(500);
        animatorX.setInterpolator(AnimationUtils.loadInterpolator(sceneRoot.getContext(), android.R.interpolator.fast_out_slow_in));
        return animatorX;
    }

}
