/*
 * Binds the R.layout.n layout: a ConstraintLayout holding four custom-font text views, a list, a
 * RotatingLoadingView, a plain child view and an included section bound through
 * QuadGalleryBinding. bind checks the eight children in a fixed order and keeps the ID being tried
 * in id, so the final exception can name the first one that was not found. The included section is
 * located by R.id.M1, and its binding is produced only after every earlier lookup has succeeded.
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

public final class LoadingListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont firstText;

    @NonNull
    public final TextViewCustomFont secondText;

    @NonNull
    public final TextViewCustomFont thirdText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RotatingLoadingView loadingView;

    @NonNull
    public final TextViewCustomFont fourthText;

    @NonNull
    public final View childView;

    /**
     * Holds a nested binding object, not a view, created from the child found under R.id.M1.
     */
    @NonNull
    public final QuadGalleryBinding quadGallery;

    private LoadingListBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont firstText,
            @NonNull TextViewCustomFont secondText, @NonNull TextViewCustomFont thirdText,
            @NonNull RecyclerView recyclerView, @NonNull RotatingLoadingView loadingView,
            @NonNull TextViewCustomFont fourthText, @NonNull View childView, @NonNull QuadGalleryBinding quadGallery) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
        this.fourthText = fourthText;
        this.childView = childView;
        this.quadGallery = quadGallery;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingListBinding bind(@NonNull View view) {
        // Lookups stop at the first null; e.g. if R.id.a and R.id.i resolve but R.id.Z does not,
        // the remaining five IDs are never searched and the message names Z.
        int id = R.id.a;
        TextViewCustomFont firstText = ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = R.id.i;
            TextViewCustomFont secondText = ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = R.id.Z;
                TextViewCustomFont thirdText = ViewBindings.findChildViewById(view, id);
                if (thirdText != null) {
                    id = R.id.f0;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.z0;
                        RotatingLoadingView loadingView = ViewBindings.findChildViewById(view, id);
                        if (loadingView != null) {
                            id = R.id.g1;
                            TextViewCustomFont fourthText = ViewBindings.findChildViewById(view, id);
                            if (fourthText != null) {
                                id = R.id.A1;
                                View childView = ViewBindings.findChildViewById(view, id);
                                if (childView != null) {
                                    id = R.id.M1;
                                    // Found as a plain View, so this lookup accepts any view
                                    // class; the view is then passed to QuadGalleryBinding.bind,
                                    // and whatever that call returns or throws comes out of this
                                    // method unchanged.
                                    View quadGalleryView = ViewBindings.findChildViewById(view, id);
                                    if (quadGalleryView != null) {
                                        QuadGalleryBinding quadGallery = QuadGalleryBinding.bind(quadGalleryView);
                                        // Reached only when all eight children exist; the root
                                        // cast happens here, so a root that is not a
                                        // ConstraintLayout fails with ClassCastException after the
                                        // lookups.
                                        return new LoadingListBinding((ConstraintLayout) view, firstText, secondText, thirdText, recyclerView, loadingView, fourthText, childView, quadGallery);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LoadingListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent set true with a null parent would throw at addView; with false, the root
        // stays detached and the caller must add it.
        View root = inflater.inflate(R.layout.n, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
