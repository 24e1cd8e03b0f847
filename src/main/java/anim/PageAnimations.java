package anim;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/** Animations of home and zero page items. */
public final class PageAnimations {

    private PageAnimations() {
    }

    /**
     * The edit-mode wiggle: a small rotation about the view's centre, back and forth until it is
     * cleared.
     */
    public static Animation createWiggleAnimation() {
        RotateAnimation wiggle = new RotateAnimation(-1.5f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        wiggle.setDuration(120);
        wiggle.setRepeatMode(Animation.REVERSE);
        wiggle.setRepeatCount(Animation.INFINITE);
        return wiggle;
    }
}
