/*
 * Wraps an existing row whose ConstraintLayout root holds an image and two custom-font text views.
 * It has no inflate method, so it is only built from a view that is already in a tree.
 * CompactListBinding, ListWithHeaderBinding, ListWithRowBinding and ValueEditorBinding call its
 * bind on the row they find under R.id.x0. bind returns all three children or throws for the first
 * one that is absent.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class IconTextRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCustomFont title;

  @NonNull
  public final TextViewCustomFont subtitle;

  private IconTextRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextViewCustomFont title, @NonNull TextViewCustomFont subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextRowBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The order of checks decides the message. If both the icon and the subtitle are missing,
      // only R.id.c is reported, because it is looked up first.
      id = R.id.c;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.x;
      TextViewCustomFont title = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.w0;
      TextViewCustomFont subtitle = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast assumes the row's root is a ConstraintLayout. A root of any other type fails here
      // with ClassCastException even after all three children were found.
      return new IconTextRowBinding((ConstraintLayout) rootView, icon, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
