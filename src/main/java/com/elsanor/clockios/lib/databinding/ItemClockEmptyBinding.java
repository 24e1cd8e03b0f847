/*
 * Holds a typed reference to the item_clock_empty layout, a ConstraintLayout root with one
 * required text view, empty_text. Both inflate overloads pass the inflated root to bind. bind
 * either wraps it with its empty_text child or throws a NullPointerException naming the missing
 * ID.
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

public final class ItemClockEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont emptyText;

  /**
   * Private, so instances only come from bind once empty_text has been found.
   */
  private ItemClockEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont emptyText) {
    this.rootView = rootView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClockEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClockEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attaching in this method's hands while parent still supplies LayoutParams.
    // attachToParent set to true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_clock_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClockEmptyBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup means a break here always refers to empty_text.
    missingId: {
      id = R.id.empty_text;
      TextViewCustomFont emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, or it throws ClassCastException.
      return new ItemClockEmptyBinding((ConstraintLayout) rootView, emptyText);
    }
    // Converts the ID into its package:id/empty_text form so the exception states exactly which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
