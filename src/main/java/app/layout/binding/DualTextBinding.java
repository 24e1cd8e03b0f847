/*
 * Binds a LinearLayout-rooted layout that holds two required custom-font text views, and exposes
 * the root a second time as secondLayout. bind finds the first text view, aliases the root, then
 * finds the second. inflate creates the tree and feeds its root to bind.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class DualTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont firstText;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextViewCustomFont secondText;

  private DualTextBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustomFont firstText,
      @NonNull LinearLayout secondLayout, @NonNull TextViewCustomFont secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondLayout = secondLayout;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind receives the layout root itself while layout params are still
    // generated from parent. The view is attached afterwards only on request.
    View root = inflater.inflate(R.layout.w, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.Z;
      TextViewCustomFont firstText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // The root itself serves as the second layout.
      LinearLayout secondLayout = (LinearLayout) rootView;

      // secondLayout and getRoot() return the same object, and no lookup guards that alias. A root
      // that is not a LinearLayout fails with ClassCastException before secondText is ever looked
      // up.
      id = R.id.a0;
      TextViewCustomFont secondText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new DualTextBinding((LinearLayout) rootView, firstText, secondLayout, secondText);
    }
    // Reached only through a break, so id is whichever of the two text-view IDs was not found
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
