/*
 * Binds a layout rooted at a ConstraintLayout with two FrameLayouts and an ImageView, found by ID
 * in bind after inflate builds the tree. There is only the three-argument inflate, so callers pass
 * the parent, which may be null, and the attach flag explicitly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;

/**
 * Native Ad Binding 2
 */
public final class NativeAdBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout iconContainer;

    /**
     * Looked up from the root under its own ID, like every child here, so bind does not depend on
     * it sitting inside iconContainer.
     */
    @NonNull
    public final ImageView iconImage;

    /**
     * Uses the same ID constant as AdContainerBinding.adContainer and
     * TabPagerBinding.bannerContainer.
     */
    @NonNull
    public final FrameLayout mediaContainer;

    private NativeAdBinding2(@NonNull ConstraintLayout root, @NonNull FrameLayout iconContainer,
            @NonNull ImageView iconImage, @NonNull FrameLayout mediaContainer) {
        this.root = root;
        this.iconContainer = iconContainer;
        this.iconImage = iconImage;
        this.mediaContainer = mediaContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NativeAdBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root; the view is added to parent
        // only when requested.
        View root = inflater.inflate(R.layout.g, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeAdBinding2 bind(@NonNull View rootView) {
        int id;
        // Three lookups in order: icon container, icon image, media container. A null result
        // breaks out with id set to the ID that failed.
        missingId: {
            id = R.id.B1;
            FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
            if (iconContainer == null) {
                break missingId;
            }

            id = R.id.C1;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.E1;
            FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
            if (mediaContainer == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every child has been found.
            return new NativeAdBinding2((ConstraintLayout) rootView, iconContainer, iconImage, mediaContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
