/*
 * Binds layout o: inflate creates the view tree, optionally adds it to a parent, and passes it to
 * bind. bind finds seven children by id (two buttons, two cards, a rating bar and two linear
 * layouts) and stores them with the root. Lookups run in a fixed order, and the first one that
 * returns null ends them with a NullPointerException naming that id. An instance exists only after
 * every view has been found.
 */
package app.controlcenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.controlcenter.phone.ios.R;

/**
 * View binding for R.layout.o
 */
public final class RatingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Button found under R.id.v; nothing in this binding attaches listeners to it.
   */
  @NonNull
  public final Button positiveButton;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final LinearLayout secondRow;

  /**
   * Stores references only; bind is the sole caller and has already checked each one for null.
   */
  private RatingDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button positiveButton,
      @NonNull CardView firstCard, @NonNull CardView secondCard, @NonNull RatingBar ratingBar,
      @NonNull LinearLayout firstRow, @NonNull Button negativeButton,
      @NonNull LinearLayout secondRow) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.ratingBar = ratingBar;
    this.firstRow = firstRow;
    this.negativeButton = negativeButton;
    this.secondRow = secondRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets parent with attach false, so layout parameters come from parent; addView
   * then attaches, and a null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.o, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves the failing id for the error below.
    missingId: {
      id = R.id.v;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.w;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.x;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.B;
      // The lookup result is cast to RatingBar at this assignment, so a different view class under
      // R.id.B throws ClassCastException.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.U;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.e0;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.U0;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new RatingDialogBinding((ConstraintLayout) rootView, positiveButton, firstCard,
          secondCard, ratingBar, firstRow, negativeButton, secondRow);
    }
    // Reached only through a break; the numeric id becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
