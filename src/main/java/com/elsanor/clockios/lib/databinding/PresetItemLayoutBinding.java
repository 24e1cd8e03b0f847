/*
 * Binds the preset_item_layout tree, a LinearLayout root holding two custom-font text views,
 * presetFormat and presetValue. Both inflate methods hand the inflated root to bind, which looks
 * up the two text views in turn. Unlike the other fields, presetItem is not looked up but is the
 * root itself.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class PresetItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont presetFormat;

  /**
   * Always the same object as getRoot(), so a change made through either one affects both.
   */
  @NonNull
  public final LinearLayout presetItem;

  @NonNull
  public final TextViewCustomFont presetValue;

  private PresetItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont presetFormat, @NonNull LinearLayout presetItem,
      @NonNull TextViewCustomFont presetValue) {
    this.rootView = rootView;
    this.presetFormat = presetFormat;
    this.presetItem = presetItem;
    this.presetValue = presetValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresetItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresetItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preset_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresetItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.preset_format;
      TextViewCustomFont presetFormat = ViewBindings.findChildViewById(rootView, id);
      if (presetFormat == null) {
        break missingId;
      }

      // Taken from rootView directly because findChildViewById searches only below the root and
      // could not return it. It needs no null check, and the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout presetItem = (LinearLayout) rootView;

      id = R.id.preset_value;
      TextViewCustomFont presetValue = ViewBindings.findChildViewById(rootView, id);
      if (presetValue == null) {
        break missingId;
      }

      return new PresetItemLayoutBinding((LinearLayout) rootView, presetFormat, presetItem,
          presetValue);
    }
    // Reached only through a break, so id names whichever of the two checks failed, with
    // preset_format checked before preset_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
