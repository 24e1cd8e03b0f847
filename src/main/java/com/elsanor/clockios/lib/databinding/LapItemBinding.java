/*
 * Binds the lap_item layout, whose root must be a FrameLayout, to three child views: a plain
 * TextView, a custom-font text view and a generic View. inflate builds the tree, and bind looks up
 * the children and fails on the first one missing.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class LapItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView lapCounter;

  @NonNull
  public final TextViewCustomFont lapLabel;

  @NonNull
  public final View view;

  private LapItemBinding(@NonNull FrameLayout rootView, @NonNull TextView lapCounter,
      @NonNull TextViewCustomFont lapLabel, @NonNull View view) {
    this.rootView = rootView;
    this.lapCounter = lapCounter;
    this.lapLabel = lapLabel;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LapItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to resolve the root's layout_ attributes
    // against, so they are ignored. Prefer the three-argument form when the row's container is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LapItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.lap_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LapItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findChildViewById searches only the root's descendants, never the root itself, and returns
    // null when none has the id. That null breaks to the throw with id set to the lookup that
    // failed.
    missingId: {
      id = R.id.lap_counter;
      TextView lapCounter = ViewBindings.findChildViewById(rootView, id);
      if (lapCounter == null) {
        break missingId;
      }

      id = R.id.lap_label;
      TextViewCustomFont lapLabel = ViewBindings.findChildViewById(rootView, id);
      if (lapLabel == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a FrameLayout, even
      // after all three children were found.
      return new LapItemBinding((FrameLayout) rootView, lapCounter, lapLabel, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
