/*
 * Binds an already-inflated purchase layout with a ConstraintLayout root, exposing six children as
 * final fields: an image, a LinearLayout, a FrameLayout, a TextView, an AppCompatTextView and a
 * GradientStrokeTextView. There is no inflate method, so callers inflate the layout themselves and
 * pass the root to bind. bind resolves the children by id in a fixed order and throws on the first
 * one it cannot find. The private constructor is called only after every lookup succeeded, so a
 * binding always has all its fields set.
 */
package app.ralvetra.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.purchase.GradientStrokeTextView;

public final class PurchaseDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final GradientStrokeTextView highlightText;

  private PurchaseDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull LinearLayout container, @NonNull FrameLayout frame, @NonNull TextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull GradientStrokeTextView highlightText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.container = container;
    this.frame = frame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.highlightText = highlightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the id searched last.
    missingId: {
      id = R.id.A;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.I2;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.S2;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.S4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.a5;
      // Declared as AppCompatTextView, so the view with this id must be of that class or a
      // subclass, or the assignment throws ClassCastException.
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.b5;
      GradientStrokeTextView highlightText = ViewBindings.findChildViewById(rootView, id);
      if (highlightText == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new PurchaseDialogBinding((ConstraintLayout) rootView, iconView, container, frame,
          titleText, subtitleText, highlightText);
    }
    // getResourceName throws Resources.NotFoundException instead if the id is not known to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
