/*
 * Wraps the item_aspect_ratio layout, a single TextView with no children. That same view is
 * exposed both as the root and as tvAspectLabel, and bind needs no ID lookups, only a null check
 * and a cast.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elsanor.common.ai_lib.R;

public final class ItemAspectRatioBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same TextView object as rootView, so setting its text changes the item's root
   * view.
   */
  @NonNull
  public final TextView tvAspectLabel;

  private ItemAspectRatioBinding(@NonNull TextView rootView, @NonNull TextView tvAspectLabel) {
    this.rootView = rootView;
    this.tvAspectLabel = tvAspectLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAspectRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAspectRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_aspect_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAspectRatioBinding bind(@NonNull View rootView) {
    // Guards at runtime, because the @NonNull annotation alone does not stop a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The label is the root itself. The cast throws a ClassCastException if the layout's root is
    // not a TextView.
    TextView tvAspectLabel = (TextView) rootView;

    return new ItemAspectRatioBinding((TextView) rootView, tvAspectLabel);
  }
}
