/*
 * Wraps a settings screen whose ConstraintLayout root is inflated from R.layout.c, exposing 23
 * child views plus a nested HeaderBinding for its header. inflate creates the root and calls bind.
 * bind resolves the header first and then the rest in a fixed order: content layout, cards, rows,
 * labels, divider, icons, the two OsSwitchView switches, and the description, value and hint
 * texts. A missing child aborts binding with the id of the first absent view. On success every
 * field is final and non-null, so callers need no further checks.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.osview.view.OsSwitchView;
import com.norravo.common.settings.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class MainSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stored as a HeaderBinding rather than a View, so its toolbar, title, icon and texts are
   * reached through header. The header's own root is header.getRoot().
   */
  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * There are two CardView children, under E0 and F0. They differ only by id, so the layout alone
   * decides which one is primary.
   */
  @NonNull
  public final CardView primaryCard;

  @NonNull
  public final CardView secondaryCard;

  @NonNull
  public final ConstraintLayout firstRow;

  @NonNull
  public final ConstraintLayout secondRow;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont labelText;

  /**
   * Typed as a plain View, so any widget class under id g1 binds here without a cast failure.
   */
  @NonNull
  public final View divider;

  /**
   * Narrower than the ImageView fields below. A view under c2 that is not an AppCompatImageView
   * fails with ClassCastException at bind time, while leftIcon and rightIcon accept any ImageView.
   */
  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ConstraintLayout thirdRow;

  @NonNull
  public final ConstraintLayout fourthRow;

  /**
   * The two switches are looked up separately under j4 and m4. switchRow (o4) is an independent
   * ConstraintLayout lookup.
   */
  @NonNull
  public final OsSwitchView firstSwitch;

  @NonNull
  public final OsSwitchView secondSwitch;

  @NonNull
  public final ConstraintLayout switchRow;

  /**
   * Both descriptions are TextViewCustomFont, while the other labels are TextViewCustomFont. The
   * lookup casts to the declared type, so changing the widget class in the layout without changing
   * the field fails at bind time with ClassCastException.
   */
  @NonNull
  public final TextViewCustomFont firstDescription;

  @NonNull
  public final TextViewCustomFont secondDescription;

  @NonNull
  public final TextViewCustomFont valueText;

  @NonNull
  public final TextViewCustomFont footerText;

  @NonNull
  public final TextViewCustomFont extraText;

  @NonNull
  public final TextViewCustomFont hintText;

  /**
   * Private, so instances come only from bind, where every argument has already been found. The
   * parameter order matches both the field order and the call at the end of bind.
   */
  private MainSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderBinding header,
      @NonNull ConstraintLayout contentLayout, @NonNull CardView primaryCard,
      @NonNull CardView secondaryCard, @NonNull ConstraintLayout firstRow,
      @NonNull ConstraintLayout secondRow, @NonNull TextViewCustomFont titleText,
      @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont labelText,
      @NonNull View divider, @NonNull AppCompatImageView arrowIcon, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull ConstraintLayout thirdRow,
      @NonNull ConstraintLayout fourthRow, @NonNull OsSwitchView firstSwitch,
      @NonNull OsSwitchView secondSwitch, @NonNull ConstraintLayout switchRow,
      @NonNull TextViewCustomFont firstDescription,
      @NonNull TextViewCustomFont secondDescription, @NonNull TextViewCustomFont valueText,
      @NonNull TextViewCustomFont footerText, @NonNull TextViewCustomFont extraText,
      @NonNull TextViewCustomFont hintText) {
    this.rootView = rootView;
    this.header = header;
    this.contentLayout = contentLayout;
    this.primaryCard = primaryCard;
    this.secondaryCard = secondaryCard;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.divider = divider;
    this.arrowIcon = arrowIcon;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.switchRow = switchRow;
    this.firstDescription = firstDescription;
    this.secondDescription = secondDescription;
    this.valueText = valueText;
    this.footerText = footerText;
    this.extraText = extraText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a detached root, for example for use as a
    // screen's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so LayoutInflater returns the inflated root
    // instead of parent, and the root is then added by hand. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.d;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is fully bound before any other child is checked. A missing view inside the
      // header is therefore reported in preference to a missing contentLayout or any later child.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.v;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.E0;
      CardView primaryCard = ViewBindings.findChildViewById(rootView, id);
      if (primaryCard == null) {
        break missingId;
      }

      id = R.id.F0;
      CardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      id = R.id.G0;
      ConstraintLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.K0;
      ConstraintLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.O0;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.Q0;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.S0;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.g1;
      // Because the lookup is typed as a plain View, this step can fail only when the view is
      // absent, never on its widget class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.c2;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.o2;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.p2;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.E2;
      ConstraintLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.B3;
      ConstraintLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.j4;
      OsSwitchView firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.m4;
      OsSwitchView secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.o4;
      ConstraintLayout switchRow = ViewBindings.findChildViewById(rootView, id);
      if (switchRow == null) {
        break missingId;
      }

      id = R.id.q4;
      TextViewCustomFont firstDescription = ViewBindings.findChildViewById(rootView, id);
      if (firstDescription == null) {
        break missingId;
      }

      id = R.id.s4;
      TextViewCustomFont secondDescription = ViewBindings.findChildViewById(rootView, id);
      if (secondDescription == null) {
        break missingId;
      }

      id = R.id.w4;
      TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.y4;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.J4;
      TextViewCustomFont extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.N4;
      TextViewCustomFont hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // This is reached only when all 23 direct lookups and the header bind have succeeded.
      // rootView is cast to ConstraintLayout only here, so a root of another ViewGroup class still
      // runs every lookup before it fails.
      return new MainSettingsBinding((ConstraintLayout) rootView, binding_header, contentLayout,
          primaryCard, secondaryCard, firstRow, secondRow, titleText, subtitleText, labelText,
          divider, arrowIcon, leftIcon, rightIcon, thirdRow, fourthRow, firstSwitch, secondSwitch,
          switchRow, firstDescription, secondDescription, valueText, footerText, extraText,
          hintText);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message. For
    // example, an absent view under id v is reported by its full resource name rather than its
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
