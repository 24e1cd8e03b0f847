/*
 * Binds the fragment_alarms layout: a ConstraintLayout root with a RecyclerView list and a top_bar
 * view that is wrapped in its own ClockTopBarBinding. bind finds list and top_bar under the root,
 * then hands top_bar to ClockTopBarBinding.bind to build the nested binding.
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

public final class FragmentAlarmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * A nested binding rather than a view; the top bar's own root is available through
   * topBar.getRoot().
   */
  @NonNull
  public final ClockTopBarBinding topBar;

  private FragmentAlarmsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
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
  public static FragmentAlarmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alarms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Looked up as a plain View because only ClockTopBarBinding.bind needs its concrete type,
      // which must be a ConstraintLayout.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // If top_bar lacks add_buttoon, edit_button or title, this call throws its own
      // NullPointerException naming that id, before the error path below is reached.
      ClockTopBarBinding binding_topBar = ClockTopBarBinding.bind(topBar);

      return new FragmentAlarmsBinding((ConstraintLayout) rootView, list, binding_topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
