/*
 * Wraps the views of the uninstall_intro_content layout so callers reach each child through a
 * typed final field instead of repeated id lookups. Either inflate overload builds the view tree
 * and hands it to bind. bind looks up each required child in a fixed order and only then calls the
 * private constructor, so an instance exists only when every field holds a view. getRoot returns
 * the ConstraintLayout that the layout's root is cast to.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class UninstallIntroContentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final TextViewCustomFont description;

  @NonNull
  public final TextView goToSetting;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final TextViewCustomFont title;

  @NonNull
  public final TextViewCustomFont warning1;

  @NonNull
  public final TextViewCustomFont warning2;

  @NonNull
  public final TextViewCustomFont warning3;

  private UninstallIntroContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView continueBtn, @NonNull TextViewCustomFont description,
      @NonNull TextView goToSetting, @NonNull FrameLayout nativeAdFrame,
      @NonNull TextViewCustomFont title, @NonNull TextViewCustomFont warning1,
      @NonNull TextViewCustomFont warning2, @NonNull TextViewCustomFont warning3) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.description = description;
    this.goToSetting = goToSetting;
    this.nativeAdFrame = nativeAdFrame;
    this.title = title;
    this.warning1 = warning1;
    this.warning2 = warning2;
    this.warning3 = warning3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UninstallIntroContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes have no parent to produce layout params,
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UninstallIntroContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater uses parent only for layout params; attaching is
    // done below by hand so that bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.uninstall_intro_content, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent or this call
      // fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UninstallIntroContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming exactly the missing
    // view; with continue_btn and title both absent, id still holds continue_btn's id, the first
    // in this order.
    missingId: {
      id = R.id.continue_btn;
      TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewCustomFont description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.go_to_setting;
      TextView goToSetting = ViewBindings.findChildViewById(rootView, id);
      if (goToSetting == null) {
        break missingId;
      }

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.warning_1;
      TextViewCustomFont warning1 = ViewBindings.findChildViewById(rootView, id);
      if (warning1 == null) {
        break missingId;
      }

      id = R.id.warning_2;
      TextViewCustomFont warning2 = ViewBindings.findChildViewById(rootView, id);
      if (warning2 == null) {
        break missingId;
      }

      id = R.id.warning_3;
      TextViewCustomFont warning3 = ViewBindings.findChildViewById(rootView, id);
      if (warning3 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; it runs only after all
      // eight children were found.
      return new UninstallIntroContentBinding((ConstraintLayout) rootView, continueBtn,
          description, goToSetting, nativeAdFrame, title, warning1, warning2, warning3);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
