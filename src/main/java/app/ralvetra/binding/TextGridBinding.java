/*
 * Holds the six required children of layout R.layout.V under a ConstraintLayout root: two
 * TextViewCustomFont views, three AppCompatTextViews and one ImageView. inflate builds the tree
 * and optionally attaches it, then bind resolves the ids W0, X0, M1, P1, l3 and H3 in that order.
 * A holder is created only when all six are present, so no public field is ever null. The first
 * absent id ends the lookups and is reported by name in a NullPointerException.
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

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class TextGridBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Custom-font and AppCompat text views are interleaved in the field order, which follows the
   * lookup order in bind rather than grouping by type.
   */
  public final TextViewCustomFont firstCustomTextView;

  public final AppCompatTextView firstTextView;

  public final ImageView imageView;

  public final AppCompatTextView secondTextView;

  public final TextViewCustomFont secondCustomTextView;

  public final AppCompatTextView thirdTextView;

  private TextGridBinding(ConstraintLayout rootView, TextViewCustomFont firstCustomTextView,
      AppCompatTextView firstTextView, ImageView imageView, AppCompatTextView secondTextView,
      TextViewCustomFont secondCustomTextView, AppCompatTextView thirdTextView) {
    this.rootView = rootView;
    this.firstCustomTextView = firstCustomTextView;
    this.firstTextView = firstTextView;
    this.imageView = imageView;
    this.secondTextView = secondTextView;
    this.secondCustomTextView = secondCustomTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TextGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false, parent may be null; with true, addView is called on it.
    View root = inflater.inflate(R.layout.V, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextGridBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.W0;
      TextViewCustomFont firstCustomTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstCustomTextView == null) {
        break missingId;
      }

      id = R.id.X0;
      AppCompatTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      // If M1 is missing after W0 and X0 were found, the message names M1, and P1, l3 and H3 are
      // never looked up.
      id = R.id.M1;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.P1;
      AppCompatTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.l3;
      TextViewCustomFont secondCustomTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondCustomTextView == null) {
        break missingId;
      }

      id = R.id.H3;
      AppCompatTextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      return new TextGridBinding((ConstraintLayout) rootView, firstCustomTextView, firstTextView,
          imageView, secondTextView, secondCustomTextView, thirdTextView);
    }
    // getResourceName yields the full resource name of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
