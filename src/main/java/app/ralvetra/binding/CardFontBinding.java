/*
 * Binds layout R.layout.X, whose ConstraintLayout root holds two TextViewCustomFont labels, an
 * ImageView and a CardView, into one holder of final references. Views are created by inflate or
 * supplied to bind; bind checks all four children in turn and stops at the first one it cannot
 * find.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class CardFontBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextViewCustomFont firstTextView;

  public final ImageView imageView;

  public final TextViewCustomFont secondTextView;

  public final CardView cardView;

  private CardFontBinding(ConstraintLayout rootView, TextViewCustomFont firstTextView,
      ImageView imageView, TextViewCustomFont secondTextView, CardView cardView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.imageView = imageView;
    this.secondTextView = secondTextView;
    this.cardView = cardView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardFontBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.X, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it; with
    // false, the root is returned unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardFontBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.h0;
      TextViewCustomFont firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.j0;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.l0;
      TextViewCustomFont secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The CardView is resolved last, so a layout missing both it and an earlier child reports
      // the earlier id.
      id = R.id.a2;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Casting to ConstraintLayout means bind only accepts a view tree whose root is that type;
      // getRoot returns this same object.
      return new CardFontBinding((ConstraintLayout) rootView, firstTextView, imageView,
          secondTextView, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
