/*
 * Holds the six required views of layout R.layout.a: four TextViewCustomFont labels, an ImageView
 * and a LinearLayout. Unlike most holders here, the root is kept as a plain View, so bind accepts
 * any root type without a cast. inflate builds the tree and hands it to bind, which resolves
 * children in the order j, F0, P0, h2, J2, K4 and throws on the first one missing.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class FontListBinding implements ViewBinding {
  /**
   * Typed as View, so getRoot gives no layout-specific type, and callers must cast if they need
   * one.
   */
  private final View rootView;

  public final TextViewCustomFont firstTextView;

  public final TextViewCustomFont secondTextView;

  public final TextViewCustomFont thirdTextView;

  public final ImageView imageView;

  public final LinearLayout linearLayout;

  public final TextViewCustomFont fourthTextView;

  private FontListBinding(View rootView, TextViewCustomFont firstTextView,
      TextViewCustomFont secondTextView, TextViewCustomFont thirdTextView, ImageView imageView,
      LinearLayout linearLayout, TextViewCustomFont fourthTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.fourthTextView = fourthTextView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FontListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Because the inflated root, not parent, is returned here, bind searches the new tree's own
    // children.
    View root = inflater.inflate(R.layout.a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FontListBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null, so later ids are never queried once one is missing.
      id = R.id.j;
      TextViewCustomFont firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.F0;
      TextViewCustomFont secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.P0;
      TextViewCustomFont thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.h2;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.J2;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // K4 is the last check; a layout that holds the first five children but not K4 still fails,
      // with the message naming K4.
      id = R.id.K4;
      TextViewCustomFont fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      // rootView is passed through unchanged, since no cast is needed.
      return new FontListBinding(rootView, firstTextView, secondTextView, thirdTextView,
          imageView, linearLayout, fourthTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
