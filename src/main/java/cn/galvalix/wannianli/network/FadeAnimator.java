/*
 * Fades a view in or out with an alpha animation over a given duration. The visibility flag is set
 * at the start, then the animation runs, and when it ends the animation is cleared from the view.
 */
package cn.galvalix.wannianli.network;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class FadeAnimator {
    public static enum VisibilityState{
        STATE_SHOW,
        STATE_HIDDEN,

    }
    public static void animateState(final View view, VisibilityState type, long aDurationMillis) {
        float from = 0f;
        float to = 0f;

        // A null type matches neither branch and reaches the else case, which leaves visibility
        // unchanged and runs a zero-to-zero animation.
        if (type == VisibilityState.STATE_SHOW) {
            from = 0;
            to = 1;
            view.setVisibility(View.VISIBLE);
        } else if (type == VisibilityState.STATE_HIDDEN) {
            from = 1;
            to = 0;
            // Hiding marks the view INVISIBLE before the fade starts, so it stays in layout and
            // keeps its space.
            view.setVisibility(View.INVISIBLE);
        } else{
            from = 0;
            to = 0;
        }

        AlphaAnimation alphaAnimation = new AlphaAnimation(from, to);
        alphaAnimation.setDuration(aDurationMillis);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation drops the fill-after alpha, so the view ends with its own
                // alpha and its visibility flag.
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }
}
