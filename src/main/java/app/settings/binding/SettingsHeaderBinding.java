/*
 * Binds an already inflated header view, rooted at a ConstraintLayout, to typed references for its
 * children. No inflate is offered, so the caller supplies the view, as SettingsScreenBinding does
 * for its included header. bind looks up five children by id in a fixed order and throws on the
 * first one absent; otherwise it returns a holder of final fields.
 */
package app.settings.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class SettingsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextViewCustomFont footerText;

  private SettingsHeaderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
      @NonNull View dividerView, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView iconImage, @NonNull TextViewCustomFont footerText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SettingsHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each search, so the break leaves it naming the failed view; a missing h
    // stops binding before U0, f1, Z3 and A4 are searched.
    missingId: {
      id = R.id.h;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.U0;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.f1;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // contentLayout is not searched for: it is the root itself, so contentLayout and getRoot
      // return the same object. This cast runs before the Z3 lookup, so a root of another type
      // throws ClassCastException even when later children are missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.Z3;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.A4;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new SettingsHeaderBinding((ConstraintLayout) rootView, titleText, subtitleText,
          dividerView, contentLayout, iconImage, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
