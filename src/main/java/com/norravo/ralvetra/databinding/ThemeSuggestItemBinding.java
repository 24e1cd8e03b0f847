/*
 * Binds the theme_suggest_item resource: a ConstraintLayout root with two ImageViews, image and
 * type_theme. Inflation delegates to bind, which looks them up in that order and returns a binding
 * only when both exist. Otherwise it throws NullPointerException naming the missing id.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class ThemeSuggestItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView typeTheme;

  private ThemeSuggestItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ImageView typeTheme) {
    this.rootView = rootView;
    this.image = image;
    this.typeTheme = typeTheme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeSuggestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeSuggestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent contributes layout params only; the view is attached in the next step, and
    // only on request.
    View root = inflater.inflate(R.layout.theme_suggest_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeSuggestItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only after image was found, so a failure from here on reports type_theme, not
      // image.
      id = R.id.type_theme;
      ImageView typeTheme = ViewBindings.findChildViewById(rootView, id);
      if (typeTheme == null) {
        break missingId;
      }

      return new ThemeSuggestItemBinding((ConstraintLayout) rootView, image, typeTheme);
    }
    // id holds whichever lookup failed first, e.g. R.id.image if both views are missing, since the
    // block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
