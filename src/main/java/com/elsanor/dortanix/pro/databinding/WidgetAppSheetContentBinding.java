/*
 * Binds the app widget sheet content, whose root is a GlassFrameLayout, to fourteen required
 * descendant views and also exposes the root again as container. inflate builds the tree and
 * defers to bind, which resolves every child in one pass and builds the binding only if all are
 * present. Each field type sets the class expected for its id, so the layout's views must match
 * those types.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.BubbleTextView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.GlassFrameLayout;
import com.android.launcher3.views.GlassLinearLayout;
import com.android.launcher3.views.TopRoundedCornerView;
import com.elsanor.dortanix.pro.R;

public final class WidgetAppSheetContentBinding implements ViewBinding {
  @NonNull
  private final GlassFrameLayout rootView;

  @NonNull
  public final TextView addWidget;

  @NonNull
  public final GlassLinearLayout addWidgetContainer;

  @NonNull
  public final TextView appBadge;

  @NonNull
  public final ImageView appDelete;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final LinearLayout appInfo;

  @NonNull
  public final ImageView appSelect;

  @NonNull
  public final TextViewCustomFont appTitle;

  /**
   * Not a separate view: bind gives it the root cast to GlassFrameLayout, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final GlassFrameLayout container;

  @NonNull
  public final ImageView icClear;

  @NonNull
  public final BubbleTextView icon;

  @NonNull
  public final TopRoundedCornerView springView;

  @NonNull
  public final View topBar;

  @NonNull
  public final TextViewCustomFont txtAppName;

  @NonNull
  public final RecyclerView widgetsListView;

  private WidgetAppSheetContentBinding(@NonNull GlassFrameLayout rootView,
      @NonNull TextView addWidget, @NonNull GlassLinearLayout addWidgetContainer,
      @NonNull TextView appBadge, @NonNull ImageView appDelete, @NonNull ImageView appIcon,
      @NonNull LinearLayout appInfo, @NonNull ImageView appSelect,
      @NonNull TextViewCustomFont appTitle, @NonNull GlassFrameLayout container,
      @NonNull ImageView icClear, @NonNull BubbleTextView icon,
      @NonNull TopRoundedCornerView springView, @NonNull View topBar,
      @NonNull TextViewCustomFont txtAppName, @NonNull RecyclerView widgetsListView) {
    this.rootView = rootView;
    this.addWidget = addWidget;
    this.addWidgetContainer = addWidgetContainer;
    this.appBadge = appBadge;
    this.appDelete = appDelete;
    this.appIcon = appIcon;
    this.appInfo = appInfo;
    this.appSelect = appSelect;
    this.appTitle = appTitle;
    this.container = container;
    this.icClear = icClear;
    this.icon = icon;
    this.springView = springView;
    this.topBar = topBar;
    this.txtAppName = txtAppName;
    this.widgetsListView = widgetsListView;
  }

  @Override
  @NonNull
  public GlassFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAppSheetContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAppSheetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attachment, if requested, is done once below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_app_sheet_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAppSheetContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block is an early exit: each lookup first records its id, and a null result
    // breaks out with that id still set. The first missing id in this order is the one reported.
    // For example, if app_icon and top_bar are both absent, the message names app_icon and the
    // later ids are never searched.
    missingId: {
      id = R.id.add_widget;
      // The result is cast to the declared type on assignment, so a view with this id but a
      // different class throws ClassCastException instead of the missing-view error.
      TextView addWidget = ViewBindings.findChildViewById(rootView, id);
      if (addWidget == null) {
        break missingId;
      }

      id = R.id.add_widget_container;
      GlassLinearLayout addWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (addWidgetContainer == null) {
        break missingId;
      }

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

      id = R.id.app_info;
      LinearLayout appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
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

      // container is the root, not a child, and this cast sits between lookups. A root that is not
      // a GlassFrameLayout therefore fails here after the first eight children are found and
      // before ic_clear is searched.
      GlassFrameLayout container = (GlassFrameLayout) rootView;

      id = R.id.ic_clear;
      ImageView icClear = ViewBindings.findChildViewById(rootView, id);
      if (icClear == null) {
        break missingId;
      }

      id = R.id.icon;
      // icon is typed as BubbleTextView, so the view found with this id must be that class or a
      // subclass.
      BubbleTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.spring_view;
      TopRoundedCornerView springView = ViewBindings.findChildViewById(rootView, id);
      if (springView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.txt_app_name;
      TextViewCustomFont txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      id = R.id.widgets_list_view;
      // This is the last lookup, so reaching the return below means all fourteen children were
      // found.
      RecyclerView widgetsListView = ViewBindings.findChildViewById(rootView, id);
      if (widgetsListView == null) {
        break missingId;
      }

      return new WidgetAppSheetContentBinding((GlassFrameLayout) rootView, addWidget,
          addWidgetContainer, appBadge, appDelete, appIcon, appInfo, appSelect, appTitle, container,
          icClear, icon, springView, topBar, txtAppName, widgetsListView);
    }
    // getResourceName turns the saved numeric id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
