/*
 * Binds the dialog_ios_option layout: a title container with title and description, an option
 * container LinearLayout, a divider and a cancel button, all under a ConstraintLayout root. Both
 * inflate overloads lead to bind. bind looks up the six children in order and either returns a
 * populated instance or throws with the first missing ID's name.
 */
package com.norravo.common.viewlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class DialogIosOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextViewCustomFont desc;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final TextViewCustomFont title;

  /**
   * A second ConstraintLayout nested under the root; bind finds it by ID beneath rootView, so it
   * is a separate field from the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout titleContainer;

  private DialogIosOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextViewCustomFont desc, @NonNull View divider,
      @NonNull LinearLayout optionContainer, @NonNull TextViewCustomFont title,
      @NonNull ConstraintLayout titleContainer) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.desc = desc;
    this.divider = divider;
    this.optionContainer = optionContainer;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIosOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIosOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment is left to addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ios_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIosOptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Checks go cancel_button, desc, divider, option_container, title, title_container; a layout
    // missing only title fails at the fifth lookup and names title.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.desc;
      TextViewCustomFont desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.option_container;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      // The nested container is looked up as a ConstraintLayout, so a different view class under
      // title_container ends in ClassCastException.
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // All six views are non-null at this point; the root cast requires a ConstraintLayout.
      return new DialogIosOptionBinding((ConstraintLayout) rootView, cancelButton, desc, divider,
          optionContainer, title, titleContainer);
    }
    // getResourceName maps the failing int ID to its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
