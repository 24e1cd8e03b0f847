/*
 * Wraps an already-inflated view, whose root must be a ConstraintLayout, in typed fields for a
 * divider, two text views, two SwitchViews and a CardView. There are no inflate methods, so
 * callers create the view tree themselves and pass its root to bind. bind checks the six IDs in
 * order and returns a binding only if every one resolves. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package app.settings.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.settings.custom.SwitchView;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class SwitchCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed only as View, so callers get no widget-specific API for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final SwitchView firstSwitch;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final SwitchView secondSwitch;

  @NonNull
  public final CardView cardView;

  private SwitchCardBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull TextViewCustomFont titleText, @NonNull SwitchView firstSwitch,
      @NonNull TextViewCustomFont subtitleText, @NonNull SwitchView secondSwitch,
      @NonNull CardView cardView) {
    this.root = root;
    this.divider = divider;
    this.titleText = titleText;
    this.firstSwitch = firstSwitch;
    this.subtitleText = subtitleText;
    this.secondSwitch = secondSwitch;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The only way to create an instance. rootView must be the card layout's root, not a parent that
   * contains it, because the cast below applies to rootView itself.
   */
  @NonNull
  public static SwitchCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.Z0;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.T2;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.U2;
      SwitchView firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.t3;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.u3;
      SwitchView secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.b4;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Constructor parameters follow lookup order, so keep the two aligned when views are added.
      return new SwitchCardBinding((ConstraintLayout) rootView, divider, titleText, firstSwitch, subtitleText,
          secondSwitch, cardView);
    }
    // Reached only after a break, when id holds the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
