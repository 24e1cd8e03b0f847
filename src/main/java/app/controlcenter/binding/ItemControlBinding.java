/*
 * Holds the views of one inflated cc_item_control row: the LinearLayout root with its icon and
 * title views, found once by id so a caller can set them without further lookups. The constructor
 * is private, so inflate is how an instance is built, and getRoot hands back the root to place.
 */
package app.controlcenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.elsanor.controlcenter.phone.ios.R;

/**
 * View binding for R.layout.cc_item_control: one row of the add-control sheet.
 */
public final class ItemControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgICon;

  @NonNull
  public final TextView tvMain;

  private ItemControlBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgICon,
      @NonNull TextView tvMain) {
    this.rootView = rootView;
    this.imgICon = imgICon;
    this.tvMain = tvMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the row's own root, not the parent; it is
    // added by hand below.
    View root = inflater.inflate(R.layout.cc_item_control, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // The cast holds only while the layout's top view is a LinearLayout.
    return new ItemControlBinding((LinearLayout) root,
        root.findViewById(R.id.cc_item_icon), root.findViewById(R.id.cc_item_title));
  }
}
