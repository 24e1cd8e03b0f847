/*
 * Binds an already inflated view: this class offers bind but no inflate, so the caller supplies a
 * view obtained elsewhere. bind finds four children in order. It either returns a binding with all
 * four set or throws a NullPointerException naming the first missing ID.
 */
package app.ralvetra.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class ThemeHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout layoutContainer;

    @NonNull
    public final AppCompatImageView ivBadge;

    @NonNull
    public final AppCompatTextView textLabel;

    @NonNull
    public final AppCompatTextView textValue;

    private ThemeHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout layoutContainer, @NonNull AppCompatImageView ivBadge,
            @NonNull AppCompatTextView textLabel, @NonNull AppCompatTextView textValue) {
        this.rootView = rootView;
        this.layoutContainer = layoutContainer;
        this.ivBadge = ivBadge;
        this.textLabel = textLabel;
        this.textValue = textValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * For example, if R.id.F and R.id.d2 resolve but R.id.W4 does not, id still holds R.id.W4 when
     * the break runs. That name appears in the message, and R.id.Z4 is never searched.
     */
    @NonNull
    public static ThemeHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.F;
            LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutContainer == null) {
                break missingId;
            }

            id = R.id.d2;
            AppCompatImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
            if (ivBadge == null) {
                break missingId;
            }

            id = R.id.W4;
            AppCompatTextView textLabel = ViewBindings.findChildViewById(rootView, id);
            if (textLabel == null) {
                break missingId;
            }

            id = R.id.Z4;
            AppCompatTextView textValue = ViewBindings.findChildViewById(rootView, id);
            if (textValue == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout for this cast to succeed.
            return new ThemeHeaderBinding((ConstraintLayout) rootView, layoutContainer, ivBadge,
                    textLabel, textValue);
        }
        // getResourceName gives the package:type/entry form of the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
