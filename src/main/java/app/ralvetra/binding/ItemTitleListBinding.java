/*
 * Pairs a TextView and a LinearLayout from a ConstraintLayout-rooted layout, either inflated from
 * R.layout.item_title_list or handed over already built. Both entry points lead into bind, which
 * constructs the binding only when both children are found.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class ItemTitleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout listLayout;

  private ItemTitleListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull LinearLayout listLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Attaching is done after inflation via addView, so a null parent is fine only when
   * attachToParent is false.
   */
  @NonNull
  public static ItemTitleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_title_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The TextView at R.id.c0 is searched first; if it is missing, R.id.y3 is never checked and the
   * error names c0 even when both are absent.
   */
  @NonNull
  public static ItemTitleListBinding bind(@NonNull View rootView) {
    // Jumps out of the block with the id of the first missing child view
    int id;
    missingId: {
      id = R.id.c0;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.y3;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      return new ItemTitleListBinding((ConstraintLayout) rootView, titleView, listLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
