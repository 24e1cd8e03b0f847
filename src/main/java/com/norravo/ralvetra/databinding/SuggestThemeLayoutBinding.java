/*
 * Binds the suggested-themes layout, a ConstraintLayout root with a RecyclerView and a custom-font
 * heading, looked up as theme_might_like and title_might_like. Inflation produces the tree and
 * passes it to bind, which yields a binding only when both children are present and otherwise
 * throws with the missing id's resource name.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class SuggestThemeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView themeMightLike;

  @NonNull
  public final TextViewCustomFont titleMightLike;

  private SuggestThemeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView themeMightLike, @NonNull TextViewCustomFont titleMightLike) {
    this.rootView = rootView;
    this.themeMightLike = themeMightLike;
    this.titleMightLike = titleMightLike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestThemeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestThemeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attachToParent true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.suggest_theme_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestThemeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // theme_might_like is looked up first, so a layout missing both children is reported as
    // missing theme_might_like.
    missingId: {
      id = R.id.theme_might_like;
      RecyclerView themeMightLike = ViewBindings.findChildViewById(rootView, id);
      if (themeMightLike == null) {
        break missingId;
      }

      id = R.id.title_might_like;
      TextViewCustomFont titleMightLike = ViewBindings.findChildViewById(rootView, id);
      if (titleMightLike == null) {
        break missingId;
      }

      // The ConstraintLayout cast means a root of any other class raises ClassCastException rather
      // than the missing-view exception.
      return new SuggestThemeLayoutBinding((ConstraintLayout) rootView, themeMightLike,
          titleMightLike);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
