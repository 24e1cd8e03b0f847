/*
 * Binds the views of the activity_wallpaper_details layout into final, typed fields so callers
 * reach each one without repeated lookups. Callers either use an inflate overload, which inflates
 * the layout and then calls bind, or pass an already inflated root straight to bind. bind looks up
 * every required view in a fixed order and stops at the first one it cannot find, so a constructed
 * instance has all fields set. Three of the child views are wrapped in their own binding types
 * rather than stored as plain views.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ActivityWallpaperDetailsBinding implements ViewBinding {
    /**
     * Root of the layout. It is private and reached only through getRoot, and it holds the same
     * view object that was passed to bind.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final TextViewCustomFont add;
    @NonNull public final LinearLayout backButton;
    @NonNull public final ImageView btnFavorite;
    @NonNull public final ImageView btnFavoriteTop;
    @NonNull public final ImageView btnShare;
    @NonNull public final FrameLayout errorContainer;
    @NonNull public final TextViewCustomFont joinPro;
    @NonNull public final FrameLayout loadingView;
    @NonNull public final LayoutNoItemWallpaperBinding noItemView;
    @NonNull public final TextViewCustomFont ownerCoin;
    /**
     * progressItem and retryProgressItem are two separate instances of the same binding type, each
     * wrapping its own child view found under a different id.
     */
    @NonNull public final ThemeLoadingLayoutBinding progressItem;
    @NonNull public final ThemeLoadingLayoutBinding retryProgressItem;
    @NonNull public final ViewPager2 wallpaperPager;
    @NonNull public final TextViewCustomFont watchReward;

    private ActivityWallpaperDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustomFont add, @NonNull LinearLayout backButton,
            @NonNull ImageView btnFavorite, @NonNull ImageView btnFavoriteTop,
            @NonNull ImageView btnShare, @NonNull FrameLayout errorContainer,
            @NonNull TextViewCustomFont joinPro, @NonNull FrameLayout loadingView,
            @NonNull LayoutNoItemWallpaperBinding noItemView,
            @NonNull TextViewCustomFont ownerCoin, @NonNull ThemeLoadingLayoutBinding progressItem,
            @NonNull ThemeLoadingLayoutBinding retryProgressItem,
            @NonNull ViewPager2 wallpaperPager, @NonNull TextViewCustomFont watchReward) {
        this.rootView = rootView;
        this.add = add;
        this.backButton = backButton;
        this.btnFavorite = btnFavorite;
        this.btnFavoriteTop = btnFavoriteTop;
        this.btnShare = btnShare;
        this.errorContainer = errorContainer;
        this.joinPro = joinPro;
        this.loadingView = loadingView;
        this.noItemView = noItemView;
        this.ownerCoin = ownerCoin;
        this.progressItem = progressItem;
        this.retryProgressItem = retryProgressItem;
        this.wallpaperPager = wallpaperPager;
        this.watchReward = watchReward;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWallpaperDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means the root gets no layout params from a parent and
        // is not added to any view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWallpaperDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. If it were true, inflate would return the parent
        // rather than the layout root, and bind would then search the wrong view. The parent only
        // supplies layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_wallpaper_details, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWallpaperDetailsBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so after a break it still holds the identifier of the
        // view that was not found.
        int id;
        // Breaking out of this labelled block skips the constructor call and falls through to the
        // exception. The label shares its name with the String declared below, which Java allows
        // because labels have their own namespace.
        missingId: {
            id = R.id.add;
            TextViewCustomFont add = ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }

            id = R.id.back_button;
            LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btn_favorite;
            ImageView btnFavorite = ViewBindings.findChildViewById(rootView, id);
            if (btnFavorite == null) {
                break missingId;
            }

            id = R.id.btn_favorite_top;
            ImageView btnFavoriteTop = ViewBindings.findChildViewById(rootView, id);
            if (btnFavoriteTop == null) {
                break missingId;
            }

            id = R.id.btn_share;
            ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.error_container;
            FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }

            id = R.id.join_pro;
            TextViewCustomFont joinPro = ViewBindings.findChildViewById(rootView, id);
            if (joinPro == null) {
                break missingId;
            }

            id = R.id.loading_view;
            FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.no_item_view;
            // The child is fetched as a plain View and then passed to the nested binding's bind,
            // which does its own lookups inside that subtree before the checks here continue.
            View noItemView = ViewBindings.findChildViewById(rootView, id);
            if (noItemView == null) {
                break missingId;
            }
            LayoutNoItemWallpaperBinding binding_noItemView = LayoutNoItemWallpaperBinding.bind(noItemView);

            id = R.id.owner_coin;
            TextViewCustomFont ownerCoin = ViewBindings.findChildViewById(rootView, id);
            if (ownerCoin == null) {
                break missingId;
            }

            id = R.id.progress_item;
            View progressItem = ViewBindings.findChildViewById(rootView, id);
            if (progressItem == null) {
                break missingId;
            }
            ThemeLoadingLayoutBinding binding_progressItem = ThemeLoadingLayoutBinding.bind(progressItem);

            id = R.id.retry_progress_item;
            View retryProgressItem = ViewBindings.findChildViewById(rootView, id);
            if (retryProgressItem == null) {
                break missingId;
            }
            ThemeLoadingLayoutBinding binding_retryProgressItem = ThemeLoadingLayoutBinding.bind(retryProgressItem);

            id = R.id.wallpaper_pager;
            ViewPager2 wallpaperPager = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperPager == null) {
                break missingId;
            }

            id = R.id.watch_reward;
            TextViewCustomFont watchReward = ViewBindings.findChildViewById(rootView, id);
            if (watchReward == null) {
                break missingId;
            }

            // This line runs only when all fourteen lookups succeeded. The cast requires the
            // layout's root to be a ConstraintLayout.
            return new ActivityWallpaperDetailsBinding((ConstraintLayout) rootView, add,
                    backButton, btnFavorite, btnFavoriteTop, btnShare, errorContainer, joinPro,
                    loadingView, binding_noItemView, ownerCoin, binding_progressItem,
                    binding_retryProgressItem, wallpaperPager, watchReward);
        }
        // Example: if add and back_button are found but btn_favorite is not, id equals
        // R.id.btn_favorite here and the message names that resource. Views after it are never
        // checked, so only the first missing view is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
