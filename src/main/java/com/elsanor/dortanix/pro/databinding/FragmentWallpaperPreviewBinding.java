/*
 * Gives typed access to the eleven child views of the fragment_wallpaper_preview layout, among
 * them a ViewPager2, a CardView and a page indicator, once the layout has been checked to contain
 * them all. Control runs from either inflate overload into bind, which finds each child by id in
 * declaration order and passes them to the private constructor. If any lookup fails, bind throws
 * rather than returning a partial holder, so every public field of a returned instance is set.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.settings.wallpaper.view.CustomPageIndicator;
import com.elsanor.dortanix.pro.R;

public final class FragmentWallpaperPreviewBinding implements ViewBinding {
  /**
   * The layout's top view, handed back by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final CustomPageIndicator indicatorLayout;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final CardView previewContainer;

  @NonNull
  public final ViewPager2 previewPager;

  @NonNull
  public final TextViewCustomFont setDefaultBtn;

  @NonNull
  public final TextViewCustomFont setNewButton;

  @NonNull
  public final TextViewCustomFont textBack;

  @NonNull
  public final TextViewCustomFont wallpaperPermissionLabel;

  @NonNull
  public final TextViewCustomFont wallpaperPermissionMessage;

  @NonNull
  public final TextViewCustomFont wallpaperText;

  /**
   * Only bind calls this, after confirming each view exists, so the constructor just copies the
   * references.
   */
  private FragmentWallpaperPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionBack, @NonNull CustomPageIndicator indicatorLayout,
      @NonNull FrameLayout nativeAdFrame, @NonNull CardView previewContainer,
      @NonNull ViewPager2 previewPager, @NonNull TextViewCustomFont setDefaultBtn,
      @NonNull TextViewCustomFont setNewButton, @NonNull TextViewCustomFont textBack,
      @NonNull TextViewCustomFont wallpaperPermissionLabel,
      @NonNull TextViewCustomFont wallpaperPermissionMessage,
      @NonNull TextViewCustomFont wallpaperText) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.indicatorLayout = indicatorLayout;
    this.nativeAdFrame = nativeAdFrame;
    this.previewContainer = previewContainer;
    this.previewPager = previewPager;
    this.setDefaultBtn = setDefaultBtn;
    this.setNewButton = setNewButton;
    this.textBack = textBack;
    this.wallpaperPermissionLabel = wallpaperPermissionLabel;
    this.wallpaperPermissionMessage = wallpaperPermissionMessage;
    this.wallpaperText = wallpaperText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach; the caller decides later where the
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call. A non-null parent only supplies layout params here, and
    // the actual adding is done by the explicit addView step below.
    View root = inflater.inflate(R.layout.fragment_wallpaper_preview, parent, false);
    // A true attachToParent needs a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was attached, so a failed check can leave the view
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // id always holds the id of the lookup in progress, so breaking out leaves it pointing at the
    // first absent view. For example, with action_back present but indicator_layout absent, id
    // equals R.id.indicator_layout at the break.
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      // The lookup's result type comes from this declared local. A view that carries this id but
      // is of another class fails with ClassCastException at this assignment rather than returning
      // null.
      CustomPageIndicator indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.preview_container;
      CardView previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.preview_pager;
      ViewPager2 previewPager = ViewBindings.findChildViewById(rootView, id);
      if (previewPager == null) {
        break missingId;
      }

      id = R.id.set_default_btn;
      TextViewCustomFont setDefaultBtn = ViewBindings.findChildViewById(rootView, id);
      if (setDefaultBtn == null) {
        break missingId;
      }

      id = R.id.set_new_button;
      TextViewCustomFont setNewButton = ViewBindings.findChildViewById(rootView, id);
      if (setNewButton == null) {
        break missingId;
      }

      id = R.id.text_back;
      TextViewCustomFont textBack = ViewBindings.findChildViewById(rootView, id);
      if (textBack == null) {
        break missingId;
      }

      id = R.id.wallpaper_permission_label;
      TextViewCustomFont wallpaperPermissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperPermissionLabel == null) {
        break missingId;
      }

      id = R.id.wallpaper_permission_message;
      TextViewCustomFont wallpaperPermissionMessage = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperPermissionMessage == null) {
        break missingId;
      }

      id = R.id.wallpaper_text;
      TextViewCustomFont wallpaperText = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperText == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views; the cast here requires the
      // root to be a ConstraintLayout.
      return new FragmentWallpaperPreviewBinding((ConstraintLayout) rootView, actionBack,
          indicatorLayout, nativeAdFrame, previewContainer, previewPager, setDefaultBtn,
          setNewButton, textBack, wallpaperPermissionLabel, wallpaperPermissionMessage,
          wallpaperText);
    }
    // Converts the numeric id into its package:type/entry name, so the message names the missing
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces any return, so callers never receive a holder with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
