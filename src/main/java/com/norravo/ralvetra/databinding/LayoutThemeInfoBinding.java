/*
 * Binds an inflated layout_theme_info tree to typed fields for its favorite action, credit row
 * with icon and text, description, like count and name. Callers inflate the tree or pass an
 * existing root to bind. bind looks up seven children by id in a fixed order and throws at the
 * first one absent. It builds the binding only when every child exists, so a returned instance has
 * no null fields.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class LayoutThemeInfoBinding implements ViewBinding {
  /**
   * Private root, handed out by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont addToFavorite;

  @NonNull
  public final LinearLayout creditContainer;

  @NonNull
  public final ImageView creditIcon;

  @NonNull
  public final TextViewCustomFont creditText;

  @NonNull
  public final TextViewCustomFont description;

  @NonNull
  public final TextViewCustomFont likeNumber;

  @NonNull
  public final TextViewCustomFont name;

  /**
   * Private so bind's checks cannot be bypassed; every argument has already been found non-null
   * when this runs.
   */
  private LayoutThemeInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont addToFavorite, @NonNull LinearLayout creditContainer,
      @NonNull ImageView creditIcon, @NonNull TextViewCustomFont creditText,
      @NonNull TextViewCustomFont description, @NonNull TextViewCustomFont likeNumber,
      @NonNull TextViewCustomFont name) {
    this.rootView = rootView;
    this.addToFavorite = addToFavorite;
    this.creditContainer = creditContainer;
    this.creditIcon = creditIcon;
    this.creditText = creditText;
    this.description = description;
    this.likeNumber = likeNumber;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThemeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The root's layout_ attributes are not applied and
    // the view is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThemeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent, if present, is used only for
    // layout params. The attach step is the addView below, which throws NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.layout_theme_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThemeInfoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.add_to_favorite;
      TextViewCustomFont addToFavorite = ViewBindings.findChildViewById(rootView, id);
      if (addToFavorite == null) {
        break missingId;
      }

      id = R.id.credit_container;
      LinearLayout creditContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditContainer == null) {
        break missingId;
      }

      id = R.id.credit_icon;
      ImageView creditIcon = ViewBindings.findChildViewById(rootView, id);
      if (creditIcon == null) {
        break missingId;
      }

      id = R.id.credit_text;
      TextViewCustomFont creditText = ViewBindings.findChildViewById(rootView, id);
      if (creditText == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewCustomFont description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.like_number;
      TextViewCustomFont likeNumber = ViewBindings.findChildViewById(rootView, id);
      if (likeNumber == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewCustomFont name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all seven lookups, so any missing child is reported
      // first.
      return new LayoutThemeInfoBinding((ConstraintLayout) rootView, addToFavorite, creditContainer,
          creditIcon, creditText, description, likeNumber, name);
    }
    // id still holds the lookup that failed. For example, with add_to_favorite, credit_container
    // and credit_icon present but credit_text absent, the message names credit_text, and
    // description, like_number and name are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
