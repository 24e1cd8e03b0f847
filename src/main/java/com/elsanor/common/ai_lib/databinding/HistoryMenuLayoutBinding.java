/*
 * Binds the history_menu_layout, whose root is a FrameLayout, to a blur container and two text
 * items labelled by ID for delete and rename. inflate builds the view tree and passes it to bind.
 * bind looks up the three children in order and fails with a NullPointerException naming the first
 * missing ID.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

public final class HistoryMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A custom blur layout from the view library. Its blur behaviour is defined by that class, not
   * here.
   */
  @NonNull
  public final OneShotBlurConstraintLayout blurHistory;

  @NonNull
  public final TextViewCustomFont tvDelete;

  @NonNull
  public final TextViewCustomFont tvRename;

  private HistoryMenuLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurHistory, @NonNull TextViewCustomFont tvDelete,
      @NonNull TextViewCustomFont tvRename) {
    this.rootView = rootView;
    this.blurHistory = blurHistory;
    this.tvDelete = tvDelete;
    this.tvRename = tvRename;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.history_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, so if both tvDelete and tvRename are missing, the message names
    // tvDelete.
    missingId: {
      id = R.id.blur_history;
      OneShotBlurConstraintLayout blurHistory = ViewBindings.findChildViewById(rootView, id);
      if (blurHistory == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextViewCustomFont tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvRename;
      TextViewCustomFont tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the layout's root to be a
      // FrameLayout.
      return new HistoryMenuLayoutBinding((FrameLayout) rootView, blurHistory, tvDelete, tvRename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
