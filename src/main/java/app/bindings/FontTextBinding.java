/*
 * Binds a layout whose only view is its root, a TextViewCustomFont. No child lookups are needed,
 * and getRoot and the text field refer to the same object.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class FontTextBinding implements ViewBinding {
  @NonNull
  private final TextViewCustomFont rootView;

  @NonNull
  public final TextViewCustomFont text;

  private FontTextBinding(@NonNull TextViewCustomFont rootView, @NonNull TextViewCustomFont text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextViewCustomFont getRoot() {
    return rootView;
  }

  @NonNull
  public static FontTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.J, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontTextBinding bind(@NonNull View rootView) {
    // The explicit check fails fast with the parameter name, because @NonNull is only an
    // annotation and does not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view; a root of any other type throws ClassCastException here.
    TextViewCustomFont text = (TextViewCustomFont) rootView;

    return new FontTextBinding((TextViewCustomFont) rootView, text);
  }
}
