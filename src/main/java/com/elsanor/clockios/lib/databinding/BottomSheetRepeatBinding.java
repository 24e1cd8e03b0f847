/*
 * Binds the bottom_sheet_repeat layout to typed fields: a ConstraintLayout root holding ad_frame,
 * cancel_button, label and the RecyclerView rv_repeat_day. The constructor is private, so
 * instances come from inflate or bind, and every inflate call ends in bind. bind resolves the four
 * ids in turn and throws NullPointerException naming the first one it cannot find, so a returned
 * binding has no null fields.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class BottomSheetRepeatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextViewCustomFont cancelButton;

  @NonNull
  public final TextViewCustomFont label;

  /**
   * Only the RecyclerView itself is bound; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvRepeatDay;

  private BottomSheetRepeatBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFrame, @NonNull TextViewCustomFont cancelButton,
      @NonNull TextViewCustomFont label, @NonNull RecyclerView rvRepeatDay) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.cancelButton = cancelButton;
    this.label = label;
    this.rvRepeatDay = rvRepeatDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when asked, so bind always receives
    // the layout root; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRepeatBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The labelled block lets any failed lookup skip straight to the error path, with id still
    // naming that view.
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextViewCustomFont cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.rv_repeat_day;
      RecyclerView rvRepeatDay = ViewBindings.findChildViewById(rootView, id);
      if (rvRepeatDay == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new BottomSheetRepeatBinding((ConstraintLayout) rootView, adFrame, cancelButton, label,
          rvRepeatDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
