/*
 * Binds the my_message_item layout: a ConstraintLayout root with a CheckBox, a Guideline, a
 * HorizontalScrollView, a LinearLayout, a RelativeLayout and a TextViewCustomFont. The two inflate
 * overloads build the tree from that layout and pass its root to bind. bind fetches the six
 * children by id in a fixed order. It returns a binding only when all six are found; otherwise a
 * NullPointerException carries the resource name of the first id that failed.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class MyMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * A Guideline is a view in the tree, so bind looks it up like any other child, and a layout
   * without guideline_start cannot be bound.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final LinearLayout llAddFilePicker;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextViewCustomFont txtMessage;

  /**
   * Private, so every instance has passed bind's checks and each argument is a view from the same
   * inflated tree.
   */
  private MyMessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull Guideline guidelineStart, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull LinearLayout llAddFilePicker, @NonNull RelativeLayout rlContainer,
      @NonNull TextViewCustomFont txtMessage) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.guidelineStart = guidelineStart;
    this.horizontalScrollView = horizontalScrollView;
    this.llAddFilePicker = llAddFilePicker;
    this.rlContainer = rlContainer;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout params. The add happens below when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.my_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyMessageItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so after a break id names the view just found
    // missing. For example, with check_box present but guideline_start absent, the block exits at
    // the second check and the message names guideline_start.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.ll_add_file_picker;
      LinearLayout llAddFilePicker = ViewBindings.findChildViewById(rootView, id);
      if (llAddFilePicker == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextViewCustomFont txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; bind checks the children but
      // not the root's type.
      return new MyMessageItemBinding((ConstraintLayout) rootView, checkBox, guidelineStart,
          horizontalScrollView, llAddFilePicker, rlContainer, txtMessage);
    }
    // getResourceName turns the failing int id into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
