/*
 * Gives typed access to the app_icon_custom layout, whose root is a BubbleTextView, and to five
 * views found under it by ID. inflate builds the tree and passes it to bind. bind fills the fields
 * only if every ID resolves, and otherwise throws naming the first one that did not.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.BubbleTextView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class AppIconCustomBinding implements ViewBinding {
  /**
   * bind casts the root to BubbleTextView, and getRoot returns it with that type so callers need
   * no cast of their own.
   */
  @NonNull
  private final BubbleTextView rootView;

  @NonNull
  public final TextView appBadge;

  @NonNull
  public final ImageView appDelete;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView appSelect;

  @NonNull
  public final TextViewCustomFont appTitle;

  private AppIconCustomBinding(@NonNull BubbleTextView rootView, @NonNull TextView appBadge,
      @NonNull ImageView appDelete, @NonNull ImageView appIcon, @NonNull ImageView appSelect,
      @NonNull TextViewCustomFont appTitle) {
    this.rootView = rootView;
    this.appBadge = appBadge;
    this.appDelete = appDelete;
    this.appIcon = appIcon;
    this.appSelect = appSelect;
    this.appTitle = appTitle;
  }

  @Override
  @NonNull
  public BubbleTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppIconCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppIconCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the result is the BubbleTextView itself. A true attachToParent then
    // adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.app_icon_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIconCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from app_badge to app_title. For example, with app_delete and app_select both
      // absent, the exception names app_delete and the remaining lookups never run.
      id = R.id.app_badge;
      TextView appBadge = ViewBindings.findChildViewById(rootView, id);
      if (appBadge == null) {
        break missingId;
      }

      id = R.id.app_delete;
      ImageView appDelete = ViewBindings.findChildViewById(rootView, id);
      if (appDelete == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_select;
      ImageView appSelect = ViewBindings.findChildViewById(rootView, id);
      if (appSelect == null) {
        break missingId;
      }

      id = R.id.app_title;
      TextViewCustomFont appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      return new AppIconCustomBinding((BubbleTextView) rootView, appBadge, appDelete, appIcon,
          appSelect, appTitle);
    }
    // Only reached by break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
