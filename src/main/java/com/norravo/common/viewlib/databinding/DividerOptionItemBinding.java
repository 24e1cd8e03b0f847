/*
 * Holds only the root view of the divider layout: inflate creates it from
 * R.layout.divider_option_item and wraps it, and getRoot hands it back. The private constructor
 * means every instance comes from inflate.
 */
package com.norravo.common.viewlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.common.viewlib.R;

/** Binding for divider_option_item: a thick separator between groups of an option menu. */
public final class DividerOptionItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerOptionItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent still supplies layout params; it is added to the parent
    // only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.divider_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new DividerOptionItemBinding(root);
  }
}
