/*
 * Keeps the three child views of R.layout.Z behind final fields. inflate creates the view and
 * defers to bind. bind looks up each child in turn and throws a NullPointerException naming the
 * first ID it cannot find, so callers never receive a partly filled binding.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class ThemeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView textTitle;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final AppCompatTextView textSubtitle;

    private ThemeItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView textTitle,
            @NonNull ImageView ivIcon, @NonNull AppCompatTextView textSubtitle) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.ivIcon = ivIcon;
        this.textSubtitle = textSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so parent only provides layout parameters, then calls addView
     * when attachToParent is true. Parent must be non-null in that case.
     */
    @NonNull
    public static ThemeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.Z, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before each search so the error path can report the failing ID. If only
     * R.id.C is present, the message names R.id.L1.
     */
    @NonNull
    public static ThemeItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.C;
            AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.L1;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.i3;
            AppCompatTextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ThemeItemBinding((ConstraintLayout) rootView, textTitle, ivIcon, textSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
