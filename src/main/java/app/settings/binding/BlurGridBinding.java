/*
 * Wraps an inflated layout whose root is a OneShotBlurConstraintLayout and exposes seven of its
 * child views as typed final fields. inflate creates the view tree and passes it to bind. bind
 * finds each child by id in a fixed order and constructs the binding only after all of them are
 * found, so a returned instance always holds all seven views. If a child is missing, binding ends
 * with a NullPointerException naming that id, and the instance holds no other state.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.settings.custom.CustomSeekBarColor;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

/**
 * View binding for {@link R.layout#s}.
 */
public final class BlurGridBinding implements ViewBinding {
    /**
     * The layout's own top view; bind casts the bound view to this type only after every child
     * lookup succeeds.
     */
    @NonNull
    private final OneShotBlurConstraintLayout root;

    private BlurGridBinding(@NonNull OneShotBlurConstraintLayout root, @NonNull CardView topCard,
            @NonNull ImageView topImage, @NonNull CardView bottomCard, @NonNull ImageView bottomImage,
            @NonNull GridView gridView, @NonNull CustomSeekBarColor colorSeekBar,
            @NonNull TextViewCustomFont labelText) {
        this.root = root;
        this.topCard = topCard;
        this.topImage = topImage;
        this.bottomCard = bottomCard;
        this.bottomImage = bottomImage;
        this.gridView = gridView;
        this.colorSeekBar = colorSeekBar;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public OneShotBlurConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public final CardView topCard;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final CardView bottomCard;

    @NonNull
    public final ImageView bottomImage;

    @NonNull
    public final GridView gridView;

    @NonNull
    public final CustomSeekBarColor colorSeekBar;

    @NonNull
    public final TextViewCustomFont labelText;

    @NonNull
    public static BlurGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout's root rather than
        // the parent, while a non-null parent still supplies layout params; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.s, parent, false);
        // When this is true, parent must be non-null, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return BlurGridBinding.bind(root);
    }

    @NonNull
    public static BlurGridBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so breaking out of this labeled block leaves id
        // naming the first missing view in lookup order for the exception below.
        missingId: {
            id = R.id.F;
            // findChildViewById searches below rootView, so an id carried by the root itself would
            // not match here.
            CardView topCard = ViewBindings.findChildViewById(rootView, id);
            if (topCard == null) {
                break missingId;
            }

            id = R.id.k0;
            ImageView topImage = ViewBindings.findChildViewById(rootView, id);
            if (topImage == null) {
                break missingId;
            }

            id = R.id.n0;
            CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
            if (bottomCard == null) {
                break missingId;
            }

            id = R.id.q0;
            ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
            if (bottomImage == null) {
                break missingId;
            }

            id = R.id.F1;
            GridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            id = R.id.R3;
            CustomSeekBarColor colorSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (colorSeekBar == null) {
                break missingId;
            }

            id = R.id.C4;
            TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the cast throws ClassCastException
            // rather than the NullPointerException below if the root is of another type.
            return new BlurGridBinding((OneShotBlurConstraintLayout) rootView, topCard, topImage,
                    bottomCard, bottomImage, gridView, colorSeekBar, labelText);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
