/*
 * Gives typed access to the eight views of the app_icon_app_lib layout, which has a RelativeLayout
 * root. inflate builds the tree and calls bind. bind resolves each view by ID and constructs the
 * binding only when all are present. The first missing ID stops the search and raises an exception
 * naming it.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.BubbleTextView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class AppIconAppLibBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appBadge;

  @NonNull
  public final BubbleTextView appBubble;

  @NonNull
  public final ImageView appDelete;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView appSelect;

  @NonNull
  public final TextViewCustomFont appTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont txtAppName;

  /**
   * Only reachable through bind, which has already null-checked every argument, so the fields set
   * here can be relied on as non-null.
   */
  private AppIconAppLibBinding(@NonNull RelativeLayout rootView, @NonNull TextView appBadge,
      @NonNull BubbleTextView appBubble, @NonNull ImageView appDelete, @NonNull ImageView appIcon,
      @NonNull ImageView appSelect, @NonNull TextViewCustomFont appTitle, @NonNull View divider,
      @NonNull TextViewCustomFont txtAppName) {
    this.rootView = rootView;
    this.appBadge = appBadge;
    this.appBubble = appBubble;
    this.appDelete = appDelete;
    this.appIcon = appIcon;
    this.appSelect = appSelect;
    this.appTitle = appTitle;
    this.divider = divider;
    this.txtAppName = txtAppName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppIconAppLibBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's own layout attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppIconAppLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the RelativeLayout root instead of parent. The
    // optional addView below attaches it and requires parent to be non-null.
    View root = inflater.inflate(R.layout.app_icon_app_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIconAppLibBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; once the labeled block exits by break, it is the one
    // the failure message reports.
    int id;
    missingId: {
      id = R.id.app_badge;
      TextView appBadge = ViewBindings.findChildViewById(rootView, id);
      if (appBadge == null) {
        break missingId;
      }

      id = R.id.app_bubble;
      // The found view is cast to the variable's type on assignment, so a view with this ID that
      // is not a BubbleTextView fails with ClassCastException rather than the missing-view
      // message.
      BubbleTextView appBubble = ViewBindings.findChildViewById(rootView, id);
      if (appBubble == null) {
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.txt_app_name;
      TextViewCustomFont txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      return new AppIconAppLibBinding((RelativeLayout) rootView, appBadge, appBubble, appDelete,
          appIcon, appSelect, appTitle, divider, txtAppName);
    }
    // Turns the numeric ID into its full resource name, so that R.id.txt_app_name is reported by a
    // name ending in id/txt_app_name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
