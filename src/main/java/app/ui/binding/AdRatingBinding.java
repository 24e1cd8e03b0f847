/*
 * Inflates or wraps the layout R.layout.ad_rating and resolves a RatingBar plus three custom-font
 * text views. inflate and bind both end in the same lookup chain, which stops at the first absent
 * child and throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout B.
 */
public final class AdRatingBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final RatingBar ratingBar;

  public final TextViewCustomFont titleText;

  public final TextViewCustomFont bodyText;

  public final TextViewCustomFont ctaText;

  private AdRatingBinding(ConstraintLayout root, RatingBar ratingBar,
      TextViewCustomFont titleText, TextViewCustomFont bodyText,
      TextViewCustomFont ctaText) {
    this.root = root;
    this.ratingBar = ratingBar;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.ctaText = ctaText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * When attachToParent is false, parent may be null and the root is returned detached. When it is
   * true, the root is added as the last child of parent before binding, and parent must not be
   * null.
   */
  public static AdRatingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdRatingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.s2;
      // Checked first, so a layout lacking both this RatingBar and a text view reports the
      // RatingBar ID.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.f3;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.H3;
      TextViewCustomFont bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.R3;
      TextViewCustomFont ctaText = ViewBindings.findChildViewById(rootView, id);
      if (ctaText == null) {
        break missingId;
      }

      // Reached only with all four children found, which leaves the root cast as the last
      // requirement.
      return new AdRatingBinding((ConstraintLayout) rootView, ratingBar, titleText, bodyText,
          ctaText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
