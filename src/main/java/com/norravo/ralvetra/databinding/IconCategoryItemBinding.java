/*
 * Wraps a layout whose root is itself a TextViewCustomFont, so the binding holds only that single
 * view and no child lookups are made.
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

public final class IconCategoryItemBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  private IconCategoryItemBinding(@NonNull TextViewCustomFont rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static IconCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconCategoryItemBinding bind(@NonNull View rootView) {
    // Explicit null check, since no child lookup would otherwise fail first; the message names the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextViewCustomFont; any other view type makes this cast throw
    // ClassCastException.
    return new IconCategoryItemBinding((TextViewCustomFont) rootView);
  }
}
