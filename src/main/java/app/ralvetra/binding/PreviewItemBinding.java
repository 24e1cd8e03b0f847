/*
 * Binds layout R.layout.c0, whose root holds seven required children: three ImageViews, two
 * TextViewCustomFont labels, a CardView and a PreviewItemView. inflate builds the tree and calls
 * bind, which checks the ids f0, W1, X1, a2, b2, d5 and f5 in that order and builds the instance
 * only if all are found. The first missing id stops bind with a NullPointerException carrying its
 * resource name.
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

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.norravo.ralvetra.icon_studio.view.icon_list.PreviewItemView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreviewItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView badgeView;

    @NonNull
    public final TextViewCustomFont nameText;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final PreviewItemView previewView;

    @NonNull
    public final ImageView thumbView;

    @NonNull
    public final TextViewCustomFont captionText;

    /**
     * Private; bind is the only caller, and it passes only views it has already null-checked.
     */
    private PreviewItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
            @NonNull ImageView badgeView, @NonNull TextViewCustomFont nameText,
            @NonNull CardView cardView, @NonNull PreviewItemView previewView,
            @NonNull ImageView thumbView, @NonNull TextViewCustomFont captionText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.nameText = nameText;
        this.cardView = cardView;
        this.previewView = previewView;
        this.thumbView = thumbView;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for layout params only; the addView below attaches the root when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.c0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewItemBinding bind(@NonNull View rootView) {
        int id;
        // Left early with the id of the first view that is missing.
        missingId: {
            // Setting id first means a null result can break straight to the error path with the
            // right id in hand.
            id = R.id.f0;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.W1;
            ImageView badgeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            id = R.id.X1;
            TextViewCustomFont nameText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.a2;
            // A CardView is expected under a2; a view of another type here gives
            // ClassCastException rather than the missing-view error.
            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.b2;
            // Cast to PreviewItemView, so the layout must declare that type or a subclass under
            // b2.
            PreviewItemView previewView = (PreviewItemView) ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            id = R.id.d5;
            ImageView thumbView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbView == null) {
                break missingId;
            }

            // f5 is checked last; if d5 is already missing, f5 is never looked up.
            id = R.id.f5;
            TextViewCustomFont captionText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            return new PreviewItemBinding((ConstraintLayout) rootView, iconView, badgeView, nameText,
                    cardView, previewView, thumbView, captionText);
        }
        // For example, with f0 through a2 found and b2 absent, id is b2 and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
