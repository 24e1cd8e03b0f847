/*
 * Binds the bottom_edu_view layout, rooted at a BottomPageEduView with two Lottie animation views,
 * a custom-font description and two plain views. inflate creates the layout and delegates to bind,
 * which finds arrow_view, bottom_view, description, handle_view and spotlight in that order. The
 * first missing one aborts binding with a NullPointerException naming it. Nothing is constructed
 * unless all five are found.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.BottomPageEduView;
import com.elsanor.dortanix.pro.R;

/**
 * Every field refers to a descendant of the root that bind found.
 */
public final class BottomEduViewBinding implements ViewBinding {
  @NonNull
  private final BottomPageEduView rootView;

  @NonNull
  public final LottieAnimationView arrowView;

  /**
   * Typed as View, so any view class with the bottom_view id satisfies the lookup.
   */
  @NonNull
  public final View bottomView;

  @NonNull
  public final TextViewCustomFont description;

  @NonNull
  public final LottieAnimationView handleView;

  @NonNull
  public final View spotlight;

  private BottomEduViewBinding(@NonNull BottomPageEduView rootView,
      @NonNull LottieAnimationView arrowView, @NonNull View bottomView,
      @NonNull TextViewCustomFont description, @NonNull LottieAnimationView handleView,
      @NonNull View spotlight) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.bottomView = bottomView;
    this.description = description;
    this.handleView = handleView;
    this.spotlight = spotlight;
  }

  @Override
  @NonNull
  public BottomPageEduView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomEduViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomEduViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent adds the view afterwards and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_edu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomEduViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.arrow_view;
      // The LottieAnimationView type means a view with this id but another class throws
      // ClassCastException instead of breaking out.
      LottieAnimationView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewCustomFont description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.handle_view;
      LottieAnimationView handleView = ViewBindings.findChildViewById(rootView, id);
      if (handleView == null) {
        break missingId;
      }

      id = R.id.spotlight;
      View spotlight = ViewBindings.findChildViewById(rootView, id);
      if (spotlight == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast throws if the root is not a
      // BottomPageEduView.
      return new BottomEduViewBinding((BottomPageEduView) rootView, arrowView, bottomView,
          description, handleView, spotlight);
    }
    // Example: with handle_view absent, arrow_view, bottom_view and description are found, the
    // break leaves id as R.id.handle_view, and spotlight is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
