/*
 * Binds the activity_wallpaper_list layout's views to final fields: a list, a label, a favorite
 * button, an ad frame, an empty-state container, and two views wrapped in nested bindings. Both
 * inflate overloads end in bind, which checks each required view in declaration order and throws
 * on the first one it cannot find. A returned instance therefore has every field set.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ActivityWallpaperListBinding implements ViewBinding {
    /**
     * Root view handed to bind and returned by getRoot. It is typed as ConstraintLayout because
     * bind casts the root to that class.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final FrameLayout adFrame;
    @NonNull public final TextViewCustomFont favoriteButton;
    @NonNull public final TextViewCustomFont label;
    @NonNull public final FrameLayout noItemContainer;
    @NonNull public final LayoutNoItemWallpaperBinding noItemView;
    @NonNull public final ThemeLoadingLayoutBinding progressItem;
    @NonNull public final RecyclerView wallpaperList;

    private ActivityWallpaperListBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adFrame, @NonNull TextViewCustomFont favoriteButton,
            @NonNull TextViewCustomFont label, @NonNull FrameLayout noItemContainer,
            @NonNull LayoutNoItemWallpaperBinding noItemView,
            @NonNull ThemeLoadingLayoutBinding progressItem,
            @NonNull RecyclerView wallpaperList) {
        this.rootView = rootView;
        this.adFrame = adFrame;
        this.favoriteButton = favoriteButton;
        this.label = label;
        this.noItemContainer = noItemContainer;
        this.noItemView = noItemView;
        this.progressItem = progressItem;
        this.wallpaperList = wallpaperList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent, so the inflated root is left detached and gets no
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWallpaperListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root that bind
        // expects. The optional parent still supplies layout params, and the attach step follows
        // only on request.
        View root = inflater.inflate(R.layout.activity_wallpaper_list, parent, false);
        // A true attachToParent with a null parent would call addView on null, so callers must
        // pass a parent whenever they ask for attachment.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWallpaperListBinding bind(@NonNull View rootView) {
        // id tracks the view currently being looked up, so the exception after the block can name
        // the first missing id.
        int id;
        missingId: {
            id = R.id.ad_frame;
            FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) {
                break missingId;
            }

            id = R.id.favorite_button;
            TextViewCustomFont favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) {
                break missingId;
            }

            id = R.id.label;
            TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.no_item_container;
            FrameLayout noItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (noItemContainer == null) {
                break missingId;
            }

            id = R.id.no_item_view;
            // no_item_view is found as a generic View and converted into its own binding, which
            // holds the views inside that child layout.
            View noItemView = ViewBindings.findChildViewById(rootView, id);
            if (noItemView == null) {
                break missingId;
            }
            LayoutNoItemWallpaperBinding binding_noItemView = LayoutNoItemWallpaperBinding.bind(noItemView);

            id = R.id.progress_item;
            View progressItem = ViewBindings.findChildViewById(rootView, id);
            if (progressItem == null) {
                break missingId;
            }
            ThemeLoadingLayoutBinding binding_progressItem = ThemeLoadingLayoutBinding.bind(progressItem);

            id = R.id.wallpaper_list;
            RecyclerView wallpaperList = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperList == null) {
                break missingId;
            }

            // This return is reached only if all seven lookups succeeded. The cast assumes the
            // layout's root element is a ConstraintLayout.
            return new ActivityWallpaperListBinding((ConstraintLayout) rootView, adFrame,
                    favoriteButton, label, noItemContainer, binding_noItemView,
                    binding_progressItem, wallpaperList);
        }
        // The numeric id is turned into its full resource name for the message. For example, if
        // label is missing, the message names label, and the later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
