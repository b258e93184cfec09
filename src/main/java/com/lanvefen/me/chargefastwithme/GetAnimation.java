/*
 * Runs a shrink-and-restore pulse on a view. Both scale axes animate together to zero and then
 * back, so the view briefly vanishes and returns to its starting size.
 */
package com.lanvefen.me.chargefastwithme;

import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/*
Handles all animation.
 */

public class GetAnimation {

    /*
    Starts scale animation for given view.
     */
    public static void startReverseScaleAnimation(View view) {

        // Scale the view down to zero and back again.
        ObjectAnimator xValue = ObjectAnimator.ofFloat(view, "scaleX", 0);
        ObjectAnimator yValue = ObjectAnimator.ofFloat(view, "scaleY", 0);

        xValue.setDuration(300);
        yValue.setDuration(300);

        xValue.setEvaluator(new FloatEvaluator());
        yValue.setEvaluator(new FloatEvaluator());

        xValue.setInterpolator(new AccelerateDecelerateInterpolator());
        yValue.setInterpolator(new AccelerateDecelerateInterpolator());

        // One repeat in REVERSE mode plays the 300 ms shrink and then a 300 ms return to the
        // starting scale, 600 ms in all.
        xValue.setRepeatCount(1);
        yValue.setRepeatCount(1);

        xValue.setRepeatMode(ObjectAnimator.REVERSE);
        yValue.setRepeatMode(ObjectAnimator.REVERSE);

        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes share one AnimatorSet, so they start together and stay in step.
        animatorSet.play(xValue).with(yValue);
        animatorSet.start();
    }
}
