/*
 * Wraps the fragment_timer layout, exposing its list and its top bar. The top bar is exposed as a
 * nested ClockTopBarBinding instead of a raw view. bind finds the list, then finds the top_bar
 * view and delegates binding of that subtree to ClockTopBarBinding.bind, before building the
 * instance.
 */
package com.elsanor.clockios.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.clockios.lib.R;

public final class FragmentTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ClockTopBarBinding topBar;

  /**
   * Only bind calls this, with both views already found and the top bar already bound.
   */
  private FragmentTimerBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull ClockTopBarBinding topBar) {
    this.rootView = rootView;
    this.list = list;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attachToRoot is false. A true attachToParent
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id of the lookup in progress, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Runs only after top_bar was found. Any checks ClockTopBarBinding.bind makes on that
      // subtree happen before this binding is built.
      ClockTopBarBinding binding_topBar = ClockTopBarBinding.bind(topBar);

      return new FragmentTimerBinding((ConstraintLayout) rootView, list, binding_topBar);
    }
    // Reports the missing id by resource name, e.g. ...:id/top_bar when the top bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
