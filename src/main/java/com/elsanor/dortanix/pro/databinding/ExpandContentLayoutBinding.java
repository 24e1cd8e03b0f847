/*
 * Wraps the expand_content_layout layout, whose root is itself a RecyclerView, so there are no
 * child IDs to look up. bind casts the root once and stores it in both rootView and
 * contentSuggestion, so getRoot and contentSuggestion return the same object.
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

public final class ExpandContentLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView contentSuggestion;

  private ExpandContentLayoutBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView contentSuggestion) {
    this.rootView = rootView;
    this.contentSuggestion = contentSuggestion;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandContentLayoutBinding bind(@NonNull View rootView) {
    // Checked explicitly, because no child lookup follows that could report a missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView; no ID is checked, so any
    // RecyclerView root is accepted.
    RecyclerView contentSuggestion = (RecyclerView) rootView;

    return new ExpandContentLayoutBinding((RecyclerView) rootView, contentSuggestion);
  }

  @NonNull
  public static ExpandContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is the RecyclerView root that bind
    // expects; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.expand_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
