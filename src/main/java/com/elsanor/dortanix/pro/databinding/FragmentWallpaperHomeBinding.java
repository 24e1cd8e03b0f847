/*
 * Holds typed references to the thirteen child views of the fragment_wallpaper_home layout, so
 * callers can use them without repeated lookups. Callers start with an inflate overload, which
 * inflates the layout and hands its root to bind, or they call bind directly on a view tree they
 * already have. bind looks up each required child by id in a fixed order. It then either builds
 * the holder or throws, naming the first id it could not find. The root is kept private and
 * exposed through getRoot.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.settings.common.LoadingView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class FragmentWallpaperHomeBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. bind casts the incoming view to
   * ConstraintLayout, so a layout whose root is another type fails with ClassCastException before
   * this field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blurButton;

  @NonNull
  public final TextViewCustomFont buttonDone;

  @NonNull
  public final ImageView colorAddButton;

  @NonNull
  public final ImageView colorButton;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView gradientAddButton;

  @NonNull
  public final ImageView gradientButton;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ImageView pairButton;

  @NonNull
  public final TextViewCustomFont pairText;

  @NonNull
  public final ImageView photoAddButton;

  @NonNull
  public final ImageView photoButton;

  @NonNull
  public final ImageView wallpaperImage;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The constructor stores the references without further checks.
   */
  private FragmentWallpaperHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blurButton, @NonNull TextViewCustomFont buttonDone,
      @NonNull ImageView colorAddButton, @NonNull ImageView colorButton,
      @NonNull View dividerLine, @NonNull ImageView gradientAddButton,
      @NonNull ImageView gradientButton, @NonNull LoadingView loadingView,
      @NonNull ImageView pairButton, @NonNull TextViewCustomFont pairText,
      @NonNull ImageView photoAddButton, @NonNull ImageView photoButton,
      @NonNull ImageView wallpaperImage) {
    this.rootView = rootView;
    this.blurButton = blurButton;
    this.buttonDone = buttonDone;
    this.colorAddButton = colorAddButton;
    this.colorButton = colorButton;
    this.dividerLine = dividerLine;
    this.gradientAddButton = gradientAddButton;
    this.gradientButton = gradientButton;
    this.loadingView = loadingView;
    this.pairButton = pairButton;
    this.pairText = pairText;
    this.photoAddButton = photoAddButton;
    this.photoButton = photoButton;
    this.wallpaperImage = wallpaperImage;
  }

  /**
   * Returns the same view that was passed to bind, which is the view to place on screen or into a
   * parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWallpaperHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached anywhere
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWallpaperHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens in one explicit step below.
    // Passing parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_wallpaper_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a required view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentWallpaperHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so after a break the code below reports exactly the
    // view that failed. Because lookups run in this order, a layout missing both blur_button and
    // button_done is reported as missing only blur_button.
    missingId: {
      id = R.id.blur_button;
      // findChildViewById searches the children of rootView for the id and yields null when none
      // match, which is what triggers the break.
      ImageView blurButton = ViewBindings.findChildViewById(rootView, id);
      if (blurButton == null) {
        break missingId;
      }

      id = R.id.button_done;
      TextViewCustomFont buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.color_add_button;
      ImageView colorAddButton = ViewBindings.findChildViewById(rootView, id);
      if (colorAddButton == null) {
        break missingId;
      }

      id = R.id.color_button;
      ImageView colorButton = ViewBindings.findChildViewById(rootView, id);
      if (colorButton == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.gradient_add_button;
      ImageView gradientAddButton = ViewBindings.findChildViewById(rootView, id);
      if (gradientAddButton == null) {
        break missingId;
      }

      id = R.id.gradient_button;
      ImageView gradientButton = ViewBindings.findChildViewById(rootView, id);
      if (gradientButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pair_button;
      ImageView pairButton = ViewBindings.findChildViewById(rootView, id);
      if (pairButton == null) {
        break missingId;
      }

      id = R.id.pair_text;
      TextViewCustomFont pairText = ViewBindings.findChildViewById(rootView, id);
      if (pairText == null) {
        break missingId;
      }

      id = R.id.photo_add_button;
      ImageView photoAddButton = ViewBindings.findChildViewById(rootView, id);
      if (photoAddButton == null) {
        break missingId;
      }

      id = R.id.photo_button;
      ImageView photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.wallpaper_image;
      ImageView wallpaperImage = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperImage == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so every field of the new holder is
      // non-null.
      return new FragmentWallpaperHomeBinding((ConstraintLayout) rootView, blurButton, buttonDone,
          colorAddButton, colorButton, dividerLine, gradientAddButton, gradientButton, loadingView,
          pairButton, pairText, photoAddButton, photoButton, wallpaperImage);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message ends in something like id/loading_view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // No holder is built when a view is missing; the caller gets this exception instead of a
    // partially filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
