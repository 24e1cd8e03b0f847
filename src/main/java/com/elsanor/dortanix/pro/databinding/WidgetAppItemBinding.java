/*
 * Binds a widget list item whose root is a FrameLayout by finding six required descendants and
 * keeping typed references to them. The inflate overloads build the tree from the layout and pass
 * its root to bind, and bind can also be used on a view built elsewhere. A binding is returned
 * only when every lookup succeeds, so each public field is non-null.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.widget.WidgetCell;
import com.android.launcher3.widget.WidgetImageView;
import com.elsanor.dortanix.pro.R;

public final class WidgetAppItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WidgetCell widgetCell;

  @NonNull
  public final FrameLayout widgetContainer;

  @NonNull
  public final View widgetDescription;

  @NonNull
  public final View widgetDims;

  @NonNull
  public final View widgetName;

  @NonNull
  public final WidgetImageView widgetPreview;

  private WidgetAppItemBinding(@NonNull FrameLayout rootView, @NonNull WidgetCell widgetCell,
      @NonNull FrameLayout widgetContainer, @NonNull View widgetDescription,
      @NonNull View widgetDims, @NonNull View widgetName, @NonNull WidgetImageView widgetPreview) {
    this.rootView = rootView;
    this.widgetCell = widgetCell;
    this.widgetContainer = widgetContainer;
    this.widgetDescription = widgetDescription;
    this.widgetDims = widgetDims;
    this.widgetName = widgetName;
    this.widgetPreview = widgetPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only sets layout params here. The view is attached only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.widget_app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAppItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, and any null result jumps past the return to the
    // reporting code. The order sets the message: if widget_dims and widget_preview are both
    // missing, only widget_dims is reported.
    missingId: {
      id = R.id.widget_cell;
      // findChildViewById returns the type inferred from the assignment, so a view with this id
      // but the wrong class fails with ClassCastException rather than the missing-view message.
      WidgetCell widgetCell = ViewBindings.findChildViewById(rootView, id);
      if (widgetCell == null) {
        break missingId;
      }

      id = R.id.widget_container;
      FrameLayout widgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetContainer == null) {
        break missingId;
      }

      id = R.id.widget_description;
      View widgetDescription = ViewBindings.findChildViewById(rootView, id);
      if (widgetDescription == null) {
        break missingId;
      }

      id = R.id.widget_dims;
      View widgetDims = ViewBindings.findChildViewById(rootView, id);
      if (widgetDims == null) {
        break missingId;
      }

      id = R.id.widget_name;
      View widgetName = ViewBindings.findChildViewById(rootView, id);
      if (widgetName == null) {
        break missingId;
      }

      id = R.id.widget_preview;
      WidgetImageView widgetPreview = ViewBindings.findChildViewById(rootView, id);
      if (widgetPreview == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root that is not a FrameLayout fails here
      // only after all six children were found.
      return new WidgetAppItemBinding((FrameLayout) rootView, widgetCell, widgetContainer,
          widgetDescription, widgetDims, widgetName, widgetPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
