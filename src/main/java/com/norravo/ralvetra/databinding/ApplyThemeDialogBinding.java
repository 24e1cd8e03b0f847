/*
 * Binds the apply_theme_dialog layout to seven final view fields: text views, an image, and two
 * LinearLayout containers. Unlike the activity bindings, the root is kept as a plain View with no
 * cast, so any root type is accepted. Both inflate overloads inflate the layout and pass its root
 * to bind, which checks each id in declaration order and throws a NullPointerException naming the
 * first one missing.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ApplyThemeDialogBinding implements ViewBinding {
    /**
     * Stored as View because bind never casts the root, and getRoot returns the same type.
     */
    @NonNull private final View rootView;
    @NonNull public final TextViewCustomFont contentApply;
    @NonNull public final LinearLayout freeWithAd;
    @NonNull public final ImageView imgDialog;
    @NonNull public final TextViewCustomFont title;
    @NonNull public final TextViewCustomFont tvApply;
    @NonNull public final LinearLayout unlockAll;
    @NonNull public final TextViewCustomFont unlockAllText;

    private ApplyThemeDialogBinding(@NonNull View rootView,
            @NonNull TextViewCustomFont contentApply, @NonNull LinearLayout freeWithAd,
            @NonNull ImageView imgDialog, @NonNull TextViewCustomFont title,
            @NonNull TextViewCustomFont tvApply, @NonNull LinearLayout unlockAll,
            @NonNull TextViewCustomFont unlockAllText) {
        this.rootView = rootView;
        this.contentApply = contentApply;
        this.freeWithAd = freeWithAd;
        this.imgDialog = imgDialog;
        this.title = title;
        this.tvApply = tvApply;
        this.unlockAll = unlockAll;
        this.unlockAllText = unlockAllText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ApplyThemeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the dialog view is created detached and without
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApplyThemeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so the returned view is its root. A parent, if
        // given, only affects layout params unless attachToParent asks for addView, which requires
        // that parent to be non-null.
        View root = inflater.inflate(R.layout.apply_theme_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplyThemeDialogBinding bind(@NonNull View rootView) {
        // Set before every lookup, so after a break it identifies the view that could not be
        // found.
        int id;
        // The labelled block gives one exit for every failed lookup, and the throw after it is
        // reached only through such a break.
        missingId: {
            id = R.id.content_apply;
            TextViewCustomFont contentApply = ViewBindings.findChildViewById(rootView, id);
            if (contentApply == null) {
                break missingId;
            }

            id = R.id.free_with_ad;
            LinearLayout freeWithAd = ViewBindings.findChildViewById(rootView, id);
            if (freeWithAd == null) {
                break missingId;
            }

            id = R.id.img_dialog;
            ImageView imgDialog = ViewBindings.findChildViewById(rootView, id);
            if (imgDialog == null) {
                break missingId;
            }

            id = R.id.title;
            TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_apply;
            TextViewCustomFont tvApply = ViewBindings.findChildViewById(rootView, id);
            if (tvApply == null) {
                break missingId;
            }

            id = R.id.unlock_all;
            LinearLayout unlockAll = ViewBindings.findChildViewById(rootView, id);
            if (unlockAll == null) {
                break missingId;
            }

            id = R.id.unlock_all_text;
            TextViewCustomFont unlockAllText = ViewBindings.findChildViewById(rootView, id);
            if (unlockAllText == null) {
                break missingId;
            }

            // All seven lookups succeeded, so every field of the new instance is non-null.
            return new ApplyThemeDialogBinding(rootView, contentApply, freeWithAd, imgDialog,
                    title, tvApply, unlockAll, unlockAllText);
        }
        // Example: if content_apply and free_with_ad are present but img_dialog is not, id is
        // R.id.img_dialog and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
