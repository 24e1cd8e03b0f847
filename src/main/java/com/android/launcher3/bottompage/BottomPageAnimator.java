/*
 * Drives the bottom page's slide by mapping a progress value onto the footer layout's vertical
 * translation: 1 means hidden and 0 means fully shown. The launcher's state manager calls setState
 * for instant changes and setStateWithAnimation to build an ObjectAnimator over
 * BOTTOM_PAGE_PROGRESS. Both paths also set the content layout's alpha from the state's visible
 * elements. Visibility, and the fullscreen handling of BottomPageContainerView, are applied once
 * progress settles at an end. setPageView must be called before any state is applied, since the
 * progress, visibility and alpha steps all dereference the page view.
 */
package com.android.launcher3.bottompage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

import com.android.launcher3.AbstractStateHandler;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.LauncherStateManager;

import anim.AnimationBuilder;
import anim.AnimationListener;
import anim.Interpolators;
import anim.PropertyApplier;

public class BottomPageAnimator extends AbstractStateHandler {
    /**
     * Lets ObjectAnimator read the progress field and write through setProgress, so each animated
     * frame also moves the footer.
     */
    public static final Property<BottomPageAnimator, Float> BOTTOM_PAGE_PROGRESS =
            new Property<>(Float.class, "bottomPageProgress") {
                @Override
                public Float get(BottomPageAnimator animator) {
                    return animator.progress;
                }

                @Override
                public void set(BottomPageAnimator animator, Float value) {
                    animator.setProgress(value);
                }
            };

    /**
     * Share of the screen height that the page travels over, fixed at 0.4 in the constructor.
     */
    private final float progressFactor;
    /**
     * Travel distance in pixels. On a profile 2000 px tall with no offset it is 2000 * 0.4 = 800,
     * so progress 0.5 moves the footer down 400 px.
     */
    private float height;
    private float progress;
    /**
     * Pixels taken off the travel distance, kept so that height can be recomputed when the device
     * profile changes.
     */
    private float offset = 0;
    private BottomPageContainerView pageView;

    public BottomPageAnimator(Launcher l) {
        super(l);
        progressFactor = 0.4f;
        height = launcher.getDeviceProfile().heightPx * progressFactor;
        // Starts hidden, which matches the progress-1 case in applyVisibility.
        progress = 1f;
        launcher.addOnDeviceProfileChangeListener(this);
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile dp) {
        // Recomputes height from the new profile's pixel height while keeping the last offset.
        setOffset(offset);
    }

    @Override
    public float getShiftRange() {
        return height;
    }

    @Override
    public void setStateWithAnimation(LauncherState state, AnimationBuilder builder, LauncherStateManager.AnimationConfig config) {
        float progress = state.getBottomPageProgress(launcher);

        // Already at the target, so no animator is built, but alpha and visibility are still
        // applied so the view matches the new state.
        if (Float.compare(this.progress, progress) == 0) {
            applyContentAlpha(state, config.getPropertyApplier(builder));
            applyVisibility();
            return;
        }

        // Without animation this method leaves progress unchanged; the instant path is setState.
        if (!config.shouldAnimate()) {
            return;
        }

        // Animates from the current progress rather than the previous state's value, so an
        // interrupted transition continues from where it stopped.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, BOTTOM_PAGE_PROGRESS, this.progress, progress);
        animator.setDuration(config.duration);
        animator.setInterpolator(builder.getInterpolator(0, Interpolators.LINEAR));
        animator.addListener(createListener());
        builder.play(animator);

        applyContentAlpha(state, config.getPropertyApplier(builder));
    }

    /**
     * Shows the page when the animation starts and settles visibility only when the end is
     * reported through onAnimationSuccess.
     */
    public AnimatorListenerAdapter createListener() {
        return new AnimationListener() {
            @Override
            public void onAnimationSuccess(Animator animation) {
                onAnimationEnded();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                onAnimationStarted();
            }
        };
    }

    private void onAnimationStarted() {
        showPage();
    }

    private void onAnimationEnded() {
        applyVisibility();
    }

    public void setProgress(float p) {
        this.progress = p;
        // Translation grows with progress: at 0 the footer rests in place, and at 1 it is pushed a
        // full height down.
        float translation = p * height;
        pageView.footerLayout.setTranslationY(translation);
    }

    public void setOffset(float offset) {
        this.offset = offset;
        // The offset shortens the travel, for example 800 px with an offset of 100 becomes 700 px.
        height = launcher.getDeviceProfile().heightPx * progressFactor - offset;
    }

    public void setPageView(BottomPageContainerView view) {
        this.pageView = view;
    }

    @Override
    public void setState(LauncherState state) {
        setProgress(state.getBottomPageProgress(launcher));
        applyContentAlpha(state, PropertyApplier.NO_ANIMATION);
        applyVisibility();
    }

    // Fully hidden at progress 1, fully shown at progress 0.
    private void applyVisibility() {
        // Exact comparisons: an interpolated value that stops near, but not at, 1 or 0 falls
        // through to the plain visible branch.
        if (Float.compare(progress, 1f) == 0) {
            pageView.setVisibility(View.INVISIBLE);
            pageView.hideEdu();
        } else if (Float.compare(progress, 0f) == 0) {
            pageView.setVisibility(View.VISIBLE);
            // Reaching progress 0 runs the container's fullscreen handling, which may start
            // another activity.
            pageView.showFullscreen();
        } else {
            pageView.setVisibility(View.VISIBLE);
        }
    }

    private void showPage() {
        pageView.setVisibility(View.VISIBLE);
    }

    private void applyContentAlpha(LauncherState state, PropertyApplier applier) {
        // 0x400: the state's visible-elements flag for the bottom page content.
        boolean visible = (state.getVisibleElements(launcher) & 0x400) != 0;
        // The applier either animates the alpha change within the builder or sets it at once, as
        // with NO_ANIMATION from setState.
        applier.setViewAlpha(pageView.contentLayout, visible ? 1f : 0f, Interpolators.LINEAR);
    }
}
