/*
 * Wraps widget_resize_option, a LinearLayout root holding four ImageViews for the 1x1, 2x2, 4x2
 * and 4x4 sizes, and exposes each as a typed field. The inflate methods create the layout and pass
 * its root to bind. bind finds the four children in that order and builds the holder only if all
 * four are present; the first one absent stops the search and its id is reported.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class WidgetResizeOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView size1x1;

  @NonNull
  public final ImageView size2x2;

  @NonNull
  public final ImageView size4x2;

  @NonNull
  public final ImageView size4x4;

  private WidgetResizeOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView size1x1,
      @NonNull ImageView size2x2, @NonNull ImageView size4x2, @NonNull ImageView size4x4) {
    this.rootView = rootView;
    this.size1x1 = size1x1;
    this.size2x2 = size2x2;
    this.size4x2 = size4x2;
    this.size4x4 = size4x4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetResizeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetResizeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns this layout's root instead of the parent;
    // attaching follows below when asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.widget_resize_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetResizeOptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the earliest, here
      // size_1x1 before size_2x2, is named.
      id = R.id.size_1x1;
      ImageView size1x1 = ViewBindings.findChildViewById(rootView, id);
      if (size1x1 == null) {
        break missingId;
      }

      id = R.id.size_2x2;
      ImageView size2x2 = ViewBindings.findChildViewById(rootView, id);
      if (size2x2 == null) {
        break missingId;
      }

      id = R.id.size_4x2;
      ImageView size4x2 = ViewBindings.findChildViewById(rootView, id);
      if (size4x2 == null) {
        break missingId;
      }

      id = R.id.size_4x4;
      ImageView size4x4 = ViewBindings.findChildViewById(rootView, id);
      if (size4x4 == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      return new WidgetResizeOptionBinding((LinearLayout) rootView, size1x1, size2x2, size4x2,
          size4x4);
    }
    // getResourceName gives the full package:type/entry name, which makes the message point at the
    // exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
