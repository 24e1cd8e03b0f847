/*
 * Binds the dialog_select_icon_type layout, giving typed access to its nine named children under a
 * ConstraintLayout root. The children fall into three image-and-label pairs, adaptive, simple and
 * text, plus a close image, a divider and a heading text. inflate and bind share one path:
 * inflation produces the root, and bind searches for each child in declaration order and stops at
 * the first one that is absent. The result is built only when all nine are found.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class DialogSelectIconTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adaptiveIcon;

  @NonNull
  public final TextView adaptiveText;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as plain View, so the layout may use any widget for this id and the binding still
   * accepts it.
   */
  @NonNull
  public final View selectIconDivider;

  @NonNull
  public final TextView selectIconText;

  @NonNull
  public final ImageView simpleIcon;

  @NonNull
  public final TextView simpleText;

  @NonNull
  public final ImageView textIcon;

  @NonNull
  public final TextView textIconText;

  /**
   * The argument order must match the call in bind, because several parameters share a type and a
   * swap would compile but wire the wrong views.
   */
  private DialogSelectIconTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adaptiveIcon, @NonNull TextView adaptiveText,
      @NonNull ImageView closeButton, @NonNull View selectIconDivider,
      @NonNull TextView selectIconText, @NonNull ImageView simpleIcon, @NonNull TextView simpleText,
      @NonNull ImageView textIcon, @NonNull TextView textIconText) {
    this.rootView = rootView;
    this.adaptiveIcon = adaptiveIcon;
    this.adaptiveText = adaptiveText;
    this.closeButton = closeButton;
    this.selectIconDivider = selectIconDivider;
    this.selectIconText = selectIconText;
    this.simpleIcon = simpleIcon;
    this.simpleText = simpleText;
    this.textIcon = textIcon;
    this.textIconText = textIconText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectIconTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectIconTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation happens with attachToParent false so the root is returned directly; the optional
    // addView below attaches it afterwards.
    View root = inflater.inflate(R.layout.dialog_select_icon_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectIconTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // For example, if the five lookups up to select_icon_text succeed but simple_icon is absent,
    // the block exits with id equal to R.id.simple_icon, and simple_text and the text_icon pair
    // are never searched.
    missingId: {
      id = R.id.adaptive_icon;
      ImageView adaptiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveIcon == null) {
        break missingId;
      }

      id = R.id.adaptive_text;
      TextView adaptiveText = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.select_icon_divider;
      // findChildViewById is generic, so the declared local type fixes the expected class; a child
      // of a different class fails with ClassCastException rather than the missing-view error.
      View selectIconDivider = ViewBindings.findChildViewById(rootView, id);
      if (selectIconDivider == null) {
        break missingId;
      }

      id = R.id.select_icon_text;
      TextView selectIconText = ViewBindings.findChildViewById(rootView, id);
      if (selectIconText == null) {
        break missingId;
      }

      id = R.id.simple_icon;
      ImageView simpleIcon = ViewBindings.findChildViewById(rootView, id);
      if (simpleIcon == null) {
        break missingId;
      }

      id = R.id.simple_text;
      TextView simpleText = ViewBindings.findChildViewById(rootView, id);
      if (simpleText == null) {
        break missingId;
      }

      id = R.id.text_icon;
      ImageView textIcon = ViewBindings.findChildViewById(rootView, id);
      if (textIcon == null) {
        break missingId;
      }

      id = R.id.text_icon_text;
      TextView textIconText = ViewBindings.findChildViewById(rootView, id);
      if (textIconText == null) {
        break missingId;
      }

      return new DialogSelectIconTypeBinding((ConstraintLayout) rootView, adaptiveIcon, adaptiveText,
          closeButton, selectIconDivider, selectIconText, simpleIcon, simpleText, textIcon,
          textIconText);
    }
    // The message names only the first absent id, so several missing children surface one at a
    // time as each is restored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
