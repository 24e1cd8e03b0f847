/*
 * Binds layout font_view, whose root is a single TextViewCustomFont. No children are looked up, so
 * getRoot is the only way to reach the view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

/**
 * View binding for com.elsanor.common.ai_lib.R.layout.font_view
 */
public final class FontViewBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  private FontViewBinding(@NonNull TextViewCustomFont rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static FontViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; adding to it is left to the explicit addView.
    View root = inflater.inflate(R.layout.font_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontViewBinding bind(@NonNull View rootView) {
    // This null check is the only validation, because there are no child ids to resolve.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextViewCustomFont throws ClassCastException here.
    return new FontViewBinding((TextViewCustomFont) rootView);
  }
}
