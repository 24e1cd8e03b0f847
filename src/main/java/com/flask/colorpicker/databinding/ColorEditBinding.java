/*
 * Wraps the color_edit layout, whose root is itself an EditText, so the binding holds that single
 * view and no child references. Both inflate overloads end in bind, which only rejects a null view
 * and casts it.
 */
package com.flask.colorpicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flask.colorpicker.R;

public final class ColorEditBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  private ColorEditBinding(@NonNull EditText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced false even when attaching is asked for, then adds the view by
    // hand; passing true with a null parent throws when addView runs.
    View root = inflater.inflate(R.layout.color_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorEditBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ColorEditBinding((EditText) rootView);
  }
}
