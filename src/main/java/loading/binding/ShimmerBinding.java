/*
 * Binding for a layout whose root is a ShimmerFrameLayout; bind casts the root and exposes it as
 * both getRoot and shimmerLayout, and ContainerBinding uses it to wrap its nested shimmer view.
 */
package loading.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerBinding implements ViewBinding {

    @NonNull
    private final ShimmerFrameLayout rootView;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;


    private ShimmerBinding(
            @NonNull ShimmerFrameLayout rootView,
            @NonNull ShimmerFrameLayout shimmerLayout
    ) {
        this.rootView = rootView;
        this.shimmerLayout = shimmerLayout;
    }


    @NonNull
    public static ShimmerBinding bind(@NonNull View rootView) {
        // Rejects a null root, which the cast below would otherwise let through.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;
        return new ShimmerBinding((ShimmerFrameLayout) rootView, shimmerLayout);
    }


    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }
}
