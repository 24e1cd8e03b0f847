/*
 * Wraps a layout whose root is a RecyclerView. bind takes that root itself as appsSuggestion, so
 * the binding exposes one view under two names.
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

public final class LayoutAppSuggestionBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView appsSuggestion;

  private LayoutAppSuggestionBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView appsSuggestion) {
    this.rootView = rootView;
    this.appsSuggestion = appsSuggestion;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It is attached by hand afterwards, so bind gets
    // the inflated root and not the parent.
    View root = inflater.inflate(R.layout.layout_app_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppSuggestionBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time. This check fails early with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup takes place. A root of any other view type throws ClassCastException on this
    // cast.
    RecyclerView appsSuggestion = (RecyclerView) rootView;

    return new LayoutAppSuggestionBinding((RecyclerView) rootView, appsSuggestion);
  }
}
