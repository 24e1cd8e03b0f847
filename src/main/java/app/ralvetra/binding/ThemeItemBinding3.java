/*
 * Binds R.layout.s0, a ConstraintLayout root holding a MaterialCardView, three images and three
 * custom-font texts. inflate builds the tree unattached and passes it to bind. bind looks children
 * up by id in a fixed order and throws, naming the first missing one. One field, contentLayout, is
 * not looked up at all but taken from the root itself. All fields are final, so the binding keeps
 * pointing at the tree it was created for.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;
import com.google.android.material.card.MaterialCardView;

public final class ThemeItemBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont priceText;

  private ThemeItemBinding3(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardView,
      @NonNull TextViewCustomFont titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView leftImage, @NonNull ImageView centerImage, @NonNull ImageView rightImage,
      @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont priceText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.leftImage = leftImage;
    this.centerImage = centerImage;
    this.rightImage = rightImage;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params, and false leaves attaching to the check below. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.s0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeItemBinding3 bind(@NonNull View rootView) {
    int id;
    // id always holds the id last searched, so a break here reports exactly the lookup that
    // returned null.
    missingId: {
      id = R.id.d0;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.K0;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // contentLayout is the root cast to ConstraintLayout, not a child, so contentLayout and
      // getRoot() return the same object. The cast runs after the card and title lookups, so a
      // root of another type throws ClassCastException here before the image lookups are tried.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.Q1;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.S1;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.u2;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.e4;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.T4;
      TextViewCustomFont priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root is cast again here. It cannot fail at this point because the same cast already
      // succeeded above.
      return new ThemeItemBinding3((ConstraintLayout) rootView, cardView, titleText, contentLayout,
          leftImage, centerImage, rightImage, subtitleText, priceText);
    }
    // Reached only by a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
