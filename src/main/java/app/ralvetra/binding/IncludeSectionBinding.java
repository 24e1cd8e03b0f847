/*
 * Exposes a TextView, a nested ColorPickerBinding and a plain View from layout R.layout.V0 under a
 * ConstraintLayout root. bind finds each child by id in order. The child at y0 is not stored
 * directly; it is passed to ColorPickerBinding.bind, and the nested holder is kept instead.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class IncludeSectionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView textView;

  /**
   * Holds a binding object rather than a view, so the included section's own fields are reached
   * through it.
   */
  public final ColorPickerBinding colorPicker;

  public final View plainView;

  private IncludeSectionBinding(ConstraintLayout rootView, TextView textView,
      ColorPickerBinding colorPicker, View plainView) {
    this.rootView = rootView;
    this.textView = textView;
    this.colorPicker = colorPicker;
    this.plainView = plainView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static IncludeSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.V0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeSectionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.x0;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.y0;
      View colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }
      // Called before R3 is checked, so whatever the nested bind does happens even if R3 then
      // turns out to be missing.
      ColorPickerBinding colorPicker = ColorPickerBinding.bind(colorPickerView);

      id = R.id.R3;
      View plainView = ViewBindings.findChildViewById(rootView, id);
      if (plainView == null) {
        break missingId;
      }

      return new IncludeSectionBinding((ConstraintLayout) rootView, textView, colorPicker,
          plainView);
    }
    // Only ids from this class's own lookups reach this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
