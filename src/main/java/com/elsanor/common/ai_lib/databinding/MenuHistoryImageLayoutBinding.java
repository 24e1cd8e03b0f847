/*
 * Binds the menu_history_image_layout layout: a FrameLayout root, a OneShotBlurConstraintLayout,
 * and the two TextViewCustomFont views tvDelete and tvReport. inflate builds the tree and passes
 * the root to bind, which checks the three ids in order. bind returns a binding only when all
 * three are found. Otherwise it throws a NullPointerException that names only the first absent id,
 * not every missing one.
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

public final class MenuHistoryImageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurHistory;

  @NonNull
  public final TextViewCustomFont tvDelete;

  @NonNull
  public final TextViewCustomFont tvReport;

  /**
   * Private, so callers get instances only through bind or inflate, and every field then holds a
   * view that was found.
   */
  private MenuHistoryImageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurHistory, @NonNull TextViewCustomFont tvDelete,
      @NonNull TextViewCustomFont tvReport) {
    this.rootView = rootView;
    this.blurHistory = blurHistory;
    this.tvDelete = tvDelete;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuHistoryImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuHistoryImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it must be non-null when attachToParent is true,
    // since addView is called on it below.
    View root = inflater.inflate(R.layout.menu_history_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuHistoryImageLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in the order blur_history, tvDelete, tvReport. For example, if both tvDelete and
    // tvReport are absent, id still holds R.id.tvDelete when the block is left, so the message
    // names tvDelete.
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

      id = R.id.tvReport;
      TextViewCustomFont tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new MenuHistoryImageLayoutBinding((FrameLayout) rootView, blurHistory, tvDelete,
          tvReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
