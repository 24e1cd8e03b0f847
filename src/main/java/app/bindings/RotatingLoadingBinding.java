/*
 * Binds R.layout.o, a ConstraintLayout with three custom-font text views, a RotatingLoadingView, a
 * list under R.id.L0 and an included section bound through QuadGalleryBinding. bind resolves the
 * six required children in the order a, Z, z0, L0, g1, M1, nesting each lookup in the success
 * branch of the previous one. The first child that is absent stops the chain and is named in the
 * thrown NullPointerException. inflate leaves all checks to bind.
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

public final class RotatingLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont firstText;

    @NonNull
    public final TextViewCustomFont secondText;

    @NonNull
    public final RotatingLoadingView loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextViewCustomFont thirdText;

    @NonNull
    public final QuadGalleryBinding quadGallery;

    private RotatingLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont firstText,
            @NonNull TextViewCustomFont secondText, @NonNull RotatingLoadingView loadingView,
            @NonNull RecyclerView recyclerView, @NonNull TextViewCustomFont thirdText,
            @NonNull QuadGalleryBinding quadGallery) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.thirdText = thirdText;
        this.quadGallery = quadGallery;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RotatingLoadingBinding bind(@NonNull View view) {
        // id is overwritten before each lookup, so if a, Z and z0 succeed and L0 fails, the
        // message reports L0.
        int id = R.id.a;
        TextViewCustomFont firstText = ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = R.id.Z;
            TextViewCustomFont secondText = ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = R.id.z0;
                RotatingLoadingView loadingView = ViewBindings.findChildViewById(view, id);
                if (loadingView != null) {
                    id = R.id.L0;
                    // Assigning to RecyclerView sets the inferred type, so a different view class
                    // under this ID raises ClassCastException rather than the missing-view error.
                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.g1;
                        TextViewCustomFont thirdText = ViewBindings.findChildViewById(view, id);
                        if (thirdText != null) {
                            id = R.id.M1;
                            View quadGalleryView = ViewBindings.findChildViewById(view, id);
                            if (quadGalleryView != null) {
                                // The included view under R.id.M1 becomes the root passed to
                                // QuadGalleryBinding.bind; exceptions from that call propagate
                                // unchanged.
                                QuadGalleryBinding quadGallery = QuadGalleryBinding.bind(quadGalleryView);
                                // The root is cast last, so a root that is not a ConstraintLayout
                                // is detected only after all six children were found.
                                return new RotatingLoadingBinding((ConstraintLayout) view, firstText, secondText, loadingView, recyclerView, thirdText, quadGallery);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static RotatingLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout params; attachment, if requested, is done by addView
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.o, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
