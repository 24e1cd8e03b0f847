/*
 * Gives typed access to a ConstraintLayout root and its two AppCompatTextViews and one ImageView
 * from layout R.layout.T0. inflate builds the tree and passes it to bind, which resolves every
 * child by id and either returns the holder or throws.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class CaptionItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView firstTextView;

  public final ImageView imageView;

  public final AppCompatTextView secondTextView;

  private CaptionItemBinding(ConstraintLayout rootView, AppCompatTextView firstTextView,
      ImageView imageView, AppCompatTextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.imageView = imageView;
    this.secondTextView = secondTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CaptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take its layout params from parent,
    // while inflate returns the new root itself; attaching, when asked for, is a separate addView.
    View root = inflater.inflate(R.layout.T0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CaptionItemBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out to the throw below with id still set to that child, so the
    // error names the first missing view in this order: E0, O1, K4.
    missingId: {
      id = R.id.E0;
      AppCompatTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.O1;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.K4;
      AppCompatTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      return new CaptionItemBinding((ConstraintLayout) rootView, firstTextView, imageView,
          secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
