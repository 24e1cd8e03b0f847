/*
 * Holds typed references to the four views of the recent-timer row, found once by id so adapters
 * avoid repeated lookups. inflate builds the view tree and hands it to bind. bind checks each
 * required child and either returns the binding or throws, naming the first id it could not find.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

/**
 * Binds timer_recent_item_layout: one recent timer with its duration, label, delete and start
 * buttons.
 */
public final class TimerRecentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnStart;

  @NonNull
  public final TextView txtCurrentCounter;

  @NonNull
  public final TextViewCustomFont txtDescription;

  private TimerRecentItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnStart,
      @NonNull TextView txtCurrentCounter, @NonNull TextViewCustomFont txtDescription) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnStart = btnStart;
    this.txtCurrentCounter = txtCurrentCounter;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerRecentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerRecentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the root gets layout params from parent; addView attaches it
    // separately, and only when asked.
    View root = inflater.inflate(R.layout.timer_recent_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerRecentItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that was missing.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_start;
      ImageButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.txt_current_counter;
      TextView txtCurrentCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentCounter == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextViewCustomFont txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // The cast assumes that the layout's root is a ConstraintLayout.
      return new TimerRecentItemLayoutBinding((ConstraintLayout) rootView, btnDelete, btnStart,
          txtCurrentCounter, txtDescription);
    }
    // Turns the numeric id into its resource name, such as package:id/btn_start, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
