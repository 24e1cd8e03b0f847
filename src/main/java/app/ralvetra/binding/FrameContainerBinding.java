/*
 * Binds a FrameLayout, an ImageView, a ConstraintLayout and a TextViewCustomFont that layout
 * R.layout.R0 adds directly into a parent the caller supplies. inflate requires a parent, inflates
 * into it with attachment, then binds against that parent, so the stored root is the parent itself
 * rather than a new view.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class FrameContainerBinding implements ViewBinding {
  private final View rootView;

  public final FrameLayout frameLayout;

  public final ImageView imageView;

  public final ConstraintLayout constraintLayout;

  public final TextViewCustomFont textView;

  private FrameContainerBinding(View rootView, FrameLayout frameLayout, ImageView imageView,
      ConstraintLayout constraintLayout, TextViewCustomFont textView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.constraintLayout = constraintLayout;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Works on any root type because rootView is stored as View; the four children are looked up
   * under it in the order z, r4, s4, t4.
   */
  public static FrameContainerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.z;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.r4;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.s4;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.t4;
      TextViewCustomFont textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FrameContainerBinding(rootView, frameLayout, imageView, constraintLayout,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FrameContainerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A null parent is rejected up front because the layout's views are attached to parent and
    // then searched from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the children become parent's descendants and
    // bind can find them there.
    inflater.inflate(R.layout.R0, parent);
    return FrameContainerBinding.bind(parent);
  }
}
