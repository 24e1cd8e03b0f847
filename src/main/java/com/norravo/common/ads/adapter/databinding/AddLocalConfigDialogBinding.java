/*
 * Holds typed references to the views of the add_local_config_dialog layout, rooted at a
 * LinearLayout: two buttons, two text fields, three radio buttons and a radio group. inflate
 * builds the view tree and forwards its root to bind. bind finds all eight children by ID in
 * declaration order and builds the holder only after every lookup has succeeded. The first ID that
 * cannot be found is turned into its resource name and thrown in a NullPointerException, so a
 * partly bound instance never exists.
 */
package com.norravo.common.ads.adapter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;

public final class AddLocalConfigDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtKey;

  @NonNull
  public final EditText edtValue;

  @NonNull
  public final RadioButton typeBoolean;

  @NonNull
  public final RadioButton typeNumber;

  @NonNull
  public final RadioButton typeString;

  @NonNull
  public final RadioGroup valueType;

  /**
   * Takes all eight views already resolved. The radio buttons are stored as separate fields next
   * to valueType rather than reached through it.
   */
  private AddLocalConfigDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull EditText edtKey, @NonNull EditText edtValue,
      @NonNull RadioButton typeBoolean, @NonNull RadioButton typeNumber,
      @NonNull RadioButton typeString, @NonNull RadioGroup valueType) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.edtKey = edtKey;
    this.edtValue = edtValue;
    this.typeBoolean = typeBoolean;
    this.typeNumber = typeNumber;
    this.typeString = typeString;
    this.valueType = valueType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddLocalConfigDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is neither attached nor given layout
    // params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddLocalConfigDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the return value this layout's own root, which bind then
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.add_local_config_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddLocalConfigDialogBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is reassigned before each lookup, so a break leaves it naming the view that
    // failed. For example, if type_number is missing, id equals R.id.type_number even though
    // btn_cancel through type_boolean were already found.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edt_key;
      EditText edtKey = ViewBindings.findChildViewById(rootView, id);
      if (edtKey == null) {
        break missingId;
      }

      id = R.id.edt_value;
      EditText edtValue = ViewBindings.findChildViewById(rootView, id);
      if (edtValue == null) {
        break missingId;
      }

      id = R.id.type_boolean;
      RadioButton typeBoolean = ViewBindings.findChildViewById(rootView, id);
      if (typeBoolean == null) {
        break missingId;
      }

      id = R.id.type_number;
      RadioButton typeNumber = ViewBindings.findChildViewById(rootView, id);
      if (typeNumber == null) {
        break missingId;
      }

      id = R.id.type_string;
      RadioButton typeString = ViewBindings.findChildViewById(rootView, id);
      if (typeString == null) {
        break missingId;
      }

      id = R.id.value_type;
      // The group is looked up on its own ID. Finding the three radio buttons earlier does not
      // stand in for it.
      RadioGroup valueType = ViewBindings.findChildViewById(rootView, id);
      if (valueType == null) {
        break missingId;
      }

      // Reached only after the eight checks above. The root cast fails with ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new AddLocalConfigDialogBinding((LinearLayout) rootView, btnCancel, btnSave, edtKey,
          edtValue, typeBoolean, typeNumber, typeString, valueType);
    }
    // getResourceName turns the int ID back into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
