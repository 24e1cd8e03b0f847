/*
 * Gives typed, non-null access to the five named children of layout D0 and to its ConstraintLayout
 * root. inflate builds the tree and passes it to bind, which resolves F0, E1, e2, z2 and K4 in
 * order. bind calls the private constructor only after all five are found, and the first missing
 * one aborts with an exception naming it. Three of the references are TextViewCustomFont, so the
 * layout must place that class, or a subclass, at those ids.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextViewCustomFont firstText;
    @NonNull
    public final TextViewCustomFont secondText;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextViewCustomFont titleText;

    private ConstraintTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont titleText, @NonNull LinearLayout contentLayout, @NonNull ImageView iconImage, @NonNull TextViewCustomFont firstText, @NonNull TextViewCustomFont secondText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    public static ConstraintTextBinding bind(@NonNull View view) {
        int id = R.id.F0;
        TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.E1;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
                id = R.id.e2;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                if (iconImage != null) {
                    id = R.id.z2;
                    TextViewCustomFont firstText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                    if (firstText != null) {
                        id = R.id.K4;
                        TextViewCustomFont secondText = (TextViewCustomFont) ViewBindings.findChildViewById(view, id);
                        if (secondText != null) {
                            // Casting view to ConstraintLayout can still throw ClassCastException
                            // after all five children were found.
                            return new ConstraintTextBinding((ConstraintLayout) view, titleText, contentLayout, iconImage, firstText, secondText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ConstraintTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot false returns the layout root for bind. An attachToParent of true with a
        // null viewGroup throws at addView.
        View inflate = layoutInflater.inflate(R.layout.D0, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
