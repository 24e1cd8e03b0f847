/*
 * Wraps a view tree inflated from cc_preview_background and exposes the root and fifteen children
 * as typed, non-null fields. inflate builds the tree, attaches it to a parent when asked, and
 * always ends by calling bind. bind can also be given a tree the caller already has. It looks each
 * child up by id in a fixed order and constructs the binding only when every lookup succeeds.
 * Otherwise it throws, naming the first id it could not find.
 */
package app.controlcenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.controlcenter.phone.ios.R;
import com.example.controlcenter.controlcenter.custom.OneShotBlurControl;

/**
 * View binding for R.layout.cc_preview_background
 */
public final class BlurListBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is the same object as ctlPreview.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.c. Like every public view field here, it is assigned once in the constructor
   * and is never null, because bind will not construct an instance without it.
   */
  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final CardView thirdCard;

  /**
   * Holds the root itself, not a looked-up child, so changing its declared type also requires
   * changing the casts in bind.
   */
  @NonNull
  public final ConstraintLayout ctlPreview;

  @NonNull
  public final OneShotBlurControl blurControl;

  @NonNull
  public final View divider;

  /**
   * The RecyclerView found under R.id.k0; this binding only locates it and sets no adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView groupBackground;

  @NonNull
  public final AppCompatImageView backScreen;

  @NonNull
  public final AppCompatImageView imageBackground;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ProgressBar viewProfress;

  @NonNull
  public final AppCompatTextView tvSuggest;

  @NonNull
  public final AppCompatTextView saveBackground;

  @NonNull
  public final AppCompatTextView thirdText;

  @NonNull
  public final LinearLayout footer;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor itself only stores references.
   */
  private BlurListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull CardView cardView, @NonNull CardView secondCard, @NonNull CardView thirdCard,
      @NonNull ConstraintLayout ctlPreview, @NonNull OneShotBlurControl blurControl,
      @NonNull View divider, @NonNull RecyclerView groupBackground, @NonNull AppCompatImageView backScreen,
      @NonNull AppCompatImageView imageBackground, @NonNull AppCompatTextView titleText,
      @NonNull ProgressBar viewProfress, @NonNull AppCompatTextView tvSuggest,
      @NonNull AppCompatTextView saveBackground, @NonNull AppCompatTextView thirdText,
      @NonNull LinearLayout footer) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.cardView = cardView;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.ctlPreview = ctlPreview;
    this.blurControl = blurControl;
    this.divider = divider;
    this.groupBackground = groupBackground;
    this.backScreen = backScreen;
    this.imageBackground = imageBackground;
    this.titleText = titleText;
    this.viewProfress = viewProfress;
    this.tvSuggest = tvSuggest;
    this.saveBackground = saveBackground;
    this.thirdText = thirdText;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to the inflater with attach set to false, so the root gets layout
   * parameters generated from parent but is not added; addView below does the attaching. With
   * attachToParent true, a null parent throws NullPointerException.
   */
  @NonNull
  public static BlurListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cc_preview_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a missing child makes bind throw while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static BlurListBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so a break leaves the failing id here for
    // the error message.
    int id;
    missingId: {
      id = R.id.c;
      // The helper returns null when no view under rootView has the id. Its result is cast to the
      // variable's type, so a view of another class under R.id.c throws ClassCastException instead
      // of the missing-view error.
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.l;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.z;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.y;
      CardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id; a root that is not a ConstraintLayout throws
      // ClassCastException here, after the first four lookups have passed.
      ConstraintLayout ctlPreview = (ConstraintLayout) rootView;

      id = R.id.H;
      OneShotBlurControl blurControl = ViewBindings.findChildViewById(rootView, id);
      if (blurControl == null) {
        break missingId;
      }

      id = R.id.V;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.k0;
      RecyclerView groupBackground = ViewBindings.findChildViewById(rootView, id);
      if (groupBackground == null) {
        break missingId;
      }

      id = R.id.r0;
      AppCompatImageView backScreen = ViewBindings.findChildViewById(rootView, id);
      if (backScreen == null) {
        break missingId;
      }

      id = R.id.x0;
      AppCompatImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.E0;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.k1;
      ProgressBar viewProfress = ViewBindings.findChildViewById(rootView, id);
      if (viewProfress == null) {
        break missingId;
      }

      id = R.id.z1;
      AppCompatTextView tvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggest == null) {
        break missingId;
      }

      id = R.id.e2;
      AppCompatTextView saveBackground = ViewBindings.findChildViewById(rootView, id);
      if (saveBackground == null) {
        break missingId;
      }

      id = R.id.l2;
      AppCompatTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.A2;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // This cast of rootView cannot fail, because the same cast already succeeded for
      // ctlPreview.
      return new BlurListBinding((ConstraintLayout) rootView, adFrame, cardView, secondCard,
          thirdCard, ctlPreview, blurControl, divider, groupBackground, backScreen, imageBackground, titleText,
          viewProfress, tvSuggest, saveBackground, thirdText, footer);
    }
    // Reached only through a break. For example, if R.id.H is absent, id still holds R.id.H, and
    // its full resource name goes into the message instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first gap, so only the earliest missing id in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
