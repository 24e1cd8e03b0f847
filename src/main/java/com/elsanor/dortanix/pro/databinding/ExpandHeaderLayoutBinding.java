/*
 * Wraps the expand_header_layout layout, whose only bound view is its root RecyclerView. bind
 * performs no ID lookup. It null-checks and casts the root, then keeps that same instance as both
 * rootView and headerSuggestion.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elsanor.dortanix.pro.R;

public final class ExpandHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView headerSuggestion;

  private ExpandHeaderLayoutBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView headerSuggestion) {
    this.rootView = rootView;
    this.headerSuggestion = headerSuggestion;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandHeaderLayoutBinding bind(@NonNull View rootView) {
    // The only validation here; there is no child search that could report a missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any RecyclerView passes regardless of its ID; any other view type throws ClassCastException.
    RecyclerView headerSuggestion = (RecyclerView) rootView;

    return new ExpandHeaderLayoutBinding((RecyclerView) rootView, headerSuggestion);
  }

  @NonNull
  public static ExpandHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root itself because attach is false; attaching afterwards requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.expand_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
