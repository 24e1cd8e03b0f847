/*
 * Inflates or wraps the layout referenced as R.layout.C and resolves its icon image and two text
 * views, throwing on the first one that is missing. inflate delegates to bind, so both entry
 * points apply the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout C.
 */
public final class AdImageBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView iconImage;

  public final TextViewCustomFont titleText;

  public final TextViewCustomFont bodyText;

  private AdImageBinding(ConstraintLayout root, ImageView iconImage,
      TextViewCustomFont titleText, TextViewCustomFont bodyText) {
    this.root = root;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with parent so the root gets layout parameters from it, but never attaches during
   * inflation. When attachToParent is true, the root is added afterwards with addView. parent may
   * be null only when attachToParent is false, since addView is otherwise called on it.
   */
  public static AdImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.C, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks R.id.b1, R.id.O3 and R.id.i4 in that order. The ID left in id when a check fails is the
   * one named in the thrown message.
   */
  public static AdImageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.b1;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.O3;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.i4;
      TextViewCustomFont bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      return new AdImageBinding((ConstraintLayout) rootView, iconImage, titleText, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
