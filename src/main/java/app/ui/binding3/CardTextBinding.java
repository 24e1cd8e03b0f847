/*
 * Binds layout card_text, whose ConstraintLayout root holds a CardView and a custom-font label.
 * inflate creates the tree and passes it to bind. bind finds the card under R.id.R and then the
 * label under R.id.Y1. It builds the binding only when both are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

/**
 * View binding for com.elsanor.common.ai_lib.R.layout.card_text
 */
public final class CardTextBinding implements ViewBinding {
  /**
   * Binds layout card_text. Both fields are non-null once bind returns, because bind throws instead of
   * leaving one unset.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextViewCustomFont label;

  private CardTextBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull TextViewCustomFont label) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; the view stays detached unless attachToParent asks
    // for addView below.
    View root = inflater.inflate(R.layout.card_text, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. A break from either step leaves it pointing at the id that
    // found nothing.
    missingId: {
      id = R.id.R;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.Y1;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children exist, so a root of another
      // class fails here with ClassCastException.
      return new CardTextBinding((ConstraintLayout) rootView, cardView, label);
    }
    // The package-qualified name of the missing id is appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
