/*
 * Wraps the photo selection bottom sheet: a ConstraintLayout root holding add and cancel text
 * views, a grid RecyclerView and a selection text view. Inflation always routes through bind,
 * which checks the four children in order and returns a binding only when all are found. A missing
 * child ends in a NullPointerException naming the id of the first view that was not found. The
 * root is kept private and reached through getRoot, while the children are public final fields.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class BottomSheetSelectPhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont add;

  @NonNull
  public final TextViewCustomFont cancelButton;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final TextViewCustomFont selectionText;

  private BottomSheetSelectPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont add, @NonNull TextViewCustomFont cancelButton,
      @NonNull RecyclerView grid, @NonNull TextViewCustomFont selectionText) {
    this.rootView = rootView;
    this.add = add;
    this.cancelButton = cancelButton;
    this.grid = grid;
    this.selectionText = selectionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, so the returned binding's root is inside
    // parent only when attachToParent is true; a null parent with true fails there.
    View root = inflater.inflate(R.layout.bottom_sheet_select_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectPhotosBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the exception names the view that is missing.
    int id;
    missingId: {
      // The search starts with add, so a layout missing both add and grid reports add.
      id = R.id.add;
      TextViewCustomFont add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextViewCustomFont cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.grid;
      // grid must be a RecyclerView or a subclass; a view of another type under this id fails the
      // assignment with ClassCastException instead of the null path.
      RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.selection_text;
      TextViewCustomFont selectionText = ViewBindings.findChildViewById(rootView, id);
      if (selectionText == null) {
        break missingId;
      }

      // The root view itself is cast, not looked up, so the layout's top element must be a
      // ConstraintLayout.
      return new BottomSheetSelectPhotosBinding((ConstraintLayout) rootView, add, cancelButton,
          grid, selectionText);
    }
    // id holds whichever lookup broke out of the block, which gives the exception the name of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
