/*
 * Gives typed access to the eight child views of the fragment_stop_watch layout: four button
 * views, a wrapper frame, a list, a counter text view and a plain View. The inflate overloads
 * inflate the layout and pass its root to bind. bind can also be called on an existing view. It
 * checks each required id in turn and constructs the binding only when all eight are present.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.clockios.lib.R;

public final class FragmentStopWatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnLap;

  @NonNull
  public final TextViewCustomFont btnReset;

  @NonNull
  public final TextViewCustomFont btnStart;

  @NonNull
  public final TextViewCustomFont btnStop;

  @NonNull
  public final FrameLayout counterWrapper;

  @NonNull
  public final RecyclerView rcvTimeLap;

  @NonNull
  public final AppCompatTextView txtCounter;

  @NonNull
  public final View view;

  /**
   * Called only from bind once every lookup succeeded, which keeps all fields non-null.
   */
  private FragmentStopWatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnLap, @NonNull TextViewCustomFont btnReset,
      @NonNull TextViewCustomFont btnStart, @NonNull TextViewCustomFont btnStop,
      @NonNull FrameLayout counterWrapper, @NonNull RecyclerView rcvTimeLap,
      @NonNull AppCompatTextView txtCounter, @NonNull View view) {
    this.rootView = rootView;
    this.btnLap = btnLap;
    this.btnReset = btnReset;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.counterWrapper = counterWrapper;
    this.rcvTimeLap = rcvTimeLap;
    this.txtCounter = txtCounter;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStopWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStopWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below. This keeps the returned
    // view the layout root that bind expects. parent must be non-null when attachToParent is true,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_stop_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStopWatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the id being looked up. A break then leaves id pointing at
    // the first view that is missing. Later views are not checked once one is missing.
    missingId: {
      id = R.id.btn_lap;
      TextViewCustomFont btnLap = ViewBindings.findChildViewById(rootView, id);
      if (btnLap == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextViewCustomFont btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_start;
      TextViewCustomFont btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      TextViewCustomFont btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.counter_wrapper;
      FrameLayout counterWrapper = ViewBindings.findChildViewById(rootView, id);
      if (counterWrapper == null) {
        break missingId;
      }

      id = R.id.rcv_time_lap;
      RecyclerView rcvTimeLap = ViewBindings.findChildViewById(rootView, id);
      if (rcvTimeLap == null) {
        break missingId;
      }

      id = R.id.txt_counter;
      // txtCounter is declared as AppCompatTextView. The found view must be of that type, because
      // the generic return of findChildViewById is assigned to it.
      AppCompatTextView txtCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCounter == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentStopWatchBinding((ConstraintLayout) rootView, btnLap, btnReset, btnStart,
          btnStop, counterWrapper, rcvTimeLap, txtCounter, view);
    }
    // Converts the last attempted id to its resource name, so a layout lacking btn_lap fails with
    // a message ending in id/btn_lap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
