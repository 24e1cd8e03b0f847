/*
 * Wraps an already inflated ConstraintLayout-rooted view tree, exposing two TextViewCustomFont
 * children and one ImageView found by id. No inflate method is offered, so callers create the view
 * themselves and call bind. bind returns a binding only when all three children exist.
 */
package app.ralvetra.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ItemFontPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleFont;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextViewCustomFont subtitleFont;

  private ItemFontPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleFont, @NonNull ImageView iconImage,
      @NonNull TextViewCustomFont subtitleFont) {
    this.rootView = rootView;
    this.titleFont = titleFont;
    this.iconImage = iconImage;
    this.subtitleFont = subtitleFont;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if R.id.q1 and R.id.t3 resolve but R.id.u3 does not, id holds R.id.u3 after the break
   * and the thrown NullPointerException names its resource entry. A root that is not a
   * ConstraintLayout passes the lookups and then fails at the cast with ClassCastException.
   */
  @NonNull
  public static ItemFontPickerBinding bind(@NonNull View rootView) {
    // Jumps out of the block with the id of the first missing child view
    int id;
    missingId: {
      id = R.id.q1;
      TextViewCustomFont titleFont = ViewBindings.findChildViewById(rootView, id);
      if (titleFont == null) {
        break missingId;
      }

      id = R.id.t3;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.u3;
      TextViewCustomFont subtitleFont = ViewBindings.findChildViewById(rootView, id);
      if (subtitleFont == null) {
        break missingId;
      }

      return new ItemFontPickerBinding((ConstraintLayout) rootView, titleFont, iconImage,
          subtitleFont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
