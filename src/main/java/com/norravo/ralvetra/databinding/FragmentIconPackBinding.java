/*
 * Binds the fragment_icon_pack layout: a new-pack card, an error frame, a ViewPager2, a TabLayout,
 * and the included no-item and loading layouts kept as their own bindings. Both inflate overloads
 * route through bind, which looks up the six ids in a fixed order and returns an instance only
 * when all resolve. The pager and the tab layout are exposed side by side; this class does not
 * connect them.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.ralvetra.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentIconPackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnNewPack;

  @NonNull
  public final FrameLayout errorContainer;

  @NonNull
  public final ViewPager2 iconViewPager;

  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Takes the nested bindings already built, not the raw included views, so bind must have wrapped
   * them before calling this.
   */
  private FragmentIconPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnNewPack, @NonNull FrameLayout errorContainer,
      @NonNull ViewPager2 iconViewPager, @NonNull LayoutNoItemWallpaperBinding noItemView,
      @NonNull ThemeLoadingLayoutBinding progressItem, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnNewPack = btnNewPack;
    this.errorContainer = errorContainer;
    this.iconViewPager = iconViewPager;
    this.noItemView = noItemView;
    this.progressItem = progressItem;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIconPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIconPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; with attachToParent true it is added through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_icon_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIconPackBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_new_pack;
      CardView btnNewPack = ViewBindings.findChildViewById(rootView, id);
      if (btnNewPack == null) {
        break missingId;
      }

      id = R.id.error_container;
      FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.icon_view_pager;
      ViewPager2 iconViewPager = ViewBindings.findChildViewById(rootView, id);
      if (iconViewPager == null) {
        break missingId;
      }

      id = R.id.no_item_view;
      // Fetched as a plain View because the stored field is the binding built from it a few lines
      // below.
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

      id = R.id.tab_layout;
      // TabLayout is the last lookup, so it is only checked after both nested bindings have been
      // created.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentIconPackBinding((ConstraintLayout) rootView, btnNewPack, errorContainer,
          iconViewPager, binding_noItemView, binding_progressItem, tabLayout);
    }
    // Only reached through a break; the message reports the first absent id in lookup order, so a
    // root lacking both error_container and tab_layout reports error_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
