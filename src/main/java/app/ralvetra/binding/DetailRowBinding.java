/*
 * Collects the five required children of layout R.layout.U under a ConstraintLayout root: two
 * ImageViews, a LinearLayout and two TextViews. inflate creates the row and delegates to bind. The
 * lookups in bind run one after another, so either every public field is non-null or the call
 * throws a NullPointerException naming the first missing id.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class DetailRowBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView firstImageView;

  public final ImageView secondImageView;

  public final LinearLayout linearLayout;

  public final TextView firstTextView;

  public final TextView secondTextView;

  private DetailRowBinding(ConstraintLayout rootView, ImageView firstImageView,
      ImageView secondImageView, LinearLayout linearLayout, TextView firstTextView,
      TextView secondTextView) {
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.linearLayout = linearLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DetailRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated against parent without attaching, so attachToParent alone decides
    // whether addView runs.
    View root = inflater.inflate(R.layout.U, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailRowBinding bind(View rootView) {
    int id;
    missingId: {
      // The ids A, w2 and U4 are also looked up by CardThumbBinding; each binding resolves them
      // only under its own root.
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

      // Order matters only for which id the exception reports: with both I2 and S4 absent, the
      // message names I2.
      id = R.id.I2;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.S4;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.U4;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException if rootView is of another type,
      // before any view is stored.
      return new DetailRowBinding((ConstraintLayout) rootView, firstImageView, secondImageView,
          linearLayout, firstTextView, secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
