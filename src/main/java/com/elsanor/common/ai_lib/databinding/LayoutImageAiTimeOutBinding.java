/*
 * Binds the layout_image_ai_time_out layout, a LinearLayout root that holds one TextViewCustomFont
 * retry button. inflate builds the tree from that layout and hands its root to bind. bind finds
 * the button by id, or throws with that id's resource name.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class LayoutImageAiTimeOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child looked up; bind fails if no view under the root carries R.id.btn_retry.
   */
  @NonNull
  public final TextViewCustomFont btnRetry;

  private LayoutImageAiTimeOutBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustomFont btnRetry) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageAiTimeOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageAiTimeOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so parent only supplies layout params. The add happens on the next
    // step, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_image_ai_time_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageAiTimeOutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_retry;
      TextViewCustomFont btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new LayoutImageAiTimeOutBinding((LinearLayout) rootView, btnRetry);
    }
    // bind makes only one lookup, so reaching this line always means btn_retry was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
