/*
 * Gives typed access to R.layout.theme_cards under a ConstraintLayout root: two cards, two images,
 * four constraint layouts, a text view, an icon, two custom-font text views, and the header as a
 * HeaderBinding. inflate creates the tree and passes its root to bind. bind resolves the header
 * first and then the rest in field order, with id tracking each lookup. The private constructor
 * runs only after all thirteen lookups succeed, so no instance is created while a view is missing.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Holds twelve views of R.layout.theme_cards plus the included header. Every field is required, so a layout
 * lacking any one of them cannot be bound at all.
 */
public final class ThemeCardsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the ConstraintLayout type rather than
   * plain View.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final HeaderBinding toolbar;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final ConstraintLayout thirdLayout;

  @NonNull
  public final ConstraintLayout fourthLayout;

  /**
   * An AppCompatTextView, unlike the two TextViewCustomFont fields below, so the view under
   * R.id.R0 must be of that type or a subclass.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TextViewCustomFont primaryFont;

  @NonNull
  public final TextViewCustomFont secondaryFont;

  /**
   * Parameters follow the same order as the lookups in bind; keep both in step when adding a view.
   */
  private ThemeCardsBinding(@NonNull ConstraintLayout root, @NonNull HeaderBinding toolbar,
      @NonNull CardView firstCard, @NonNull CardView secondCard, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ConstraintLayout firstLayout,
      @NonNull ConstraintLayout secondLayout, @NonNull ConstraintLayout thirdLayout,
      @NonNull ConstraintLayout fourthLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView iconView, @NonNull TextViewCustomFont primaryFont,
      @NonNull TextViewCustomFont secondaryFont) {
    this.root = root;
    this.toolbar = toolbar;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.titleText = titleText;
    this.iconView = iconView;
    this.primaryFont = primaryFont;
    this.secondaryFont = secondaryFont;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ThemeCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent; the caller must add getRoot to a hierarchy to
    // display it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate returns the layout's own root because attachToRoot is false; parent is used only to
    // generate its layout params.
    View root = inflater.inflate(R.layout.theme_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeCardsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, and each step overwrites it, so on a break it is the one that
    // failed. For example, if only R.id.g0 is missing, the walk passes the header, both cards and
    // R.id.f0, then breaks with id equal to R.id.g0.
    int id;
    missingId: {
      id = R.id.d;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Bound before any of the twelve other IDs is checked.
      HeaderBinding binding_toolbar = HeaderBinding.bind(toolbar);

      id = R.id.X;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.Y;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.f0;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.g0;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.v0;
      ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.w0;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.x0;
      ConstraintLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.y0;
      ConstraintLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.R0;
      // A view found here that is not an AppCompatTextView makes the assignment fail with
      // ClassCastException before the null check runs.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.c2;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.X2;
      TextViewCustomFont primaryFont = ViewBindings.findChildViewById(rootView, id);
      if (primaryFont == null) {
        break missingId;
      }

      id = R.id.Y2;
      TextViewCustomFont secondaryFont = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFont == null) {
        break missingId;
      }

      // Casting rootView assumes R.layout.theme_cards has a ConstraintLayout root.
      return new ThemeCardsBinding((ConstraintLayout) rootView, binding_toolbar, firstCard, secondCard,
          firstImage, secondImage, firstLayout, secondLayout, thirdLayout, fourthLayout, titleText,
          iconView, primaryFont, secondaryFont);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
