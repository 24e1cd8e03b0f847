/*
 * Binds the hello_floating_view layout, whose root is a HelloFloatingView rather than a plain
 * layout, so getRoot returns that custom type and bind casts to it. bind looks up five required
 * children in a fixed order and builds the binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID. Both inflate overloads end in bind, so an
 * instance always holds every view.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.HelloFloatingView;
import com.elsanor.dortanix.pro.R;

public final class HelloFloatingViewBinding implements ViewBinding {
  @NonNull
  private final HelloFloatingView rootView;

  @NonNull
  public final TextViewCustomFont actionTapToStart;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * This ConstraintLayout is nested inside the root and is found by ID like the other children,
   * whereas rootView itself is never looked up.
   */
  @NonNull
  public final ConstraintLayout helloContainer;

  @NonNull
  public final FrameLayout nativeView;

  @NonNull
  public final FrameLayout nativeViewRight;

  private HelloFloatingViewBinding(@NonNull HelloFloatingView rootView,
      @NonNull TextViewCustomFont actionTapToStart,
      @NonNull LottieAnimationView animationView,
      @NonNull ConstraintLayout helloContainer,
      @NonNull FrameLayout nativeView,
      @NonNull FrameLayout nativeViewRight) {
    this.rootView = rootView;
    this.actionTapToStart = actionTapToStart;
    this.animationView = animationView;
    this.helloContainer = helloContainer;
    this.nativeView = nativeView;
    this.nativeViewRight = nativeViewRight;
  }

  @Override
  @NonNull
  public HelloFloatingView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelloFloatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelloFloatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. With attachToParent true, the root is added to
    // parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.hello_floating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelloFloatingViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's ID,
    // which the code after the block turns into its resource name.
    missingId: {
      id = R.id.action_tap_to_start;
      TextViewCustomFont actionTapToStart = ViewBindings.findChildViewById(rootView, id);
      if (actionTapToStart == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.hello_container;
      ConstraintLayout helloContainer = ViewBindings.findChildViewById(rootView, id);
      if (helloContainer == null) {
        break missingId;
      }

      id = R.id.native_view;
      FrameLayout nativeView = ViewBindings.findChildViewById(rootView, id);
      if (nativeView == null) {
        break missingId;
      }

      id = R.id.native_view_right;
      FrameLayout nativeViewRight = ViewBindings.findChildViewById(rootView, id);
      if (nativeViewRight == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a HelloFloatingView, even when all five
      // children were found.
      return new HelloFloatingViewBinding((HelloFloatingView) rootView, actionTapToStart,
          animationView, helloContainer, nativeView, nativeViewRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
