/*
 * Exposes the views of the activity_icon_remote_preview layout: a ConstraintLayout root, apply and
 * coin texts in a custom-font TextView, edit and share images, an error container, a RecyclerView
 * list, a Lottie success animation and three included layouts. The included layouts, no_item_view,
 * progress_item and top_bar, are wrapped in their own bindings. inflate builds the tree and
 * forwards to bind, which finds children in a fixed order, binds each included layout as soon as
 * its view is found, and either returns a binding with every field set or throws on the first
 * missing id.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

@SuppressWarnings("all")
public final class ActivityLorveVexPreviewBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the view bind was given, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont applyButton;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final FrameLayout errorContainer;

  @NonNull
  public final RecyclerView list;

  /**
   * Held as a nested binding, so the empty-state view's own children are reached through it.
   */
  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  @NonNull
  public final TextViewCustomFont ownerCoin;

  /**
   * Also a nested binding, for the loading layout included under progress_item.
   */
  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final LottieAnimationView successAnim;

  @NonNull
  public final IconPackTopBarBinding topBar;

  /**
   * Only bind constructs this, and only after ten lookups and three nested binds succeeded.
   */
  private ActivityLorveVexPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont applyButton, @NonNull ImageView btnEdit,
      @NonNull ImageView btnShare, @NonNull FrameLayout errorContainer, @NonNull RecyclerView list,
      @NonNull LayoutNoItemWallpaperBinding noItemView, @NonNull TextViewCustomFont ownerCoin,
      @NonNull ThemeLoadingLayoutBinding progressItem,
      @NonNull LottieAnimationView successAnim, @NonNull IconPackTopBarBinding topBar) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.btnEdit = btnEdit;
    this.btnShare = btnShare;
    this.errorContainer = errorContainer;
    this.list = list;
    this.noItemView = noItemView;
    this.ownerCoin = ownerCoin;
    this.progressItem = progressItem;
    this.successAnim = successAnim;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root with no parent and therefore without parent-supplied layout params; the caller
   * attaches it.
   */
  @NonNull
  public static ActivityLorveVexPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLorveVexPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is activity_icon_remote_preview; a non-null parent only supplies layout
    // params here, and attachment happens in the branch below.
    View root = inflater.inflate(R.layout.activity_icon_remote_preview, parent, false);
    if (attachToParent) {
      // The view is already in the parent if a later lookup in bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLorveVexPreviewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow this sequence, so the earliest missing id in it is the one named by the
      // exception.
      id = R.id.apply_button;
      TextViewCustomFont applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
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

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_item_view;
      // Taken as a plain View; typing its children is left to LayoutNoItemWallpaperBinding.
      View noItemView = ViewBindings.findChildViewById(rootView, id);
      if (noItemView == null) {
        break missingId;
      }
      // The nested bind happens here, before owner_coin is looked up, so anything it throws
      // surfaces ahead of any check on the later ids.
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
      // Same pattern as no_item_view: found first, then wrapped, and only the wrapper is kept.
      ThemeLoadingLayoutBinding binding_progressItem = ThemeLoadingLayoutBinding.bind(progressItem);

      id = R.id.success_anim;
      // Typed as a LottieAnimationView, so the view carrying success_anim is taken to be of that
      // class.
      LottieAnimationView successAnim = ViewBindings.findChildViewById(rootView, id);
      if (successAnim == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The last lookup; reaching here means every field for the constructor is available.
      IconPackTopBarBinding binding_topBar = IconPackTopBarBinding.bind(topBar);

      // Requires rootView to be a ConstraintLayout, otherwise a ClassCastException is thrown in
      // place of a binding.
      return new ActivityLorveVexPreviewBinding((ConstraintLayout) rootView, applyButton, btnEdit,
          btnShare, errorContainer, list, binding_noItemView, ownerCoin, binding_progressItem,
          successAnim, binding_topBar);
    }
    // id holds the first id that failed; if only btn_share were missing, the message would end in
    // a name of the form package:id/btn_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
