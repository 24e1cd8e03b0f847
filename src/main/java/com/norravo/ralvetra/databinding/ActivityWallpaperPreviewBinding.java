/*
 * Holds typed references to the activity_wallpaper_preview layout: apply and cancel buttons, a
 * loading overlay with a nested loading binding, and a HomeScreenView from this app's own view
 * package. The inflate overloads inflate the layout and call bind, and bind checks the five
 * required views one after another, stopping at the first that is absent.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.norravo.ralvetra.wallpaper_pack.view.view.HomeScreenView;

public final class ActivityWallpaperPreviewBinding implements ViewBinding {
    /**
     * Layout root as passed to bind, exposed through getRoot.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final TextViewCustomFont btnApply;
    @NonNull public final TextViewCustomFont btnCancel;
    @NonNull public final FrameLayout loadingView;
    @NonNull public final ThemeLoadingLayoutBinding progressItem;
    @NonNull public final HomeScreenView workspace;

    private ActivityWallpaperPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustomFont btnApply, @NonNull TextViewCustomFont btnCancel,
            @NonNull FrameLayout loadingView,
            @NonNull ThemeLoadingLayoutBinding progressItem, @NonNull HomeScreenView workspace) {
        this.rootView = rootView;
        this.btnApply = btnApply;
        this.btnCancel = btnCancel;
        this.loadingView = loadingView;
        this.progressItem = progressItem;
        this.workspace = workspace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the root view, not the parent, reaches bind. Attachment is
        // instead done with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_wallpaper_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWallpaperPreviewBinding bind(@NonNull View rootView) {
        // Each lookup first stores its resource id here, so the failure path knows which view was
        // absent.
        int id;
        missingId: {
            id = R.id.btn_apply;
            TextViewCustomFont btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            TextViewCustomFont btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.loading_view;
            FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.progress_item;
            // The found child is wrapped by the nested binding's bind, so progressItem refers to a
            // binding object rather than to the view itself.
            View progressItem = ViewBindings.findChildViewById(rootView, id);
            if (progressItem == null) {
                break missingId;
            }
            ThemeLoadingLayoutBinding binding_progressItem = ThemeLoadingLayoutBinding.bind(progressItem);

            id = R.id.workspace;
            // The lookup result is typed directly as HomeScreenView, so the view with this id in
            // the layout must be of that type.
            HomeScreenView workspace = ViewBindings.findChildViewById(rootView, id);
            if (workspace == null) {
                break missingId;
            }

            // All five views were found. The root must be a ConstraintLayout for this cast to
            // succeed.
            return new ActivityWallpaperPreviewBinding((ConstraintLayout) rootView, btnApply,
                    btnCancel, loadingView, binding_progressItem, workspace);
        }
        // Example: if btn_apply and btn_cancel exist but loading_view does not, id is
        // R.id.loading_view and the message carries that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
