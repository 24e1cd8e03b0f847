/*
 * Gives typed access to the six child views of the fragment_new_timer layout. Both inflate
 * overloads finish in bind, which looks up each required id under the root and builds the instance
 * only once all are found. topBar is held as a plain ConstraintLayout rather than a nested
 * binding, so its own children are not exposed here.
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

public final class FragmentNewTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final TextViewCustomFont cancelButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextViewCustomFont startButton;

  @NonNull
  public final TextViewCustomFont title;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Reached only from bind after every argument was found, so no field is ever null.
   */
  private FragmentNewTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adFrame, @NonNull TextViewCustomFont cancelButton,
      @NonNull RecyclerView list, @NonNull TextViewCustomFont startButton,
      @NonNull TextViewCustomFont title, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.cancelButton = cancelButton;
    this.list = list;
    this.startButton = startButton;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the layout root, not the parent, is what bind receives.
    // parent, if given, only supplies layout params. A true attachToParent with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_new_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewTimerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so after a break it holds the id that was not found.
    // Lookups go in field order and the first miss ends the search.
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

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.start_button;
      TextViewCustomFont startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of any other type throws ClassCastException.
      return new FragmentNewTimerBinding((ConstraintLayout) rootView, adFrame, cancelButton, list,
          startButton, title, topBar);
    }
    // Reports the missing view by its resource name, e.g. a layout without start_button fails with
    // a message ending in id/start_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
