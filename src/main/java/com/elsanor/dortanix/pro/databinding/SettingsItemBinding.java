/*
 * Binds the views of a settings row layout, rooted at a ConstraintLayout, to typed fields. Each
 * inflate overload builds the tree and passes the root to bind. bind looks up seven children in
 * order and stops at the first absent id with a NullPointerException naming it. Otherwise it casts
 * the root and calls the private constructor.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class SettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  /**
   * A LinearLayout found by its own id beneath the root, held apart from the description and
   * settingsText views, which have their own fields.
   */
  @NonNull
  public final LinearLayout contentText;

  @NonNull
  public final TextViewCustomFont description;

  @NonNull
  public final View dividerLine;

  /**
   * Stored as plain View, like dividerLine, so any view type under these ids passes bind.
   */
  @NonNull
  public final View redDot;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final TextViewCustomFont settingsText;

  private SettingsItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowImage,
      @NonNull LinearLayout contentText, @NonNull TextViewCustomFont description,
      @NonNull View dividerLine, @NonNull View redDot, @NonNull ImageView settingsIcon,
      @NonNull TextViewCustomFont settingsText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.contentText = contentText;
    this.description = description;
    this.dividerLine = dividerLine;
    this.redDot = redDot;
    this.settingsIcon = settingsIcon;
    this.settingsText = settingsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root receives no container layout params until the caller adds it
   * somewhere.
   */
  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the ConstraintLayout root that bind requires;
    // attachment to parent follows only when requested.
    View root = inflater.inflate(R.layout.settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // This is the first check; if arrowImage is absent, id is R.id.arrowImage, the message ends
      // in id/arrowImage and none of the later six ids is examined.
      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.content_text;
      LinearLayout contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewCustomFont description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.red_dot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.settings_icon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.settings_text;
      TextViewCustomFont settingsText = ViewBindings.findChildViewById(rootView, id);
      if (settingsText == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the cast fails with ClassCastException if the
      // root given to bind is not a ConstraintLayout.
      return new SettingsItemBinding((ConstraintLayout) rootView, arrowImage, contentText,
          description, dividerLine, redDot, settingsIcon, settingsText);
    }
    // getResourceName converts the failing id back to its "package:id/entry" name, which is
    // appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
