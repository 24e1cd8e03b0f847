/*
 * Wraps layout R.layout.W, rooted at a CardView, and exposes two ImageViews and a
 * TextViewCustomFont as final fields. inflate creates and optionally attaches the card, then bind
 * fetches the three children in order and builds the holder, or throws with the resource name of
 * the first absent child.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class CardThumbBinding implements ViewBinding {
  private final CardView rootView;

  public final ImageView firstImageView;

  public final ImageView secondImageView;

  public final TextViewCustomFont textView;

  private CardThumbBinding(CardView rootView, ImageView firstImageView, ImageView secondImageView,
      TextViewCustomFont textView) {
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.textView = textView;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static CardThumbBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The false flag keeps inflate returning the CardView rather than parent, and bind needs that
    // CardView as its root.
    View root = inflater.inflate(R.layout.W, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardThumbBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.A;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.w2;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.U4;
      TextViewCustomFont textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the root must be a CardView or the
      // cast fails.
      return new CardThumbBinding((CardView) rootView, firstImageView, secondImageView, textView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
