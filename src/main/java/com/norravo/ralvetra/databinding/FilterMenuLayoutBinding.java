/*
 * Binds the filter_menu_layout layout, exposing its three named children as TextViewCustomFont
 * fields under a FrameLayout root. The inflate overloads inflate the layout and pass the root to
 * bind. bind looks up filter_all, filter_free and filter_paid in that order and throws with the
 * first missing id, so a binding is never partly filled.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class FilterMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the library TextViewCustomFont, so the layout must use that class or a subclass of it
   * for this id.
   */
  @NonNull
  public final TextViewCustomFont filterAll;

  @NonNull
  public final TextViewCustomFont filterFree;

  @NonNull
  public final TextViewCustomFont filterPaid;

  private FilterMenuLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewCustomFont filterAll, @NonNull TextViewCustomFont filterFree,
      @NonNull TextViewCustomFont filterPaid) {
    this.rootView = rootView;
    this.filterAll = filterAll;
    this.filterFree = filterFree;
    this.filterPaid = filterPaid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout parameters but not attached here, so the
    // binding always wraps the layout root itself.
    View root = inflater.inflate(R.layout.filter_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterMenuLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // For example, if filter_all and filter_free are present but filter_paid is not, id holds
    // R.id.filter_paid when the block exits.
    missingId: {
      id = R.id.filter_all;
      TextViewCustomFont filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filter_free;
      TextViewCustomFont filterFree = ViewBindings.findChildViewById(rootView, id);
      if (filterFree == null) {
        break missingId;
      }

      id = R.id.filter_paid;
      TextViewCustomFont filterPaid = ViewBindings.findChildViewById(rootView, id);
      if (filterPaid == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FilterMenuLayoutBinding((FrameLayout) rootView, filterAll, filterFree, filterPaid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
