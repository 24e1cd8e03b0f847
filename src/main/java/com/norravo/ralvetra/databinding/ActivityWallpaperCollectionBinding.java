/*
 * Binds the activity_wallpaper_collection layout, whose root is a CoordinatorLayout rather than a
 * ConstraintLayout. inflate creates the tree, and bind looks up ten children in field order before
 * building the instance. Those children are the app bar, collapsing toolbar and toolbar, two
 * background views, the thumbnail image, the empty-state scroll container, two included layouts
 * wrapped in their own bindings, and the wallpaper list. A missing id ends bind with a
 * NullPointerException naming that id, so a returned binding has every field set. Callers use the
 * fields directly and the root through getRoot.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityWallpaperCollectionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Typed as plain View, so the layout may use any view class for bg_main without breaking bind.
   */
  @NonNull
  public final View bgMain;

  /**
   * Unlike the FrameLayout used for the same id elsewhere, this layout's no_item_container must be
   * a NestedScrollView, or the typed lookup throws ClassCastException.
   */
  @NonNull
  public final NestedScrollView noItemContainer;

  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final View thumbBg;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final RecyclerView wallpaperList;

  /**
   * Private, so every instance comes from bind after all ten lookups and both nested binds have
   * succeeded.
   */
  private ActivityWallpaperCollectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View bgMain,
      @NonNull NestedScrollView noItemContainer, @NonNull LayoutNoItemWallpaperBinding noItemView,
      @NonNull ThemeLoadingLayoutBinding progressItem, @NonNull View thumbBg,
      @NonNull ImageView thumbImage, @NonNull Toolbar toolBar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull RecyclerView wallpaperList) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bgMain = bgMain;
    this.noItemContainer = noItemContainer;
    this.noItemView = noItemView;
    this.progressItem = progressItem;
    this.thumbBg = thumbBg;
    this.thumbImage = thumbImage;
    this.toolBar = toolBar;
    this.toolbarLayout = toolbarLayout;
    this.wallpaperList = wallpaperList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is done explicitly below, and with
    // attachToParent true a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_wallpaper_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperCollectionBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Each id is stored in id before its lookup, so when a lookup returns null the break leaves
      // id pointing at that view.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bg_main;
      View bgMain = ViewBindings.findChildViewById(rootView, id);
      if (bgMain == null) {
        break missingId;
      }

      id = R.id.no_item_container;
      NestedScrollView noItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (noItemContainer == null) {
        break missingId;
      }

      id = R.id.no_item_view;
      // Found as a plain View and immediately wrapped by LayoutNoItemWallpaperBinding.bind, which
      // resolves the included layout's own children.
      View noItemView = ViewBindings.findChildViewById(rootView, id);
      if (noItemView == null) {
        break missingId;
      }
      LayoutNoItemWallpaperBinding binding_noItemView = LayoutNoItemWallpaperBinding.bind(noItemView);

      id = R.id.progress_item;
      // Same two-step pattern: the include must exist before ThemeLoadingLayoutBinding.bind
      // receives it.
      View progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }
      ThemeLoadingLayoutBinding binding_progressItem = ThemeLoadingLayoutBinding.bind(progressItem);

      id = R.id.thumb_bg;
      // thumb_bg is also typed as View, so any view class fits, while thumb_image must be an
      // ImageView.
      View thumbBg = ViewBindings.findChildViewById(rootView, id);
      if (thumbBg == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // This Toolbar is the AndroidX AppCompat class, so the layout must declare that exact type
      // for the assignment to succeed.
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.wallpaper_list;
      RecyclerView wallpaperList = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperList == null) {
        break missingId;
      }

      // The cast requires the root element to be a CoordinatorLayout; a different root throws
      // ClassCastException here.
      return new ActivityWallpaperCollectionBinding((CoordinatorLayout) rootView, appBarLayout,
          bgMain, noItemContainer, binding_noItemView, binding_progressItem, thumbBg, thumbImage,
          toolBar, toolbarLayout, wallpaperList);
    }
    // Reached only through a break. The resource name of the first missing id, in lookup order,
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
