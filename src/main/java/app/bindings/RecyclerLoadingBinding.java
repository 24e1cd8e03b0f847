/*
 * Binds R.layout.p, a ConstraintLayout with three custom-font text views, a list, a
 * RotatingLoadingView and an included section bound through QuadGalleryBinding. bind resolves the
 * six children in a fixed order, each only after the previous one was found. It records the ID
 * under test so the thrown message can name the first missing one. inflate only builds the tree
 * and optionally attaches it; all checks happen in bind.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;
import com.elsanor.iosgallery.lib.custom.RotatingLoadingView;

public final class RecyclerLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont firstText;

    @NonNull
    public final TextViewCustomFont secondText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RotatingLoadingView loadingView;

    @NonNull
    public final TextViewCustomFont thirdText;

    @NonNull
    public final QuadGalleryBinding quadGallery;

    private RecyclerLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont firstText,
            @NonNull TextViewCustomFont secondText, @NonNull RecyclerView recyclerView,
            @NonNull RotatingLoadingView loadingView, @NonNull TextViewCustomFont thirdText,
            @NonNull QuadGalleryBinding quadGallery) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.thirdText = thirdText;
        this.quadGallery = quadGallery;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerLoadingBinding bind(@NonNull View view) {
        // The six lookups run in the order a, Z, f0, z0, g1, M1; a failure at f0, for instance,
        // means z0, g1 and M1 are never searched and the message names f0.
        int id = R.id.a;
        TextViewCustomFont firstText = ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = R.id.Z;
            TextViewCustomFont secondText = ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = R.id.f0;
                // This searches beneath the root's direct children, not the root itself, and
                // yields null when view is not a ViewGroup, which also ends in the exception.
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.z0;
                    RotatingLoadingView loadingView = ViewBindings.findChildViewById(view, id);
                    if (loadingView != null) {
                        id = R.id.g1;
                        TextViewCustomFont thirdText = ViewBindings.findChildViewById(view, id);
                        if (thirdText != null) {
                            id = R.id.M1;
                            View quadGalleryView = ViewBindings.findChildViewById(view, id);
                            if (quadGalleryView != null) {
                                // The child found under R.id.M1 is passed as the root of the
                                // nested binding, and anything that call throws propagates out of
                                // bind.
                                QuadGalleryBinding quadGallery = QuadGalleryBinding.bind(quadGalleryView);
                                return new RecyclerLoadingBinding((ConstraintLayout) view, firstText, secondText, recyclerView, loadingView, thirdText, quadGallery);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static RecyclerLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps parent's layout params; a true attachToParent needs a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.p, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
