/*
 * Binds an already-inflated purchase option layout with a ConstraintLayout root, exposing an icon,
 * two LinearLayout rows, a title TextView and a GradientStrokeTextView. With no inflate method,
 * the caller supplies the root to bind. bind finds the five children by id in order and throws on
 * the first one missing. The ids R.id.A, R.id.S4 and R.id.b5 are the same ones
 * PurchaseDialogBinding uses for its icon, title and highlight.
 */
package app.ralvetra.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.purchase.GradientStrokeTextView;

public final class PurchaseOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final GradientStrokeTextView highlightText;

  private PurchaseOptionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow,
      @NonNull TextView titleText, @NonNull GradientStrokeTextView highlightText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.titleText = titleText;
    this.highlightText = highlightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written to id before its search, so the error path below always reports the
    // lookup that failed.
    missingId: {
      id = R.id.A;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // firstRow and secondRow share a type and are told apart only by their ids, R.id.E and
      // R.id.I2.
      id = R.id.E;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.I2;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.S4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.b5;
      GradientStrokeTextView highlightText = ViewBindings.findChildViewById(rootView, id);
      if (highlightText == null) {
        break missingId;
      }

      // Runs only after all five views were found. The root must be a ConstraintLayout, or the
      // cast throws.
      return new PurchaseOptionBinding((ConstraintLayout) rootView, iconView, firstRow, secondRow,
          titleText, highlightText);
    }
    // The message carries the full resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
