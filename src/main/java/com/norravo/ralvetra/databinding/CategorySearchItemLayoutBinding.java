/*
 * Wraps the category_search_item_layout layout, whose whole tree is a single TextViewCustomFont,
 * so callers get that text view typed through getRoot. Both inflate overloads end in bind, which
 * only checks for null and casts.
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

public final class CategorySearchItemLayoutBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  private CategorySearchItemLayoutBinding(@NonNull TextViewCustomFont rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static CategorySearchItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategorySearchItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.category_search_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategorySearchItemLayoutBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so this explicit check is the only guard that rejects a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout root is not a TextViewCustomFont.
    return new CategorySearchItemLayoutBinding((TextViewCustomFont) rootView);
  }
}
