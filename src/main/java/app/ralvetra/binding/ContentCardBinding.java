/*
 * Maps an existing view tree with a ConstraintLayout root onto three TextViews and one ImageView.
 * Only bind is offered, so the caller must already have the root; bind looks up the children by
 * the ids e, s, t and O4, in that order.
 */
package app.ralvetra.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class ContentCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView firstTextView;

  public final ImageView imageView;

  public final TextView secondTextView;

  public final TextView thirdTextView;

  private ContentCardBinding(ConstraintLayout rootView, TextView firstTextView, ImageView imageView,
      TextView secondTextView, TextView thirdTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.imageView = imageView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContentCardBinding bind(View rootView) {
    int id;
    // If any lookup yields null, the block is left early and id still holds that child's id. For
    // example, a missing R.id.t leaves id at t even though e and s were found.
    missingId: {
      id = R.id.e;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.s;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.t;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.O4;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      // All four views are non-null at this point, so the public fields never hold null.
      return new ContentCardBinding((ConstraintLayout) rootView, firstTextView, imageView,
          secondTextView, thirdTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
