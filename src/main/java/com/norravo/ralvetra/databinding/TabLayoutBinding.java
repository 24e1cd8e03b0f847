/*
 * Binds the tab_layout resource, whose root is a single TextViewCustomFont exposed both through
 * getRoot() and as the titles field. Both inflate overloads inflate the layout and pass its root
 * to bind, which does the cast and builds the binding.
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

public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root view for both constructor
   * arguments.
   */
  @NonNull
  public final TextViewCustomFont titles;

  private TabLayoutBinding(@NonNull TextViewCustomFont rootView,
      @NonNull TextViewCustomFont titles) {
    this.rootView = rootView;
    this.titles = titles;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextViewCustomFont titles = (TextViewCustomFont) rootView;

    return new TabLayoutBinding((TextViewCustomFont) rootView, titles);
  }
}
