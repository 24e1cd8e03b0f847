/*
 * Binds a ConstraintLayout-rooted picker layout containing three Wheel3DView wheels, four
 * custom-font text views, a ConstraintLayout, a plain overlay view and a nested search bar.
 * inflate builds the tree and passes its root to bind, which looks up each child by ID in a fixed
 * order. The search bar is the one child bound through another binding: its view is found here and
 * handed to SearchBarBinding.bind, and that holder, not the raw view, is stored. Any missing
 * child, outer or nested, ends in NullPointerException.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.wheel.Wheel3DView;
import com.elsanor.clockios.lib.R;

public final class WheelPickerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont amText;

  @NonNull
  public final TextViewCustomFont headerText;

  @NonNull
  public final TextViewCustomFont hoursText;

  @NonNull
  public final TextViewCustomFont periodText;

  /**
   * Holds the nested binding, so the search bar's root view is searchBar.getRoot() and its
   * children are reached through that holder's fields.
   */
  @NonNull
  public final SearchBarBinding searchBar;

  @NonNull
  public final View overlay;

  @NonNull
  public final Wheel3DView wheelHours;

  @NonNull
  public final Wheel3DView wheelMinutes;

  @NonNull
  public final Wheel3DView wheelSeconds;

  @NonNull
  public final ConstraintLayout wheelsLayout;

  /**
   * Parameters follow bind's lookup order. The three Wheel3DView arguments share a type, so
   * misordering wheelHours, wheelMinutes and wheelSeconds compiles but swaps which wheel each
   * field refers to.
   */
  private WheelPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont headerText, @NonNull TextViewCustomFont hoursText,
      @NonNull ConstraintLayout wheelsLayout, @NonNull TextViewCustomFont amText,
      @NonNull TextViewCustomFont periodText, @NonNull SearchBarBinding searchBar,
      @NonNull View overlay, @NonNull Wheel3DView wheelHours,
      @NonNull Wheel3DView wheelMinutes, @NonNull Wheel3DView wheelSeconds) {
    this.rootView = rootView;
    this.amText = amText;
    this.headerText = headerText;
    this.hoursText = hoursText;
    this.periodText = periodText;
    this.searchBar = searchBar;
    this.overlay = overlay;
    this.wheelHours = wheelHours;
    this.wheelMinutes = wheelMinutes;
    this.wheelSeconds = wheelSeconds;
    this.wheelsLayout = wheelsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the picker's own root, with layout params generated from
    // parent. It is attached afterwards only on request.
    View root = inflater.inflate(R.layout.y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelPickerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.g;
      TextViewCustomFont headerText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.k;
      TextViewCustomFont hoursText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      id = R.id.Y;
      ConstraintLayout wheelsLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (wheelsLayout == null) {
        break missingId;
      }

      id = R.id.r0;
      TextViewCustomFont amText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amText == null) {
        break missingId;
      }

      id = R.id.s0;
      TextViewCustomFont periodText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      // The search bar must be found before it can be bound. A null here breaks out with id naming
      // the search bar. A child missing inside it makes SearchBarBinding.bind throw with that
      // inner ID, and the lookups after it never run.
      id = R.id.u0;
      View searchBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      SearchBarBinding binding_searchBar = SearchBarBinding.bind(searchBar);

      id = R.id.I0;
      View overlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.J0;
      Wheel3DView wheelHours = (Wheel3DView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (wheelHours == null) {
        break missingId;
      }

      id = R.id.K0;
      Wheel3DView wheelMinutes = (Wheel3DView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (wheelMinutes == null) {
        break missingId;
      }

      id = R.id.L0;
      Wheel3DView wheelSeconds = (Wheel3DView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (wheelSeconds == null) {
        break missingId;
      }

      return new WheelPickerBinding((ConstraintLayout) rootView, headerText, hoursText,
          wheelsLayout, amText, periodText, binding_searchBar, overlay, wheelHours, wheelMinutes,
          wheelSeconds);
    }
    // Only the outer lookups reach here. For example, if every view through the overlay resolves
    // but wheelHours does not, id holds the wheelHours ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
