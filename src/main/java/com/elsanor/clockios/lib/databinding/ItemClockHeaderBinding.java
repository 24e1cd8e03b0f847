/*
 * Holds a typed reference to the item_clock_header layout, a ConstraintLayout root holding one
 * required header_title text. Each inflate overload inflates the layout and hands the root to
 * bind. bind finds header_title and builds the holder, or throws a NullPointerException naming
 * that ID when it is absent.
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

public final class ItemClockHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont headerTitle;

  /**
   * Private, so every instance has passed the header_title check in bind.
   */
  private ItemClockHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont headerTitle) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClockHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root stays detached and receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClockHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets parent generate LayoutParams without attaching. If attachToParent is true, parent
    // cannot be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_clock_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClockHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Only one child is looked up, so a break always means header_title is missing.
    missingId: {
      id = R.id.header_title;
      TextViewCustomFont headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other type throws ClassCastException on
      // this cast.
      return new ItemClockHeaderBinding((ConstraintLayout) rootView, headerTitle);
    }
    // Turns the numeric ID into its full name, such as package:id/header_title, for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
