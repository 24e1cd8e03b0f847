/*
 * Holds typed, non-null references to the views of a color-picker dialog layout whose root is a
 * CardView. The views are two title texts, a ColorPickerView, a hex EditText, two action texts and
 * a LightnessSlider. inflate builds the tree from R.layout.x and hands it to bind. bind looks each
 * child up by id in a fixed order and either builds the binding or throws, naming the first id it
 * could not find. All fields are final and set once in the private constructor, so a binding never
 * changes which views it points to.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.LightnessSlider;

public final class ColorPickerDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete CardView
   * type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final ColorPickerView colorPicker;

  @NonNull
  public final EditText hexInput;

  @NonNull
  public final TextViewCustomFont okText;

  @NonNull
  public final TextViewCustomFont cancelText;

  @NonNull
  public final LightnessSlider lightnessSlider;

  private ColorPickerDialogBinding(@NonNull CardView rootView,
      @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
      @NonNull ColorPickerView colorPicker, @NonNull EditText hexInput,
      @NonNull TextViewCustomFont okText, @NonNull TextViewCustomFont cancelText,
      @NonNull LightnessSlider lightnessSlider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.colorPicker = colorPicker;
    this.hexInput = hexInput;
    this.okText = okText;
    this.cancelText = cancelText;
    this.lightnessSlider = lightnessSlider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root get layout params from it, while false keeps the tree
    // unattached here. Attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.x, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves id holding the view that was not found, and
    // the remaining lookups are skipped.
    missingId: {
      id = R.id.n;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.c0;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.y0;
      ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
      if (colorPicker == null) {
        break missingId;
      }

      id = R.id.j1;
      EditText hexInput = ViewBindings.findChildViewById(rootView, id);
      if (hexInput == null) {
        break missingId;
      }

      id = R.id.K4;
      TextViewCustomFont okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.g5;
      TextViewCustomFont cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.q5;
      LightnessSlider lightnessSlider = ViewBindings.findChildViewById(rootView, id);
      if (lightnessSlider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a CardView, even when every
      // child was found.
      return new ColorPickerDialogBinding((CardView) rootView, titleText, subtitleText, colorPicker,
          hexInput, okText, cancelText, lightnessSlider);
    }
    // Turns the numeric id into its resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
