/*
 * Gives typed access to the views of the app_search icon layout, which has a RelativeLayout root.
 * It holds the same set as the app-library icon binding plus btn_location. inflate produces the
 * tree and defers to bind. bind checks nine IDs in turn and builds the binding only if all exist;
 * otherwise it reports the first missing one.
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

public final class AppIconAppSearchBinding implements ViewBinding {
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

  /**
   * Unlike the app_icon_app_lib binding, this one requires btn_location, so a layout without it
   * fails with the missing-view exception.
   */
  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont txtAppName;

  private AppIconAppSearchBinding(@NonNull RelativeLayout rootView, @NonNull TextView appBadge,
      @NonNull BubbleTextView appBubble, @NonNull ImageView appDelete, @NonNull ImageView appIcon,
      @NonNull ImageView appSelect, @NonNull TextViewCustomFont appTitle,
      @NonNull ImageView btnLocation, @NonNull View divider, @NonNull TextViewCustomFont txtAppName) {
    this.rootView = rootView;
    this.appBadge = appBadge;
    this.appBubble = appBubble;
    this.appDelete = appDelete;
    this.appIcon = appIcon;
    this.appSelect = appSelect;
    this.appTitle = appTitle;
    this.btnLocation = btnLocation;
    this.divider = divider;
    this.txtAppName = txtAppName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppIconAppSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view comes back detached and its layout attributes are not
    // applied as params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppIconAppSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_icon_app_search, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIconAppSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with one break,
    // skipping construction.
    missingId: {
      id = R.id.app_badge;
      TextView appBadge = ViewBindings.findChildViewById(rootView, id);
      if (appBadge == null) {
        break missingId;
      }

      id = R.id.app_bubble;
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

      // Checked after app_title and before divider; the order only decides which ID the exception
      // names when several views are absent.
      id = R.id.btn_location;
      ImageView btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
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

      // The root cast comes last, so a root that is not a RelativeLayout is only detected, as a
      // ClassCastException, after all nine lookups succeed.
      return new AppIconAppSearchBinding((RelativeLayout) rootView, appBadge, appBubble, appDelete,
          appIcon, appSelect, appTitle, btnLocation, divider, txtAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A tree lacking both app_icon and divider reports only app_icon, the earlier lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
