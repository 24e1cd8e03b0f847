/*
 * Binds the view_color_picker resource: a ConstraintLayout root with a TextView label, a divider
 * View and a child layout wrapped in its own SimpleColorPickerLayoutBinding. Inflation delegates
 * to bind, which finds color_label, color_picker_view and property_divider in that order. The
 * middle view is bound as a nested binding before the divider is looked up, and any missing id
 * ends in a NullPointerException naming it.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class ViewColorPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView colorLabel;

  /**
   * A nested binding built over the color_picker_view child, rather than the raw view.
   */
  @NonNull
  public final SimpleColorPickerLayoutBinding colorPickerView;

  @NonNull
  public final View propertyDivider;

  private ViewColorPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView colorLabel,
      @NonNull SimpleColorPickerLayoutBinding colorPickerView,
      @NonNull View propertyDivider) {
    this.rootView = rootView;
    this.colorLabel = colorLabel;
    this.colorPickerView = colorPickerView;
    this.propertyDivider = propertyDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout params because attachToRoot is false; attachToParent
    // decides attachment below.
    View root = inflater.inflate(R.layout.view_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewColorPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.color_label;
      TextView colorLabel = ViewBindings.findChildViewById(rootView, id);
      if (colorLabel == null) {
        break missingId;
      }

      id = R.id.color_picker_view;
      View colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }
      // Runs before the divider lookup, so a failure inside the nested bind is thrown before any
      // report of a missing property_divider.
      SimpleColorPickerLayoutBinding binding_colorPickerView = SimpleColorPickerLayoutBinding.bind(colorPickerView);

      id = R.id.property_divider;
      View propertyDivider = ViewBindings.findChildViewById(rootView, id);
      if (propertyDivider == null) {
        break missingId;
      }

      return new ViewColorPickerBinding((ConstraintLayout) rootView, colorLabel,
          binding_colorPickerView, propertyDivider);
    }
    // For example, if color_label exists but color_picker_view does not, id is
    // R.id.color_picker_view and the nested bind never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
