/*
 * Binds the card_recycler layout, whose ConstraintLayout root holds an ImageView, a CardView, a
 * RecyclerView and a TextViewCustomFont label. inflate creates the tree and bind resolves the four
 * child ids in order. bind throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class CardRecyclerBinding implements ViewBinding {
  /**
   * bind casts the bound view to ConstraintLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under image_view, the same id ShapeImageBinding uses for its imageView.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CardView card;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextViewCustomFont label;

  private CardRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull CardView card, @NonNull RecyclerView list, @NonNull TextViewCustomFont label) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.card = card;
    this.list = list;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the manual addView runs when attachToParent is true and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.card_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_view;
      // findChildViewById is generic and takes its type from the variable, so a view of another
      // class under image_view fails with ClassCastException here, not with the missing-view
      // error.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.card_label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Every lookup succeeded, so all four fields of the returned binding are non-null.
      return new CardRecyclerBinding((ConstraintLayout) rootView, iconView, card, list, label);
    }
    // id is the one left by the failed step, e.g. card_list when the icon and card were found but
    // no RecyclerView was, and getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
