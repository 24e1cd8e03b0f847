/*
 * Wraps the views of the R.layout.b0 layout: inflate creates it and passes the root to bind, which
 * finds seven children by ID and stores them in final public fields. bind searches in the order
 * the fields are declared and throws a NullPointerException naming the first ID it cannot find. A
 * returned binding therefore has every reference set.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ThemeCardBinding implements ViewBinding {
    /**
     * Private root, exposed only through getRoot. Its ConstraintLayout type matches the cast done
     * in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivBadge;

    @NonNull
    public final TextViewCustomFont textCaption;

    @NonNull
    public final CardView cardPreview;

    @NonNull
    public final ImageView ivThumb;

    @NonNull
    public final ImageView ivOverlay;

    @NonNull
    public final TextViewCustomFont textFooter;

    private ThemeCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
            @NonNull ImageView ivBadge, @NonNull TextViewCustomFont textCaption,
            @NonNull CardView cardPreview, @NonNull ImageView ivThumb,
            @NonNull ImageView ivOverlay, @NonNull TextViewCustomFont textFooter) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivBadge = ivBadge;
        this.textCaption = textCaption;
        this.cardPreview = cardPreview;
        this.ivThumb = ivThumb;
        this.ivOverlay = ivOverlay;
        this.textFooter = textFooter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching, so parent only lends layout parameters, then adds the view
     * itself when attachToParent is true. That case needs a non-null parent.
     */
    @NonNull
    public static ThemeCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.b0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the ID of the lookup in progress. A break at the fourth lookup (R.id.a2)
     * therefore reports that ID, and R.id.b2, R.id.d5 and R.id.f5 are never searched.
     */
    @NonNull
    public static ThemeCardBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.f0;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.W1;
            ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
            if (ivBadge == null) {
                break missingId;
            }

            id = R.id.X1;
            TextViewCustomFont textCaption = ViewBindings.findChildViewById(rootView, id);
            if (textCaption == null) {
                break missingId;
            }

            id = R.id.a2;
            CardView cardPreview = ViewBindings.findChildViewById(rootView, id);
            if (cardPreview == null) {
                break missingId;
            }

            id = R.id.b2;
            ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivThumb == null) {
                break missingId;
            }

            id = R.id.d5;
            ImageView ivOverlay = ViewBindings.findChildViewById(rootView, id);
            if (ivOverlay == null) {
                break missingId;
            }

            id = R.id.f5;
            TextViewCustomFont textFooter = ViewBindings.findChildViewById(rootView, id);
            if (textFooter == null) {
                break missingId;
            }

            // Casting to ConstraintLayout requires the inflated or supplied root to be one. A
            // different root type fails here with ClassCastException.
            return new ThemeCardBinding((ConstraintLayout) rootView, ivCover, ivBadge, textCaption,
                    cardPreview, ivThumb, ivOverlay, textFooter);
        }
        // Only reached by a break out of the labelled block. The name lookup runs on the root's
        // Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
