/*
 * Holds typed references to the item_clock_sub_header layout, a ConstraintLayout root with two
 * required children, a divider view and a header_title text. Both inflate overloads finish in
 * bind. bind looks up the divider first and header_title second, then builds the holder, or throws
 * a NullPointerException naming the first child that is missing.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class ItemClockSubHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, so any view class with this ID in the layout is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont headerTitle;

  /**
   * Private, so construction happens only after bind has found both children.
   */
  private ItemClockSubHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextViewCustomFont headerTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClockSubHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClockSubHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent generate LayoutParams. With attachToParent true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_clock_sub_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClockSubHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id changes before each lookup. If both children are missing, the divider is checked first,
    // so the error names divider.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextViewCustomFont headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemClockSubHeaderBinding((ConstraintLayout) rootView, divider, headerTitle);
    }
    // Example: with divider present but header_title absent, id equals R.id.header_title and the
    // message ends with package:id/header_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
