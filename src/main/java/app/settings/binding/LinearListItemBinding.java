/*
 * Binds a list item with a title, a divider, an icon, an inner LinearLayout and a footer text
 * under a ConstraintLayout root. inflate builds R.layout.S, and bind resolves the five children in
 * the order M, Z0, a2, b2, M2, building the binding only when all are found. The first absent one
 * ends the lookups, and its resource name is put in a NullPointerException.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class LinearListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextViewCustomFont footerText;

  private LinearListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull View divider,
      @NonNull AppCompatImageView iconImage, @NonNull LinearLayout linearLayout,
      @NonNull TextViewCustomFont footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.divider = divider;
    this.iconImage = iconImage;
    this.linearLayout = linearLayout;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.S, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearListItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.M;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.Z0;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.a2;
      // The view at R.id.a2 must be an AppCompatImageView or a subclass of it; otherwise the
      // assignment throws ClassCastException.
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.b2;
      // This class only exposes the LinearLayout, and nothing here adds or removes its children.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.M2;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // titleText and footerText share a type, so only the argument order keeps them tied to
      // R.id.M and R.id.M2 respectively.
      return new LinearListItemBinding((ConstraintLayout) rootView, titleText, divider, iconImage,
          linearLayout, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
