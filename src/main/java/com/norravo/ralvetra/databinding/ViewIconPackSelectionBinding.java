/*
 * Binds the view_icon_pack_selection resource: a ConstraintLayout root holding a LinearLayout
 * item_container, a HorizontalScrollView scroll_container, a divider View and a TextView
 * selection_label. Inflation delegates to bind, which looks up item_container, property_divider,
 * scroll_container and selection_label in that order. It builds the binding only when all four
 * exist; otherwise it throws NullPointerException with the resource name of the first missing id.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class ViewIconPackSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by its own id under the root, separately from scrollContainer; bind does not check how
   * the two are nested.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final View propertyDivider;

  @NonNull
  public final HorizontalScrollView scrollContainer;

  @NonNull
  public final TextView selectionLabel;

  private ViewIconPackSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout itemContainer, @NonNull View propertyDivider,
      @NonNull HorizontalScrollView scrollContainer, @NonNull TextView selectionLabel) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.propertyDivider = propertyDivider;
    this.scrollContainer = scrollContainer;
    this.selectionLabel = selectionLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIconPackSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIconPackSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when passed, shapes layout params only. If attachToParent is true, the view is
    // then added to that parent, which must be non-null.
    View root = inflater.inflate(R.layout.view_icon_pack_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIconPackSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.property_divider;
      View propertyDivider = ViewBindings.findChildViewById(rootView, id);
      if (propertyDivider == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      HorizontalScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.selection_label;
      TextView selectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectionLabel == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ViewIconPackSelectionBinding((ConstraintLayout) rootView, itemContainer,
          propertyDivider, scrollContainer, selectionLabel);
    }
    // For example, if both scroll_container and selection_label are missing, id is
    // R.id.scroll_container, because selection_label is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
