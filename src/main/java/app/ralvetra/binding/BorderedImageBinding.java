/*
 * Wraps an already inflated layout whose root is a ConstraintLayout and gives typed access to its
 * two ImageBorderLine children and one ImageView. There is no inflate method, so callers build the
 * view and pass its root to bind. bind looks up each child by id and constructs the binding only
 * when all three exist.
 */
package app.ralvetra.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.view.ImageBorderLine;

public final class BorderedImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageBorderLine firstBorder;

  @NonNull
  public final ImageBorderLine secondBorder;

  @NonNull
  public final ImageView imageView;

  private BorderedImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageBorderLine firstBorder, @NonNull ImageBorderLine secondBorder,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.firstBorder = firstBorder;
    this.secondBorder = secondBorder;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if R.id.e2 is found but R.id.f2 is not, id holds R.id.f2 at the break and R.id.E2 is
   * never searched. The NullPointerException then names f2's entry. The cast to ConstraintLayout
   * runs only after every lookup succeeds.
   */
  @NonNull
  public static BorderedImageBinding bind(@NonNull View rootView) {
    // Jumps out of the block with the id of the first missing child view
    int id;
    missingId: {
      id = R.id.e2;
      ImageBorderLine firstBorder = ViewBindings.findChildViewById(rootView, id);
      if (firstBorder == null) {
        break missingId;
      }

      id = R.id.f2;
      ImageBorderLine secondBorder = ViewBindings.findChildViewById(rootView, id);
      if (secondBorder == null) {
        break missingId;
      }

      id = R.id.E2;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new BorderedImageBinding((ConstraintLayout) rootView, firstBorder, secondBorder,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
