/*
 * Binds the timer_item_layout tree, a ConstraintLayout root, to an ImageButton, a
 * ValueProgressView, a divider View, a plain TextView and a custom-font text view. inflate builds
 * the tree and bind checks the five children in order, throwing for the first one absent. The
 * returned binding's fields all point into the tree that getRoot returns.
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
import com.norravo.common.viewlib.view.ValueProgressView;
import com.elsanor.clockios.lib.R;

public final class TimerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ValueProgressView btnPlayPause;

  /**
   * This class and ItemWorldClockBinding both look up R.id.divider. That works because each bind
   * searches only under its own root.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView txtCurrentCounter;

  @NonNull
  public final TextViewCustomFont txtDescription;

  private TimerItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDelete, @NonNull ValueProgressView btnPlayPause,
      @NonNull View divider, @NonNull TextView txtCurrentCounter,
      @NonNull TextViewCustomFont txtDescription) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnPlayPause = btnPlayPause;
    this.divider = divider;
    this.txtCurrentCounter = txtCurrentCounter;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the root gets layout params derived from parent while
    // this method decides whether the root is added to it.
    View root = inflater.inflate(R.layout.timer_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any of the five lookups breaks here to the throw. A view that exists but has a
    // different class instead fails at the assignment with ClassCastException, since the lookup's
    // generic result is cast to the declared type.
    missingId: {
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ValueProgressView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      return new TimerItemLayoutBinding((ConstraintLayout) rootView, btnDelete, btnPlayPause,
          divider, txtCurrentCounter, txtDescription);
    }
    // getResourceName resolves id against the root's Resources, so the message carries the full
    // resource name, for example the one for txt_description when that is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
