/*
 * Holds a typed reference to the item_header_clock layout, a FrameLayout root containing one
 * required tv_title text. Both inflate overloads send the inflated root to bind. bind either
 * builds the holder around tv_title or throws a NullPointerException naming the missing ID.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class ItemHeaderClockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustomFont tvTitle;

  /**
   * Private, so every instance has passed bind's check for tv_title.
   */
  private ItemHeaderClockBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewCustomFont tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderClockBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form leaves the root detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets parent supply LayoutParams while the attach is done separately. If attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_header_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderClockBinding bind(@NonNull View rootView) {
    int id;
    // Only tv_title is searched for, so a break here always refers to that ID.
    missingId: {
      id = R.id.tv_title;
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires a FrameLayout root; a root of another class throws ClassCastException on this
      // cast.
      return new ItemHeaderClockBinding((FrameLayout) rootView, tvTitle);
    }
    // Turns the ID into its package:id/tv_title name, so the exception states which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
