/*
 * Binds the views of the change_app_name_item layout, whose root is a ConstraintLayout, into one
 * object with typed final fields. Both inflate methods end in bind, and bind also accepts a root
 * that was inflated elsewhere. bind looks up six child views in a fixed order. It builds the
 * object only when all six are found; otherwise it throws with the resource name of the first id
 * it could not find.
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

public final class ChangeAppNameItemBinding implements ViewBinding {
  /**
   * This is the same view that bind received, cast to ConstraintLayout, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont appNameDefault;

  @NonNull
  public final TextViewCustomFont appNameEdit;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final LinearLayout contentText;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView icon;

  private ChangeAppNameItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont appNameDefault, @NonNull TextViewCustomFont appNameEdit,
      @NonNull ImageView arrowImage, @NonNull LinearLayout contentText, @NonNull View dividerLine,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.appNameDefault = appNameDefault;
    this.appNameEdit = appNameEdit;
    this.arrowImage = arrowImage;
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
  public static ChangeAppNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeAppNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout params here. The root is
    // attached by the separate addView when attachToParent is true, and in that case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.change_app_name_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeAppNameItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup first stores its id in id, so a break leaves id holding the id that failed. For
    // example, if app_name_default is found but app_name_edit is absent, id is app_name_edit at
    // the break and the message names it.
    missingId: {
      id = R.id.app_name_default;
      TextViewCustomFont appNameDefault = ViewBindings.findChildViewById(rootView, id);
      if (appNameDefault == null) {
        break missingId;
      }

      id = R.id.app_name_edit;
      TextViewCustomFont appNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (appNameEdit == null) {
        break missingId;
      }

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

      // The cast to ConstraintLayout runs only after all six lookups have succeeded, so a root of
      // another type throws ClassCastException rather than the missing-view message.
      return new ChangeAppNameItemBinding((ConstraintLayout) rootView, appNameDefault, appNameEdit,
          arrowImage, contentText, dividerLine, icon);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its full
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
