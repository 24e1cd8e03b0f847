/*
 * Binds the color_picker_dialog layout, a CardView root, to typed fields: a ColorPickerView with a
 * LightnessSlider, a hex EditText with its label, a title, and apply and cancel buttons. Callers
 * inflate through either inflate overload or pass an existing root to bind. Every path builds the
 * instance only after all seven children are found. The binding only holds references; linking the
 * slider to the picker or keeping the hex field in step with the chosen color is not done here.
 */
package com.norravo.ralvetra.databinding;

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
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextViewCustomFont applyButton;

  @NonNull
  public final TextViewCustomFont cancelButton;

  @NonNull
  public final ColorPickerView colorPickerView;

  /**
   * Hex input field; nothing in this class validates or formats its text.
   */
  @NonNull
  public final EditText edtHex;

  @NonNull
  public final TextViewCustomFont title;

  @NonNull
  public final TextViewCustomFont txtHexTitle;

  /**
   * Found as its own child of the root; this class does not connect it to colorPickerView.
   */
  @NonNull
  public final LightnessSlider vLightnessSlider;

  private ColorPickerDialogBinding(@NonNull CardView rootView,
      @NonNull TextViewCustomFont applyButton, @NonNull TextViewCustomFont cancelButton,
      @NonNull ColorPickerView colorPickerView, @NonNull EditText edtHex,
      @NonNull TextViewCustomFont title, @NonNull TextViewCustomFont txtHexTitle,
      @NonNull LightnessSlider vLightnessSlider) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.colorPickerView = colorPickerView;
    this.edtHex = edtHex;
    this.title = title;
    this.txtHexTitle = txtHexTitle;
    this.vLightnessSlider = vLightnessSlider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; addView below attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.color_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPickerDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from apply_button to v_lightness_slider, and id always holds the id being
    // searched, so the exception names the first absent view. For example, with title and edt_hex
    // both missing, the message names edt_hex because it is searched first.
    missingId: {
      id = R.id.apply_button;
      TextViewCustomFont applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextViewCustomFont cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.color_picker_view;
      ColorPickerView colorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (colorPickerView == null) {
        break missingId;
      }

      id = R.id.edt_hex;
      EditText edtHex = ViewBindings.findChildViewById(rootView, id);
      if (edtHex == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_hex_title;
      TextViewCustomFont txtHexTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHexTitle == null) {
        break missingId;
      }

      id = R.id.v_lightness_slider;
      LightnessSlider vLightnessSlider = ViewBindings.findChildViewById(rootView, id);
      if (vLightnessSlider == null) {
        break missingId;
      }

      // The root is cast to CardView, so the layout's top element must be a CardView or this
      // throws ClassCastException.
      return new ColorPickerDialogBinding((CardView) rootView, applyButton, cancelButton,
          colorPickerView, edtHex, title, txtHexTitle, vLightnessSlider);
    }
    // Only reached by a break from the block above, with id still set to the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
