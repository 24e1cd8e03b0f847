/*
 * Maps a ConstraintLayout-rooted layout to typed fields for two gradient views, two image views, a
 * list and a custom-font text view. inflate creates the tree from R.layout.f and passes its root
 * to bind. bind finds the six children one at a time in a fixed order and builds the binding only
 * when all of them are present. The first absent child stops the chain, and its resource name goes
 * into a NullPointerException.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;
import com.elsanor.iosgallery.lib.custom.LinearGradientGallery;

public final class GalleryAltBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearGradientGallery firstGradient;

    @NonNull
    public final AppCompatImageView firstImageView;

    @NonNull
    public final LinearGradientGallery secondGradient;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView secondImageView;

    @NonNull
    public final TextViewCustomFont textView;

    private GalleryAltBinding(@NonNull ConstraintLayout rootView, @NonNull LinearGradientGallery firstGradient,
            @NonNull AppCompatImageView firstImageView, @NonNull LinearGradientGallery secondGradient,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatImageView secondImageView,
            @NonNull TextViewCustomFont textView) {
        this.rootView = rootView;
        this.firstGradient = firstGradient;
        this.firstImageView = firstImageView;
        this.secondGradient = secondGradient;
        this.recyclerView = recyclerView;
        this.secondImageView = secondImageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryAltBinding bind(@NonNull View view) {
        // id is reassigned before every lookup, so on failure it still holds the first ID that was
        // missing; e.g. if R.id.f and R.id.n resolve but R.id.A does not, the throw below reports
        // A's resource name.
        int id = R.id.f;
        // The target type is inferred from the assignment, so a child with this ID but a different
        // view class fails here with ClassCastException rather than with the missing-view error.
        LinearGradientGallery firstGradient = ViewBindings.findChildViewById(view, id);
        if (firstGradient != null) {
            id = R.id.n;
            AppCompatImageView firstImageView = ViewBindings.findChildViewById(view, id);
            if (firstImageView != null) {
                id = R.id.A;
                LinearGradientGallery secondGradient = ViewBindings.findChildViewById(view, id);
                if (secondGradient != null) {
                    id = R.id.f0;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.n0;
                        AppCompatImageView secondImageView = ViewBindings.findChildViewById(view, id);
                        if (secondImageView != null) {
                            id = R.id.y1;
                            TextViewCustomFont textView = ViewBindings.findChildViewById(view, id);
                            if (textView != null) {
                                // The root cast comes last, after every child is found; a root
                                // that is not a ConstraintLayout throws ClassCastException at this
                                // point.
                                return new GalleryAltBinding((ConstraintLayout) view, firstGradient, firstImageView, secondGradient, recyclerView, secondImageView, textView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static GalleryAltBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached so it still gets layout params from parent; setting
        // attachToParent true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.f, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
