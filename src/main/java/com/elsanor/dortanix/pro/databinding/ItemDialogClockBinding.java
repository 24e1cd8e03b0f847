/*
 * Holds the views of the item_dialog_clock layout. inflate builds the tree from the layout
 * resource and can add it to a parent. bind then looks up the divider, drag button and text under
 * the root and keeps them in final fields.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ItemDialogClockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView dragButton;

  @NonNull
  public final TextViewCustomFont text;

  private ItemDialogClockBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull ImageView dragButton, @NonNull TextViewCustomFont text) {
    this.rootView = rootView;
    this.divider = divider;
    this.dragButton = dragButton;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root layout params for that parent without attaching
    // it. addView then attaches it, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dialog_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogClockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in field order, and the first one not found ends the labeled block with
      // its id saved for the error.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      ImageView dragButton = ViewBindings.findChildViewById(rootView, R.id.drag_button);
      if (dragButton == null) {
        id = R.id.drag_button;
        break missingId;
      }

      // This TextViewCustomFont is the com.norravo.common.viewlib type. A view of another class
      // under this id throws ClassCastException.
      TextViewCustomFont text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        id = R.id.text;
        break missingId;
      }

      return new ItemDialogClockBinding((FrameLayout) rootView, divider, dragButton, text);
    }
    // Example: if divider is found but drag_button is absent, id is left at R.id.drag_button.
    // getResourceName then gives its package:type/entry name, ending in id/drag_button, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
