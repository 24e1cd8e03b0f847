/*
 * Exposes an ImageView and a TextViewCustomFont from an already inflated ConstraintLayout-rooted
 * view. There is no inflate method, so callers inflate the layout and pass its root to bind.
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

public final class ItemImageFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextViewCustomFont labelFont;

  private ItemImageFontBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextViewCustomFont labelFont) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelFont = labelFont;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The ImageView at R.id.t3 is checked before the text view at R.id.u3, so if both are missing
   * the message names t3. Construction happens only after both are found, and the cast then
   * requires the root to be a ConstraintLayout.
   */
  @NonNull
  public static ItemImageFontBinding bind(@NonNull View rootView) {
    // Jumps out of the block with the id of the first missing child view
    int id;
    missingId: {
      id = R.id.t3;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.u3;
      TextViewCustomFont labelFont = ViewBindings.findChildViewById(rootView, id);
      if (labelFont == null) {
        break missingId;
      }

      return new ItemImageFontBinding((ConstraintLayout) rootView, iconImage, labelFont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
