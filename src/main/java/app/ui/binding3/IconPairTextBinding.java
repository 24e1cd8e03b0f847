/*
 * Binds a LinearLayout-rooted layout containing two images and a custom-font label. inflate
 * creates the tree, and bind finds left_icon, right_icon and pair_label in that order before
 * building the binding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class IconPairTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  /**
   * Holds the view found under right_icon, because the constructor stores its rightIcon parameter
   * here; this field and that ID refer to the same view.
   */
  @NonNull
  public final ImageView ivPro;

  @NonNull
  public final TextViewCustomFont label;

  /**
   * leftIcon and rightIcon share the ImageView type, so swapping them at the call site compiles
   * and silently exchanges the view each field holds.
   */
  private IconPairTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull TextViewCustomFont label) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.ivPro = rightIcon;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconPairTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_pair_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconPairTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.pair_label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new IconPairTextBinding((LinearLayout) rootView, leftIcon, rightIcon, label);
    }
    // id still holds the last ID tried, which is the one that failed, for example pair_label when
    // both icons were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
