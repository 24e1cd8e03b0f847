/*
 * Gathers the children of layout R.layout.Y under a ConstraintLayout root: an AppCompatImageView,
 * a SunburstView and two AppCompatTextViews. inflate builds the tree and optionally attaches it,
 * then bind resolves the ids c2, X2, X4 and Y4 in that order. A result is returned only when all
 * four are found; otherwise a NullPointerException names the first id that was not.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.purchase.SunburstView;

public final class SunburstPromoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView imageView;

  public final SunburstView sunburstView;

  public final AppCompatTextView firstTextView;

  public final AppCompatTextView secondTextView;

  private SunburstPromoBinding(ConstraintLayout rootView, AppCompatImageView imageView,
      SunburstView sunburstView, AppCompatTextView firstTextView,
      AppCompatTextView secondTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.sunburstView = sunburstView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SunburstPromoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Returning the fresh root rather than parent matters because bind casts its argument to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.Y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SunburstPromoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.c2;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.X2;
      // The lookup is typed by the assignment, so a view with id X2 of another class would fail
      // with ClassCastException rather than the missing-view error.
      SunburstView sunburstView = ViewBindings.findChildViewById(rootView, id);
      if (sunburstView == null) {
        break missingId;
      }

      id = R.id.X4;
      AppCompatTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.Y4;
      AppCompatTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      return new SunburstPromoBinding((ConstraintLayout) rootView, imageView, sunburstView,
          firstTextView, secondTextView);
    }
    // id still holds the id of the failed lookup, for example X4 when c2 and X2 were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
