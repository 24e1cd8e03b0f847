/*
 * Wraps a layout from R.layout.plain_linear_layout whose root is itself the only bound view. bind
 * does no child lookups and stores the same LinearLayout object in both rootView and layout.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.ralvetra.R;

public final class PlainLinearLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  private PlainLinearLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainLinearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plain_linear_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlainLinearLayoutBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly with a NullPointerException whose message is the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched for, so a root of any other type throws
    // ClassCastException here.
    LinearLayout layout = (LinearLayout) rootView;

    return new PlainLinearLayoutBinding((LinearLayout) rootView, layout);
  }
}
