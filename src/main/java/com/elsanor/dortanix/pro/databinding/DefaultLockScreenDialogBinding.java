/*
 * Gives typed access to the nine required child views of the default_lock_screen_dialog layout.
 * Both inflate methods inflate the layout and pass its root to bind. Code that already has an
 * inflated tree can call bind directly. bind looks up each child by ID and builds the binding
 * through the private constructor only once all of them are found, so every final field is
 * non-null and fixed at bind time.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class DefaultLockScreenDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bgHome;

  @NonNull
  public final ImageView bgLock;

  @NonNull
  public final ConstraintLayout containerLock;

  @NonNull
  public final TextViewCustomFont customizeHome;

  @NonNull
  public final ImageView imageHome;

  @NonNull
  public final ImageView imageLock;

  @NonNull
  public final CardView previewHome;

  @NonNull
  public final CardView previewLock;

  @NonNull
  public final TextViewCustomFont setDefault;

  private DefaultLockScreenDialogBinding(@NonNull View rootView, @NonNull ImageView bgHome,
      @NonNull ImageView bgLock, @NonNull ConstraintLayout containerLock,
      @NonNull TextViewCustomFont customizeHome, @NonNull ImageView imageHome,
      @NonNull ImageView imageLock, @NonNull CardView previewHome, @NonNull CardView previewLock,
      @NonNull TextViewCustomFont setDefault) {
    this.rootView = rootView;
    this.bgHome = bgHome;
    this.bgLock = bgLock;
    this.containerLock = containerLock;
    this.customizeHome = customizeHome;
    this.imageHome = imageHome;
    this.imageLock = imageLock;
    this.previewHome = previewHome;
    this.previewLock = previewLock;
    this.setDefault = setDefault;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultLockScreenDialogBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup, so after a break it still names the first child that was not
    // found.
    int id;
    // Children are checked in a fixed order, and the first null result leaves this block, skipping
    // the rest; for example, if bgHome resolves but bgLock does not, id is still R.id.bgLock at
    // the throw below.
    missingId: {
      id = R.id.bgHome;
      ImageView bgHome = ViewBindings.findChildViewById(rootView, id);
      if (bgHome == null) {
        break missingId;
      }

      id = R.id.bgLock;
      ImageView bgLock = ViewBindings.findChildViewById(rootView, id);
      if (bgLock == null) {
        break missingId;
      }

      id = R.id.container_lock;
      ConstraintLayout containerLock = ViewBindings.findChildViewById(rootView, id);
      if (containerLock == null) {
        break missingId;
      }

      id = R.id.customize_home;
      TextViewCustomFont customizeHome = ViewBindings.findChildViewById(rootView, id);
      if (customizeHome == null) {
        break missingId;
      }

      id = R.id.imageHome;
      ImageView imageHome = ViewBindings.findChildViewById(rootView, id);
      if (imageHome == null) {
        break missingId;
      }

      id = R.id.imageLock;
      ImageView imageLock = ViewBindings.findChildViewById(rootView, id);
      if (imageLock == null) {
        break missingId;
      }

      id = R.id.previewHome;
      CardView previewHome = ViewBindings.findChildViewById(rootView, id);
      if (previewHome == null) {
        break missingId;
      }

      id = R.id.previewLock;
      CardView previewLock = ViewBindings.findChildViewById(rootView, id);
      if (previewLock == null) {
        break missingId;
      }

      id = R.id.set_default;
      TextViewCustomFont setDefault = ViewBindings.findChildViewById(rootView, id);
      if (setDefault == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view, which is what lets every field be
      // declared @NonNull.
      return new DefaultLockScreenDialogBinding(rootView, bgHome, bgLock, containerLock,
          customizeHome, imageHome, imageLock, previewHome, previewLock, setDefault);
    }
    // Turns the numeric ID into its resource name for the message; a missing child is reported as
    // a NullPointerException, never as a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DefaultLockScreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultLockScreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; parent, if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.default_lock_screen_dialog, parent, false);
    // Attaching is done here instead, before bind runs; parent must be non-null whenever
    // attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
