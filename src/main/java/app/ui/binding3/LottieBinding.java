/*
 * Binds a ConstraintLayout root to its single Lottie animation view. There is no inflate, so the
 * caller supplies an inflated view to bind.
 */
package app.ui.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elsanor.common.ai_lib.R;

public final class LottieBinding implements ViewBinding {
    public final LottieAnimationView animationView;
    /**
     * Returned by getRoot as the exact view passed to bind.
     */
    private final ConstraintLayout rootView;

    private LottieBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView) {
        this.rootView = constraintLayout;
        this.animationView = lottieAnimationView;
    }

    /**
     * Only R.id.S1 is searched, and the exception names it when it is missing. When it is found,
     * the root must be a ConstraintLayout or the cast throws.
     */
    public static LottieBinding bind(View view) {
        int i = R.id.S1;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
        if (lottieAnimationView != null) {
            return new LottieBinding((ConstraintLayout) view, lottieAnimationView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
