/*
 * Binds an already inflated view tree rooted in a CardView with six required children: an
 * ExtendedEditText, three custom-font text views and two ConstraintLayouts. No inflate method
 * exists, so the view must come from elsewhere; WheelPickerBinding.bind finds such a view inside
 * its own layout and passes it here. bind resolves all six children before building the holder and
 * throws NullPointerException on the first missing one.
 */
package app.layout.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.ExtendedEditText;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class SearchBarBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ExtendedEditText editText;

  @NonNull
  public final TextViewCustomFont hintText;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final TextViewCustomFont leftText;

  @NonNull
  public final TextViewCustomFont rightText;

  /**
   * Arguments follow bind's lookup order. Three of them are TextViewCustomFont and two are
   * ConstraintLayout, so a misordered call compiles and silently swaps the hint, left and right
   * texts or the two layouts.
   */
  private SearchBarBinding(@NonNull CardView rootView, @NonNull ExtendedEditText editText,
      @NonNull TextViewCustomFont hintText, @NonNull ConstraintLayout inputLayout,
      @NonNull TextViewCustomFont leftText, @NonNull TextViewCustomFont rightText,
      @NonNull ConstraintLayout actionLayout) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.editText = editText;
    this.hintText = hintText;
    this.inputLayout = inputLayout;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    // Lookups are scoped to rootView, so when this is nested inside WheelPickerBinding these IDs
    // are searched only within the search bar view. A failure here throws before the outer binding
    // finishes.
    missingId: {
      id = R.id.y;
      ExtendedEditText editText = (ExtendedEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.K;
      TextViewCustomFont hintText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.M;
      ConstraintLayout inputLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.g0;
      TextViewCustomFont leftText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.h0;
      TextViewCustomFont rightText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.i0;
      ConstraintLayout actionLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // The CardView cast follows all lookups, so a root of another type fails with
      // ClassCastException after every child was found.
      return new SearchBarBinding((CardView) rootView, editText, hintText, inputLayout, leftText, rightText, actionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
