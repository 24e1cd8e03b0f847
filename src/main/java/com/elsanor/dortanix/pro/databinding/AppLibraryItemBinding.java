/*
 * Binds the app_library_item layout to typed fields: a ConstraintLayout row holding an icon, an
 * app name, a category line, an arrow image and a divider. Both inflate overloads end in bind.
 * bind resolves six required children by id in the order they are declared, and only then builds
 * the holder through the private constructor.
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

public final class AppLibraryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont appNameDefault;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextViewCustomFont category;

  @NonNull
  public final LinearLayout contentText;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView icon;

  private AppLibraryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont appNameDefault, @NonNull ImageView arrowImage,
      @NonNull TextViewCustomFont category, @NonNull LinearLayout contentText,
      @NonNull View dividerLine, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.appNameDefault = appNameDefault;
    this.arrowImage = arrowImage;
    this.category = category;
    this.contentText = contentText;
    this.dividerLine = dividerLine;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLibraryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the row gets no parent layout params and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLibraryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated row. When attachToParent is true the
    // row is added to parent here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.app_library_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLibraryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block with id set to the view just searched, and
    // later lookups are skipped. So only the first missing view is reported: if both category and
    // icon are absent, the message names category.
    missingId: {
      id = R.id.app_name_default;
      TextViewCustomFont appNameDefault = ViewBindings.findChildViewById(rootView, id);
      if (appNameDefault == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.category;
      TextViewCustomFont category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.content_text;
      LinearLayout contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new AppLibraryItemBinding((ConstraintLayout) rootView, appNameDefault, arrowImage,
          category, contentText, dividerLine, icon);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message. The
    // exception is a NullPointerException whichever view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
