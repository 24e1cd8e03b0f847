/*
 * Wraps the suggestion_title_item layout, whose root is itself a TextViewCustomFont, so callers
 * reach the text view through getRoot(). Each inflate overload inflates the layout and hands the
 * root to bind, which casts it and builds the wrapper; no child views are looked up.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class SuggestionTitleItemBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  private SuggestionTitleItemBinding(@NonNull TextViewCustomFont rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, a non-null parent only supplies layout params and the view is
    // not attached. Attaching happens separately below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.suggestion_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionTitleItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the view is not a TextViewCustomFont, this cast throws ClassCastException.
    return new SuggestionTitleItemBinding((TextViewCustomFont) rootView);
  }
}
