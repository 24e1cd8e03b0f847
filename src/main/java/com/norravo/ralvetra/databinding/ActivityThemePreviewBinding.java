/*
 * Binds the activity_theme_preview layout and holds ten child views. Among them are the apply
 * text, the share button, the coin text, the preview RecyclerView, a Lottie success animation, and
 * two included layouts wrapped in their own bindings. inflate creates the tree and bind resolves
 * each id in turn, passing everything to the private constructor. Because bind stops at the first
 * missing view and throws, a returned instance has all ten fields non-null. Callers drive the
 * preview screen through these fields and reach the root through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ActivityThemePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont apply;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final TextViewCustomFont label;

  @NonNull
  public final FrameLayout noItemContainer;

  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  @NonNull
  public final TextViewCustomFont ownerCoin;

  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final RecyclerView rvPreview;

  @NonNull
  public final LottieAnimationView successAnim;

  /**
   * Private so the only way to get an instance is bind, which guarantees none of these arguments
   * is null.
   */
  private ActivityThemePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont apply, @NonNull LinearLayout backButton,
      @NonNull ImageView btnShare, @NonNull TextViewCustomFont label,
      @NonNull FrameLayout noItemContainer, @NonNull LayoutNoItemWallpaperBinding noItemView,
      @NonNull TextViewCustomFont ownerCoin, @NonNull ThemeLoadingLayoutBinding progressItem,
      @NonNull RecyclerView rvPreview, @NonNull LottieAnimationView successAnim) {
    this.rootView = rootView;
    this.apply = apply;
    this.backButton = backButton;
    this.btnShare = btnShare;
    this.label = label;
    this.noItemContainer = noItemContainer;
    this.noItemView = noItemView;
    this.ownerCoin = ownerCoin;
    this.progressItem = progressItem;
    this.rvPreview = rvPreview;
    this.successAnim = successAnim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done by hand. A true attachToParent
    // therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_theme_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemePreviewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.apply;
      // The order of these lookups decides which id the error names when more than one view is
      // absent: the earliest one wins.
      TextViewCustomFont apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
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
      // Kept as a plain View only long enough to hand it to LayoutNoItemWallpaperBinding.bind,
      // which wraps the included layout's children.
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
      // Resolved and wrapped before rv_preview is searched, so a missing progress_item is reported
      // even if later views are also absent.
      View progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }
      ThemeLoadingLayoutBinding binding_progressItem = ThemeLoadingLayoutBinding.bind(progressItem);

      id = R.id.rv_preview;
      RecyclerView rvPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvPreview == null) {
        break missingId;
      }

      id = R.id.success_anim;
      // The typed assignment throws ClassCastException if success_anim is present but is not a
      // LottieAnimationView.
      LottieAnimationView successAnim = ViewBindings.findChildViewById(rootView, id);
      if (successAnim == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be of that type.
      return new ActivityThemePreviewBinding((ConstraintLayout) rootView, apply, backButton,
          btnShare, label, noItemContainer, binding_noItemView, ownerCoin, binding_progressItem,
          rvPreview, successAnim);
    }
    // id still holds the failed lookup, and getResourceName turns it into the readable resource
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
