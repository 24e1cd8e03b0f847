/*
 * Binds layout a0, whose root is itself a BlurTextView. The root and the textView field therefore
 * refer to the same object, and bind makes no child lookups.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elsanor.common.ai_lib.R;
import com.elsanor.common.ai_lib.customView.BlurTextView;

/**
 * View binding for com.elsanor.common.ai_lib.R.layout.a0
 */
public final class BlurTextBinding implements ViewBinding {
  @NonNull
  private final BlurTextView rootView;

  @NonNull
  public final BlurTextView textView;

  private BlurTextBinding(@NonNull BlurTextView rootView, @NonNull BlurTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public BlurTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurTextBinding bind(@NonNull View rootView) {
    // This explicit check is the only missing-view failure here, since there are no children to
    // find. The message names the rootView parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a BlurTextView throws ClassCastException here. The same cast object then
    // fills both fields.
    BlurTextView textView = (BlurTextView) rootView;
    return new BlurTextBinding((BlurTextView) rootView, textView);
  }
}
