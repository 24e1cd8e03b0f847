/*
 * Binds the select-text layout, a ConstraintLayout root holding an included top bar and an
 * EditText. inflate inflates R.layout.activity_select_text and hands the root to bind. bind
 * resolves the children in a fixed order and throws on the first one that is absent.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;

public final class ActivitySelectTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds a nested binding rather than a view, so the top bar's own children are
   * reached through that binding's fields.
   */
  @NonNull
  public final AiPageTopBarBinding topBar;

  @NonNull
  public final EditText txtContent;

  private ActivitySelectTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AiPageTopBarBinding topBar, @NonNull EditText txtContent) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.txtContent = txtContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // The included view is bound before txt_content is looked up, so any failure inside
      // AiPageTopBarBinding.bind surfaces before a missing txt_content could be reported.
      AiPageTopBarBinding binding_topBar = AiPageTopBarBinding.bind(topBar);

      id = R.id.txt_content;
      EditText txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of another type throws
      // ClassCastException even when both children exist.
      return new ActivitySelectTextBinding((ConstraintLayout) rootView, binding_topBar,
          txtContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
