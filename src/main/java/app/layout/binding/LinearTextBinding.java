/*
 * Binds the linear_text layout, whose LinearLayout root holds one custom-font text view. inflate
 * builds it detached, adds it to the parent only on request, and passes the root to bind, which
 * returns the binding or throws naming the missing id.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class LinearTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont textFont;

  private LinearTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont textFont) {
    this.rootView = rootView;
    this.textFont = textFont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.linear_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextBinding bind(@NonNull View rootView) {
    // With a single required view there is no labelled block to break out of. The null check
    // throws directly, using the same message format as the other bindings.
    int id = R.id.A0;
    TextViewCustomFont textFont = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
    if (textFont == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout. A root of another type fails this cast with
    // ClassCastException after the text view was already found.
    return new LinearTextBinding((LinearLayout) rootView, textFont);
  }
}
