/*
 * Maps the R.layout.e layout to nine typed views under a ConstraintLayout root: a list, an image
 * view, two gradient views, a plain child view, a LinearLayout, an ImageView and a custom-font
 * text view. bind looks up the eight children in a fixed order, each lookup nested in the success
 * branch of the one before. Only the innermost branch builds the binding. Every other path falls
 * through to one NullPointerException naming whichever ID failed.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public final class GalleryMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatImageView appCompatImageView;

    @NonNull
    public final LinearGradientGallery firstGradient;

    @NonNull
    public final LinearGradientGallery secondGradient;

    /**
     * Declared as a plain View, so any view class under R.id.S satisfies the lookup; no subtype is
     * checked.
     */
    @NonNull
    public final View childView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextViewCustomFont textView;

    private GalleryMainBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView,
            @NonNull AppCompatImageView appCompatImageView, @NonNull LinearGradientGallery firstGradient,
            @NonNull LinearGradientGallery secondGradient, @NonNull View childView, @NonNull LinearLayout linearLayout,
            @NonNull ImageView imageView, @NonNull TextViewCustomFont textView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.appCompatImageView = appCompatImageView;
        this.firstGradient = firstGradient;
        this.secondGradient = secondGradient;
        this.childView = childView;
        this.linearLayout = linearLayout;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryMainBinding bind(@NonNull View view) {
        // Eight lookups run in this order, with id updated just before each; a failure at R.id.v1
        // after five successes leaves id equal to R.id.v1 for the message at the end.
        int id = R.id.k;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.n;
            AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(view, id);
            if (appCompatImageView != null) {
                id = R.id.u;
                LinearGradientGallery firstGradient = ViewBindings.findChildViewById(view, id);
                if (firstGradient != null) {
                    id = R.id.A;
                    LinearGradientGallery secondGradient = ViewBindings.findChildViewById(view, id);
                    if (secondGradient != null) {
                        id = R.id.S;
                        View childView = ViewBindings.findChildViewById(view, id);
                        if (childView != null) {
                            id = R.id.v1;
                            LinearLayout linearLayout = ViewBindings.findChildViewById(view, id);
                            if (linearLayout != null) {
                                id = R.id.w1;
                                ImageView imageView = ViewBindings.findChildViewById(view, id);
                                if (imageView != null) {
                                    id = R.id.y1;
                                    TextViewCustomFont textView = ViewBindings.findChildViewById(view, id);
                                    if (textView != null) {
                                        // Arguments follow the constructor's parameter order;
                                        // swapping two of the same type, such as firstGradient and
                                        // secondGradient, would still compile but attach each
                                        // field to the other view.
                                        return new GalleryMainBinding((ConstraintLayout) view, recyclerView, appCompatImageView, firstGradient, secondGradient, childView, linearLayout, imageView, textView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed int ID into its package:type/entry name so the message
        // is readable; it runs only on this failure path.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static GalleryMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation passes false so the parent only supplies layout params; the optional addView
        // afterwards attaches the view, and bind then runs on the root either way.
        View root = inflater.inflate(R.layout.e, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
