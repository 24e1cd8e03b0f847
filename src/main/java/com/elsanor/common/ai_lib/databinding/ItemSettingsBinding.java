/*
 * Binds the item_settings layout, a RelativeLayout root with a MaterialCardView, two ImageViews
 * and a TextViewCustomFont title. Each inflate overload creates the layout and delegates to bind.
 * bind resolves the four children in the order cv_view_icon, iv_arrow, iv_icon, tv_title and
 * builds the holder only when all are present; otherwise it throws, naming the first id not found.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cvViewIcon;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextViewCustomFont tvTitle;

  private ItemSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cvViewIcon, @NonNull ImageView ivArrow, @NonNull ImageView ivIcon,
      @NonNull TextViewCustomFont tvTitle) {
    this.rootView = rootView;
    this.cvViewIcon = cvViewIcon;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply, then added manually. An
    // attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // For example, if cv_view_icon and iv_arrow resolve but iv_icon is absent, id is left at
    // R.id.iv_icon. getResourceName then turns it into the full name ending in id/iv_icon for the
    // message, and tv_title is not checked.
    missingId: {
      id = R.id.cv_view_icon;
      MaterialCardView cvViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (cvViewIcon == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting requires a RelativeLayout root; other types throw ClassCastException even after
      // every lookup succeeded.
      return new ItemSettingsBinding((RelativeLayout) rootView, cvViewIcon, ivArrow, ivIcon,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
