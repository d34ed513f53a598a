package com.solrolio.live.live.anim;

import android.view.animation.Animation;

/**
 * Animation listener that only requires onAnimationEnd to be implemented.
 */

public abstract class OnAnimEndListener implements Animation.AnimationListener {

    /**
     * Start and repeat events do nothing, so subclasses implement only onAnimationEnd.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
