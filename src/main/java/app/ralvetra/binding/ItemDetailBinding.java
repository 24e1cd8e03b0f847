/*
 * Gives typed access to the eight required children of a ConstraintLayout-rooted layout: four
 * TextViews, three plain View dividers and a footer TextView. Either inflate it from
 * R.layout.item_detail or call bind on a tree already built. Both paths end in bind, which checks
 * every child before constructing, so all public fields of a returned binding are non-null.
 * Instances keep no state beyond these references.
 */
package app.ralvetra.binding;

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

public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelA;

  @NonNull
  public final TextView labelB;

  @NonNull
  public final TextView valueA;

  @NonNull
  public final TextView valueB;

  @NonNull
  public final View dividerA;

  @NonNull
  public final View dividerB;

  @NonNull
  public final View dividerC;

  @NonNull
  public final TextView footerText;

  private ItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelA,
      @NonNull TextView labelB, @NonNull TextView valueA, @NonNull TextView valueB,
      @NonNull View dividerA, @NonNull View dividerB, @NonNull View dividerC,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.labelA = labelA;
    this.labelB = labelB;
    this.valueA = valueA;
    this.valueB = valueB;
    this.dividerA = dividerA;
    this.dividerB = dividerB;
    this.dividerC = dividerC;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so a non-null parent only shapes the root's layout parameters; the
   * root is then added to parent here when attachToParent is true. That case needs a non-null
   * parent, or addView throws NullPointerException.
   */
  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order and stop at the first failure. Example: with all text views present
   * but R.id.d1 missing, id is R.id.d1 at the break. dividerC and footerText are then never
   * searched for, and the error names d1's entry.
   */
  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    // Jumps out of the block with the id of the first missing child view
    int id;
    missingId: {
      id = R.id.H0;
      TextView labelA = ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = R.id.R0;
      TextView labelB = ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = R.id.U0;
      TextView valueA = ViewBindings.findChildViewById(rootView, id);
      if (valueA == null) {
        break missingId;
      }

      id = R.id.V0;
      TextView valueB = ViewBindings.findChildViewById(rootView, id);
      if (valueB == null) {
        break missingId;
      }

      id = R.id.b1;
      View dividerA = ViewBindings.findChildViewById(rootView, id);
      if (dividerA == null) {
        break missingId;
      }

      id = R.id.d1;
      View dividerB = ViewBindings.findChildViewById(rootView, id);
      if (dividerB == null) {
        break missingId;
      }

      id = R.id.e1;
      View dividerC = ViewBindings.findChildViewById(rootView, id);
      if (dividerC == null) {
        break missingId;
      }

      id = R.id.g4;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Only reached when all eight lookups returned views; a root of another type fails here with
      // ClassCastException.
      return new ItemDetailBinding((ConstraintLayout) rootView, labelA, labelB, valueA, valueB,
          dividerA, dividerB, dividerC, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
