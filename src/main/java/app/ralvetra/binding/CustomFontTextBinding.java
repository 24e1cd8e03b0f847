/*
 * Binds a layout whose root view is itself a TextViewCustomFont. There are no children to look up,
 * so the binding holds only that one view.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class CustomFontTextBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  private CustomFontTextBinding(@NonNull TextViewCustomFont rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFontTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. If attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.v, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFontTextBinding bind(@NonNull View rootView) {
    // Null fails with a NullPointerException whose message is "rootView". Any other view type
    // fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomFontTextBinding((TextViewCustomFont) rootView);
  }
}
