/*
 * Wraps the inflated widget_container layout, a FrameLayout root holding one ImageView under
 * btn_delete_widget, so callers get a typed reference instead of looking the view up by id. Both
 * inflate methods end in bind, and bind can also be called on a view that is already inflated; it
 * checks the child before building the holder.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class WidgetContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnDeleteWidget;

  private WidgetContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnDeleteWidget) {
    this.rootView = rootView;
    this.btnDeleteWidget = btnDeleteWidget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the parent supply layout parameters, and
    // the inflater then returns the new root rather than the parent, so bind receives the
    // FrameLayout; attaching is done afterwards by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetContainerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.btn_delete_widget;
      ImageView btnDeleteWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteWidget == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout, even when the
      // child was found.
      return new WidgetContainerBinding((FrameLayout) rootView, btnDeleteWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
