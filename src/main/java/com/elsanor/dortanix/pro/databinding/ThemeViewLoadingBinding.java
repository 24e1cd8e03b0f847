/*
 * Wraps the theme_view_loading layout, a LinearLayout holding a progress view and a custom-font
 * text view, and exposes both as typed fields. The inflate overloads build the tree and delegate
 * to bind. bind looks up progress_item and then tv_loading, and creates the binding only if
 * neither lookup returns null.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ThemeViewLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View progressItem;

  @NonNull
  public final TextViewCustomFont tvLoading;

  private ThemeViewLoadingBinding(@NonNull LinearLayout rootView, @NonNull View progressItem,
      @NonNull TextViewCustomFont tvLoading) {
    this.rootView = rootView;
    this.progressItem = progressItem;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. It must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.theme_view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeViewLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progress_item;
      // progressItem is typed as plain View, so a view of any class with id progress_item
      // satisfies this lookup. tv_loading, by contrast, must be a TextViewCustomFont, or the
      // assignment below throws ClassCastException.
      View progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextViewCustomFont tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ThemeViewLoadingBinding((LinearLayout) rootView, progressItem, tvLoading);
    }
    // This is reached only through a break. If progress_item is missing, tv_loading is never
    // searched for, and the message names progress_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
