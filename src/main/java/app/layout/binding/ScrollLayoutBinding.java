/*
 * Binds a layout whose root is a HorizontalScrollView and exposes its required inner LinearLayout
 * as contentLayout. inflate builds the tree detached, attaches it on request, and hands the root
 * to bind. bind throws NullPointerException if the inner layout is absent.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.elsanor.clockios.lib.R;

public final class ScrollLayoutBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  private ScrollLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the scroll view root itself, with layout params generated
    // from parent.
    View root = inflater.inflate(R.layout.x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.n0;
      LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The HorizontalScrollView cast follows the lookup, so a root of another type fails with
      // ClassCastException after the child was found.
      return new ScrollLayoutBinding((HorizontalScrollView) rootView, contentLayout);
    }
    // The only break comes from the single lookup, so id here is the inner layout's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
