/*
 * Binds the views of a layout rooted in a OneShotBlurConstraintLayout and exposes six of its
 * children as typed final fields: a LinearLayout, two ImageViews, two custom-font texts and a
 * RecyclerView. inflate builds the tree unattached, optionally adds it to the parent, then calls
 * bind. bind looks up each child in order and constructs the binding only when all six are found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

/**
 * View binding for {@link R.layout#u}.
 */
public final class BlurImageListBinding implements ViewBinding {
    @NonNull
    private final OneShotBlurConstraintLayout root;

    private BlurImageListBinding(@NonNull OneShotBlurConstraintLayout root, @NonNull LinearLayout contentLayout,
            @NonNull ImageView iconView, @NonNull ImageView badgeView, @NonNull TextViewCustomFont nameText,
            @NonNull RecyclerView itemList, @NonNull TextViewCustomFont summaryText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.nameText = nameText;
        this.itemList = itemList;
        this.summaryText = summaryText;
    }

    @Override
    @NonNull
    public OneShotBlurConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView badgeView;

    @NonNull
    public final TextViewCustomFont nameText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextViewCustomFont summaryText;

    @NonNull
    public static BlurImageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so inflate returns the new root for bind, while parent
        // still shapes its layout params.
        View root = inflater.inflate(R.layout.u, parent, false);
        // parent must be non-null when this is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return BlurImageListBinding.bind(root);
    }

    @NonNull
    public static BlurImageListBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress, and that is the id the throw reports
        // after a break.
        missingId: {
            id = R.id.Z;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.k0;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.M0;
            ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            id = R.id.k1;
            TextViewCustomFont nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.l1;
            // The RecyclerView is returned as found; no adapter or layout manager is set here.
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.m1;
            TextViewCustomFont summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the root is cast last, so a wrong root
            // type fails with ClassCastException.
            return new BlurImageListBinding((OneShotBlurConstraintLayout) rootView, contentLayout, iconView,
                    badgeView, nameText, itemList, summaryText);
        }
        // Example: if the third lookup returns null, id still holds R.id.M0 and the message names
        // that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
