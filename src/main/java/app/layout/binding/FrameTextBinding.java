/*
 * Binds a FrameLayout-rooted layout whose single required child is a custom-font text view.
 * inflate creates the tree detached from parent, attaches it only when asked, and passes the root
 * to bind. bind returns the holder, or throws NullPointerException when the child is absent.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class FrameTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustomFont textView;

  private FrameTextBinding(@NonNull FrameLayout rootView, @NonNull TextViewCustomFont textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.C0;
      TextViewCustomFont textView = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The FrameLayout cast is reached only after the child is found, so a wrong root type fails
      // with ClassCastException instead.
      return new FrameTextBinding((FrameLayout) rootView, textView);
    }
    // With a single lookup, id here is always that text view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
