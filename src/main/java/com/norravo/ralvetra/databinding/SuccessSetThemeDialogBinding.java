/*
 * Binds the theme-set success dialog layout: a content text, a go_to_home LinearLayout, an
 * optional ImageView, a later text and a title. Unlike the required children, image_view is looked
 * up without a check, so the binding is built whether or not the layout contains it, and imageView
 * may be null. The root is kept as a plain View, so bind performs no cast and accepts any root
 * type.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class SuccessSetThemeDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextViewCustomFont contentApply;

  @NonNull
  public final LinearLayout goToHome;

  /**
   * Callers must null-check this field before use, since bind stores whatever the image_view
   * lookup returned.
   */
  @Nullable
  public final ImageView imageView;

  @NonNull
  public final TextViewCustomFont later;

  @NonNull
  public final TextViewCustomFont title;

  /**
   * imageView is the only parameter allowed to be null; every other one has passed a null check in
   * bind.
   */
  private SuccessSetThemeDialogBinding(@NonNull View rootView,
      @NonNull TextViewCustomFont contentApply, @NonNull LinearLayout goToHome,
      @Nullable ImageView imageView, @NonNull TextViewCustomFont later,
      @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.contentApply = contentApply;
    this.goToHome = goToHome;
    this.imageView = imageView;
    this.later = later;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessSetThemeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuccessSetThemeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true requires a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.success_set_theme_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuccessSetThemeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_apply;
      TextViewCustomFont contentApply = ViewBindings.findChildViewById(rootView, id);
      if (contentApply == null) {
        break missingId;
      }

      id = R.id.go_to_home;
      LinearLayout goToHome = ViewBindings.findChildViewById(rootView, id);
      if (goToHome == null) {
        break missingId;
      }

      // id is not updated for this lookup, so image_view can never appear in the exception
      // message, and a null result simply falls through.
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);

      // id is reassigned before each required lookup, so a failure reports later or title instead
      // of the stale go_to_home id.
      id = R.id.later;
      TextViewCustomFont later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast is needed because rootView is stored as View.
      return new SuccessSetThemeDialogBinding(rootView, contentApply, goToHome, imageView, later,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
