/*
 * Pairs an ImageView and a TextViewCustomFont inside the LinearLayout root of layout R.layout.U0.
 * inflate creates the tree and calls bind, which checks both children and either returns the
 * holder or throws naming the missing id.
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

public final class LinearFontBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView imageView;

  public final TextViewCustomFont textView;

  private LinearFontBinding(LinearLayout rootView, ImageView imageView,
      TextViewCustomFont textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinearFontBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies the layout params without the root being attached yet.
    View root = inflater.inflate(R.layout.U0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LinearFontBinding bind(View rootView) {
    int id;
    missingId: {
      // T1 is checked first, so if both children are absent the message names T1, and K4 is never
      // looked up.
      id = R.id.T1;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.K4;
      TextViewCustomFont textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LinearFontBinding((LinearLayout) rootView, imageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
