/*
 * Binds the clock_top_bar layout to an ImageView, addButtoon, and two TextViewCustomFont views,
 * editButton and title, under a ConstraintLayout root. It can be inflated on its own or bound to
 * an existing view through bind, as FragmentAlarmsBinding does. bind fails on the first absent id
 * and names it in a NullPointerException.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class ClockTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addButtoon;

  @NonNull
  public final TextViewCustomFont editButton;

  @NonNull
  public final TextViewCustomFont title;

  private ClockTopBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addButtoon,
      @NonNull TextViewCustomFont editButton, @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.addButtoon = addButtoon;
    this.editButton = editButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and calling addView afterwards keeps the return value of inflate as the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.clock_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockTopBarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The three lookups run in this order (add_buttoon, edit_button, title), and the first null
    // breaks out with id still set to it.
    missingId: {
      id = R.id.add_buttoon;
      ImageView addButtoon = ViewBindings.findChildViewById(rootView, id);
      if (addButtoon == null) {
        break missingId;
      }

      id = R.id.edit_button;
      TextViewCustomFont editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Whoever calls bind, the view passed in must be a ConstraintLayout, or this cast throws.
      return new ClockTopBarBinding((ConstraintLayout) rootView, addButtoon, editButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
