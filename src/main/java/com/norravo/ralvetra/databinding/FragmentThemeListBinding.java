/*
 * Binds a ConstraintLayout-rooted layout with seven required children: two RecyclerViews, two
 * FrameLayouts and three nested bindings. The inflate overloads differ only in whether a parent is
 * supplied and whether the root is added to it; both hand the root to bind. bind checks the seven
 * ids in declaration order and stops at the first missing one to throw; if all are found, it
 * passes them to the private constructor.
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

import com.norravo.ralvetra.R;

public final class FragmentThemeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutBannerCrossThemeBinding bannerList;

  @NonNull
  public final FrameLayout diyBanner;

  @NonNull
  public final RecyclerView listCategory;

  @NonNull
  public final FrameLayout noItemContainer;

  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final RecyclerView themeList;

  private FragmentThemeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBannerCrossThemeBinding bannerList, @NonNull FrameLayout diyBanner,
      @NonNull RecyclerView listCategory, @NonNull FrameLayout noItemContainer,
      @NonNull LayoutNoItemWallpaperBinding noItemView,
      @NonNull ThemeLoadingLayoutBinding progressItem, @NonNull RecyclerView themeList) {
    this.rootView = rootView;
    this.bannerList = bannerList;
    this.diyBanner = diyBanner;
    this.listCategory = listCategory;
    this.noItemContainer = noItemContainer;
    this.noItemView = noItemView;
    this.progressItem = progressItem;
    this.themeList = themeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThemeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching, so the root is
    // detached when bind receives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned view is the layout root that bind expects,
    // even when a parent is given for layout params.
    View root = inflater.inflate(R.layout.fragment_theme_list, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThemeListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The label marks the region a failed lookup jumps out of; id always holds the id last
    // searched, which is the missing one at the break.
    missingId: {
      id = R.id.banner_list;
      View bannerList = ViewBindings.findChildViewById(rootView, id);
      if (bannerList == null) {
        break missingId;
      }
      LayoutBannerCrossThemeBinding binding_bannerList = LayoutBannerCrossThemeBinding.bind(bannerList);

      id = R.id.diy_banner;
      // Assigning the generic lookup result to a FrameLayout inserts a cast, so a same-id view of
      // another type raises ClassCastException.
      FrameLayout diyBanner = ViewBindings.findChildViewById(rootView, id);
      if (diyBanner == null) {
        break missingId;
      }

      id = R.id.list_category;
      RecyclerView listCategory = ViewBindings.findChildViewById(rootView, id);
      if (listCategory == null) {
        break missingId;
      }

      id = R.id.no_item_container;
      FrameLayout noItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (noItemContainer == null) {
        break missingId;
      }

      id = R.id.no_item_view;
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

      id = R.id.theme_list;
      RecyclerView themeList = ViewBindings.findChildViewById(rootView, id);
      if (themeList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException after all seven
      // lookups succeeded.
      return new FragmentThemeListBinding((ConstraintLayout) rootView, binding_bannerList, diyBanner,
          listCategory, noItemContainer, binding_noItemView, binding_progressItem, themeList);
    }
    // Example: with theme_list absent, the first six lookups succeed, id is R.id.theme_list, and
    // its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
