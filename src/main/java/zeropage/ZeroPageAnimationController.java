/*
 * Drives the zero page's slide and fade between launcher states through one progress value, where
 * 1 leaves the page shifted off and hidden and 0 shows it fully. A state change either sets
 * progress at once or animates it through the ZERO_PAGE_PROGRESS property, and each progress write
 * translates the page and gives its gradient view the opposite translation. The travel distance
 * comes from the device width minus the zero-page container's horizontal padding and the stored
 * page offset, and is derived again when the device profile changes. bindPageView must run before
 * any state or progress is applied, since those paths dereference the bound view.
 */
package zeropage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Property;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.NativeAdBitmapLoader;
import com.android.launcher3.StateManager;
import com.android.launcher3.Utilities;
import com.android.launcher3.zeropage.ZeroPageContainerView;

import animation.AnimationBuilder;
import animation.AnimationListener;
import animation.Interpolators;
import animation.PropertyApplier;

public class ZeroPageAnimationController extends NativeAdBitmapLoader {
    private ZeroPageContainerView pageView;
    private float pageOffset = 0.0f;
    /**
     * Field initializers run after super(launcher) returns, so the inherited launcher is already
     * set; bindPageView and setPageOffset later replace this full-width value.
     */
    private float targetTranslation = launcher.getDeviceProfile().widthPx;
    private float progress = 1.0f;
    /**
     * Lets ObjectAnimator drive progress; set goes through setProgress, so each animated frame
     * also moves the views.
     */
    public static final Property<ZeroPageAnimationController, Float> ZERO_PAGE_PROGRESS = new Property<ZeroPageAnimationController, Float>(Float.class, "zeroPageProgress") {
        public Float get(ZeroPageAnimationController object) {
            return Float.valueOf(object.progress);
        }

        public void set(ZeroPageAnimationController object, Float value) {
            object.setProgress(value.floatValue());
        }
    };
    private boolean isRtl;

    public ZeroPageAnimationController(Launcher launcher) {
        super(launcher);
        this.launcher.addOnDeviceProfileChangeListener(this);
        isRtl = Utilities.isRtl(launcher.getResources());
    }

    @Override // com.android.launcher3.NativeAdBitmapLoader
    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        // Re-applies the stored offset so targetTranslation follows the new screen width.
        setPageOffset(this.pageOffset);
    }

    @Override // com.android.launcher3.NativeAdBitmapLoader
    public float getTargetTranslation() {
        return this.targetTranslation;
    }

    @Override // com.android.launcher3.NativeAdBitmapLoader
    public void setState(LauncherState state) {
        setProgress(state.getZeroPageProgress(launcher));
        applyStateAnimation(state, PropertyApplier.NO_ANIMATION);
        updateVisibility();
    }

    @Override // com.android.launcher3.NativeAdBitmapLoader
    public void setStateWithAnimation(LauncherState state, AnimationBuilder animation, StateManager.AnimationConfig config) {
        float newProgress = state.getZeroPageProgress(launcher);
        // Progress already at the target: only the alpha changes are queued on the animation, and
        // visibility is settled at once.
        if (Float.compare(this.progress, newProgress) == 0) {
            applyStateAnimation(state, config.getPropertySetter(animation));
            updateVisibility();
            return;
        }
        if (!config.shouldAnimate()) {
            return;
        }
        // Animates from the current progress to the state's value over the configured duration;
        // the listener makes the page visible when the run starts and settles visibility when it
        // succeeds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, ZERO_PAGE_PROGRESS, this.progress, newProgress);
        animator.setDuration(config.duration);
        animator.setInterpolator(animation.getInterpolator(0, Interpolators.DEFAULT));
        ObjectAnimator objectAnimator = animator;
        animator.addListener(createAnimatorListener());
        animation.play(objectAnimator);
        applyStateAnimation(state, config.getPropertySetter(animation));
    }

    private void applyStateAnimation(LauncherState state, PropertyApplier builder) {
        // Bit 64 of the visible elements marks the zero page as shown, as ZeroPageItemInfo sets
        // it; the list fades to 1 or 0 with the default curve, the gradient with a fade-in or
        // fade-out curve.
        boolean isVisible = (state.getVisibleElements(launcher) & 64) != 0;
        builder.setViewAlpha(this.pageView.recyclerView, isVisible ? 1.0f : 0.0f, Interpolators.DEFAULT);
        builder.setViewAlpha(this.pageView.gradientView, isVisible ? 1.0f : 0.0f, isVisible ? Interpolators.FADE_IN : Interpolators.FADE_OUT);
    }

    public AnimatorListenerAdapter createAnimatorListener() {
        return new AnimationListener() {
            @Override // animation.AnimationListener
            public void onAnimationStart(Animator animation) {
                ZeroPageAnimationController.this.showPage();
            }

            @Override // animation.AnimationListener
            public void onAnimationSuccess(Animator animation) {
                ZeroPageAnimationController.this.updateVisibility();
            }
        };
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // With left-to-right layout and targetTranslation 1000, progress 1 gives -1000 (page moved
        // 1000 px left, gradient +1000), 0.5 gives -500, and 0 puts both at 0; right-to-left flips
        // the sign so the page moves right.
        float offsetProgress = (this.isRtl ? -1 : 1) * (-this.progress) * this.targetTranslation;
        this.pageView.gradientView.setTranslationX(-offsetProgress);
        this.pageView.setTranslationX(offsetProgress);
    }

    public void setPageOffset(float pageOffset) {
        this.pageOffset = pageOffset;
        // Width times (width - padding) / width reduces to width - padding - pageOffset; e.g.
        // width 1080, padding 80, offset 30 gives 970.
        this.targetTranslation = (launcher.getDeviceProfile().widthPx * computeOffsetRatio()) - this.pageOffset;
    }

    private float computeOffsetRatio() {
        return (float) (launcher.getDeviceProfile().widthPx - launcher.getZeroPageContainer().horizontalPadding) / launcher.getDeviceProfile().widthPx;
    }

    public void bindPageView(ZeroPageContainerView pageView) {
        this.pageView = pageView;
        this.targetTranslation = launcher.getDeviceProfile().widthPx * computeOffsetRatio();
    }

    public void refreshOffset() {
        if (launcher.getZeroPageContainer() != null) {
            // Unlike setPageOffset this leaves pageOffset out, so the result is just width minus
            // padding.
            this.targetTranslation = launcher.getDeviceProfile().widthPx * computeOffsetRatio();
        }
    }

    private void showPage() {
        this.pageView.setVisibility(0);
    }

    private void updateVisibility() {
        // Exact comparisons: only progress of exactly 1 hides and resets the page, exactly 0 runs
        // onScrollUpEnd, and any value in between only keeps it visible (0 is View.VISIBLE, 4 is
        // View.INVISIBLE).
        if (Float.compare(this.progress, 1.0f) == 0) {
            this.pageView.setVisibility(4);
            this.pageView.reset();
            this.pageView.gradientView.resetState(true);
        } else if (Float.compare(this.progress, 0.0f) == 0) {
            this.pageView.setVisibility(0);
            this.pageView.onScrollUpEnd();
        } else {
            this.pageView.setVisibility(0);
        }
    }
}
