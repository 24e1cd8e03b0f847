/*
 * Inflates or wraps the layout referenced as R.layout.A, whose root must be a ConstraintLayout,
 * and exposes six text views and one nested ConstraintLayout as final fields. inflate builds the
 * view tree and then calls bind. bind resolves all seven children before the private constructor
 * runs, so an instance never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout A.
 */
public final class AdLayoutOneBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final TextViewCustomFont primaryText;

  public final TextViewCustomFont secondaryText;

  public final ConstraintLayout contentLayout;

  public final TextViewCustomFont titleText;

  public final TextViewCustomFont bodyText;

  public final TextViewCustomFont ctaText;

  public final TextViewCustomFont footerText;

  /**
   * Assigns references only, because validation has already happened in bind, its sole caller.
   */
  private AdLayoutOneBinding(ConstraintLayout root,
      TextViewCustomFont primaryText, TextViewCustomFont secondaryText,
      ConstraintLayout contentLayout, TextViewCustomFont titleText,
      TextViewCustomFont bodyText, TextViewCustomFont ctaText,
      TextViewCustomFont footerText) {
    this.root = root;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.ctaText = ctaText;
    this.footerText = footerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The inflater receives parent only to create matching layout parameters. Attachment happens
   * through addView afterwards, so bind runs on the same root whether or not it was attached. The
   * returned binding wraps the inflated root, not parent.
   */
  public static AdLayoutOneBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.A, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdLayoutOneBinding bind(View rootView) {
    // Set before each lookup so that after a break it still names the view that failed. With seven
    // steps, a missing R.id.d3 would be reported only after the six earlier views had all
    // resolved.
    int id;
    missingId: {
      id = R.id.t0;
      TextViewCustomFont primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.V1;
      TextViewCustomFont secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.X1;
      // This is a nested ConstraintLayout, distinct from the root that getRoot returns.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.d2;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.O2;
      TextViewCustomFont bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.P2;
      TextViewCustomFont ctaText = ViewBindings.findChildViewById(rootView, id);
      if (ctaText == null) {
        break missingId;
      }

      id = R.id.d3;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new AdLayoutOneBinding((ConstraintLayout) rootView, primaryText, secondaryText,
          contentLayout, titleText, bodyText, ctaText, footerText);
    }
    // Builds the exception text from the resource name of the failing ID rather than its raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
