/*
 * Wraps the search-history layout so callers get typed references instead of repeated lookups. The
 * layout is a ConstraintLayout holding a HistoryFlowLayout, two TextViewCustomFont views and a
 * divider. Either inflate overload leads to bind. bind resolves the four child views by id in a
 * fixed order and fails fast on the first one that is absent. Once built, the binding only hands
 * out those references.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.appsearch.v2.ui.HistoryFlowLayout;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class LayoutSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HistoryFlowLayout appsHistory;

  @NonNull
  public final TextViewCustomFont delete;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont title;

  /**
   * Private so every instance passes through bind, which has already checked that none of the
   * references is null.
   */
  private LayoutSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull HistoryFlowLayout appsHistory, @NonNull TextViewCustomFont delete,
      @NonNull View divider, @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.appsHistory = appsHistory;
    this.delete = delete;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, while
    // false defers attaching. When attachToParent is true the parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.layout_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHistoryBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.apps_history;
      HistoryFlowLayout appsHistory = ViewBindings.findChildViewById(rootView, id);
      if (appsHistory == null) {
        break missingId;
      }

      id = R.id.delete;
      TextViewCustomFont delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutSearchHistoryBinding((ConstraintLayout) rootView, appsHistory, delete,
          divider, title);
    }
    // For a missing delete view, id still holds R.id.delete here, so the message reads "Missing
    // required view with ID: <package>:id/delete".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
