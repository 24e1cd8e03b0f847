/*
 * Binds a card layout whose root is a CardGradient holding a CardView, two inner
 * ConstraintLayouts, two images and three custom-font texts. inflate builds R.layout.U, and bind
 * resolves the eight children by id in a fixed order before handing them to the constructor.
 * getRoot returns the CardGradient type, so callers get the custom card without casting.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.settings.custom.CardGradient;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class GradientCardBinding implements ViewBinding {
  @NonNull
  private final CardGradient rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final TextViewCustomFont textOne;

  @NonNull
  public final TextViewCustomFont textThree;

  @NonNull
  public final TextViewCustomFont textTwo;

  private GradientCardBinding(@NonNull CardGradient rootView, @NonNull CardView cardView,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ConstraintLayout layoutOne,
      @NonNull ConstraintLayout layoutTwo, @NonNull TextViewCustomFont textOne,
      @NonNull TextViewCustomFont textThree, @NonNull TextViewCustomFont textTwo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public CardGradient getRoot() {
    return rootView;
  }

  @NonNull
  public static GradientCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view by hand means bind always receives the inflated card
    // itself, whether or not it is attached.
    View root = inflater.inflate(R.layout.U, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GradientCardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.l;
      // Each lookup assigns to a typed local. A view of the wrong class at an id therefore raises
      // ClassCastException at the assignment, before the null check is reached.
      ConstraintLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.m;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.o;
      TextViewCustomFont textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.W;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.y0;
      ConstraintLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.U0;
      TextViewCustomFont textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.d2;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.m2;
      TextViewCustomFont textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // The root is cast to CardGradient only after all eight children are found, so an absent
      // child is reported before a wrong root type would be.
      return new GradientCardBinding((CardGradient) rootView, cardView, imageOne, imageTwo,
          layoutOne, layoutTwo, textOne, textThree, textTwo);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. An id
    // these resources don't know would instead throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
