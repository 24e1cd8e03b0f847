/*
 * The inflated layout's root is itself the text view, so bind performs no child lookup, and root
 * and text refer to the same object.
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
 * A view binding for a TextViewCustomFont
 */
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
    // Inflated unattached so that the returned view is the text view itself, which bind casts.
    // Attaching is then done by hand when the caller asks for it.
    View root = inflater.inflate(R.layout.font_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontTextBinding bind(@NonNull View rootView) {
    // Only a null root is checked here, and it throws with the message rootView. A non-null root
    // that is not a TextViewCustomFont fails at the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextViewCustomFont text = (TextViewCustomFont) rootView;

    return new FontTextBinding((TextViewCustomFont) rootView, text);
  }
}
