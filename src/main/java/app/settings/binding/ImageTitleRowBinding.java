/*
 * Binds a row layout with the same four children, ids and view types as ImageSubtitleRowBinding,
 * but inflated from R.layout.Q. bind resolves icon, title, subtitle and divider in that order and
 * throws with the first absent child's resource name. Either class can therefore bind any tree
 * that has these four ids with matching types under a ConstraintLayout root.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ImageTitleRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final TextViewCustomFont titleText;

  private ImageTitleRowBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView iconImage, @NonNull TextViewCustomFont subtitleText,
      @NonNull TextViewCustomFont titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTitleRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the row is added after inflation, and the returned binding still
    // refers to the row, not the parent.
    View root = inflater.inflate(R.layout.Q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTitleRowBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.m;
      // GradientCardBinding and ImageSubtitleRowBinding also use R.id.m, R.id.o and R.id.U0, with
      // an ImageView and TextViewCustomFont views at the same ids.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.o;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.U0;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.Z0;
      // The divider lookup uses R.id.Z0, the same id LinearListItemBinding and
      // SettingsPanelBinding use for their dividers.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Field names do not decide which text is title or subtitle: titleText is whatever sits at
      // R.id.o, and subtitleText is whatever sits at R.id.U0.
      return new ImageTitleRowBinding((ConstraintLayout) rootView, divider, iconImage, subtitleText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
