/*
 * Binds R.layout.q with the same field set and lookup order as LoadingListBinding, differing only
 * in the ID used for the plain child view, R.id.z1. inflate builds the tree and defers to bind,
 * which walks eight required children one after another inside a ConstraintLayout root. The last
 * child, found under R.id.M1, is wrapped by QuadGalleryBinding.bind before the binding is built. A
 * missing child at any step ends in one NullPointerException naming its resource.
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

public final class LoadingPanelBinding implements ViewBinding {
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

    /**
     * Typed only as View; the lookup under R.id.z1 puts no constraint on its class.
     */
    @NonNull
    public final View childView;

    @NonNull
    public final QuadGalleryBinding quadGallery;

    private LoadingPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont firstText,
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
    public static LoadingPanelBinding bind(@NonNull View view) {
        // Each step sets id first, so the exception below reports the step that failed; if seven
        // children resolve and R.id.M1 is absent, the message names M1.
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
                        // The generic return type comes from this declaration, so a view under
                        // R.id.z0 that is not a RotatingLoadingView triggers ClassCastException
                        // instead of the missing-view message.
                        RotatingLoadingView loadingView = ViewBindings.findChildViewById(view, id);
                        if (loadingView != null) {
                            id = R.id.g1;
                            TextViewCustomFont fourthText = ViewBindings.findChildViewById(view, id);
                            if (fourthText != null) {
                                id = R.id.z1;
                                View childView = ViewBindings.findChildViewById(view, id);
                                if (childView != null) {
                                    id = R.id.M1;
                                    View quadGalleryView = ViewBindings.findChildViewById(view, id);
                                    if (quadGalleryView != null) {
                                        // The nested binding is created only after the included
                                        // view is confirmed non-null, so QuadGalleryBinding.bind
                                        // is never given null from here.
                                        QuadGalleryBinding quadGallery = QuadGalleryBinding.bind(quadGalleryView);
                                        return new LoadingPanelBinding((ConstraintLayout) view, firstText, secondText, thirdText, recyclerView, loadingView, fourthText, childView, quadGallery);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed branch falls through to this single throw, and getResourceName is called on
        // the root's resources only here.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LoadingPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so parent's layout params apply without the view being
        // added twice when attachToParent is true.
        View root = inflater.inflate(R.layout.q, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
