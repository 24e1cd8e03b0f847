/*
 * Binds the add_item_confirmation_activity layout, rooted in a CardView, to a holder for its
 * single LivePreviewWidgetCell with id widget_cell. inflate builds the tree and calls bind. bind
 * either returns the holder or throws a NullPointerException naming widget_cell when that child is
 * absent.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.dragndrop.LivePreviewWidgetCell;
import com.elsanor.dortanix.pro.R;

public final class AddItemConfirmationActivityBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LivePreviewWidgetCell widgetCell;

  private AddItemConfirmationActivityBinding(@NonNull CardView rootView,
      @NonNull LivePreviewWidgetCell widgetCell) {
    this.rootView = rootView;
    this.widgetCell = widgetCell;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddItemConfirmationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddItemConfirmationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the CardView itself is returned and gets
    // layout params suited to the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.add_item_confirmation_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddItemConfirmationActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LivePreviewWidgetCell widgetCell = ViewBindings.findChildViewById(rootView, R.id.widget_cell);
      if (widgetCell == null) {
        id = R.id.widget_cell;
        break missingId;
      }

      return new AddItemConfirmationActivityBinding((CardView) rootView, widgetCell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
