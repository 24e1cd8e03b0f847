/*
 * Binds the fragment_edit_icon layout, exposing a GridLayout and a custom IOSTabView under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up grid_view and then tab_view, builds the binding only if both exist, and otherwise
 * throws with the name of the first id it could not find.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.view.IOSTabView;

public final class FragmentEditIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridLayout gridView;

  /**
   * Typed as IOSTabView, so the layout must declare that class or a subclass for tab_view.
   */
  @NonNull
  public final IOSTabView tabView;

  private FragmentEditIconBinding(@NonNull ConstraintLayout rootView, @NonNull GridLayout gridView,
      @NonNull IOSTabView tabView) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout root as the return value, whether or not it is
    // attached below.
    View root = inflater.inflate(R.layout.fragment_edit_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If grid_view is missing, tab_view is never searched and the error names grid_view, even if
    // tab_view is missing too.
    missingId: {
      id = R.id.grid_view;
      GridLayout gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.tab_view;
      IOSTabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentEditIconBinding((ConstraintLayout) rootView, gridView, tabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
