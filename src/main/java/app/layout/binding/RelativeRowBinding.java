/*
 * Binds the relative_row layout: a RelativeLayout root holding a separator, a chevron image and a
 * custom-font label. inflate creates the row detached, adds it only on request, and passes it to
 * bind. bind checks the separator, then the image, then the label, and throws naming the first one
 * absent.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class RelativeRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chevronImage;

  @NonNull
  public final TextViewCustomFont labelFont;

  /**
   * Held as plain View, since bind applies no cast to it. Any view type carrying R.id.H is
   * accepted.
   */
  @NonNull
  public final View separatorView;

  private RelativeRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chevronImage,
      @NonNull TextViewCustomFont labelFont, @NonNull View separatorView) {
    this.rootView = rootView;
    this.chevronImage = chevronImage;
    this.labelFont = labelFont;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching is
    // left to the addView below, so the returned root is always the row itself.
    View root = inflater.inflate(R.layout.relative_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeRowBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The separator is checked first. If the separator and the label are both missing, only
      // R.id.H is named.
      id = R.id.H;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.J;
      ImageView chevronImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevronImage == null) {
        break missingId;
      }

      // R.id.C0 also appears in MainScreenBinding. The lookup is confined to this row's root, so
      // the two layouts do not conflict.
      id = R.id.C0;
      TextViewCustomFont labelFont = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (labelFont == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Another root type passes the three lookups and then
      // fails this cast with ClassCastException.
      return new RelativeRowBinding((RelativeLayout) rootView, chevronImage, labelFont,
          separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
