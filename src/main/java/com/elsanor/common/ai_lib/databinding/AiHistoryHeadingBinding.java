/*
 * Wraps the ai_history_heading layout, whose root is itself a custom-font text view, so the holder
 * has no child lookups and exposes only that root through getRoot.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class AiHistoryHeadingBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  private AiHistoryHeadingBinding(@NonNull TextViewCustomFont rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static AiHistoryHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiHistoryHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_history_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiHistoryHeadingBinding bind(@NonNull View rootView) {
    // This explicit check stands in for the child lookups that would otherwise fail first; a
    // non-null view of another class fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AiHistoryHeadingBinding((TextViewCustomFont) rootView);
  }
}
