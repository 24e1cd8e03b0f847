/*
 * Wraps the fragment_world_clock layout, exposing its list directly and its included top bar as a
 * nested ClockTopBarBinding. Both inflate overloads inflate the layout and pass the root to bind.
 * bind looks up the list, then finds top_bar and binds that subtree with ClockTopBarBinding.bind
 * before constructing the instance.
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

public final class FragmentWorldClockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ClockTopBarBinding topBar;

  /**
   * Called only by bind after both views are found and the top bar bound, so neither field is
   * null.
   */
  private FragmentWorldClockBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull ClockTopBarBinding topBar) {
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
  public static FragmentWorldClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorldClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_world_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorldClockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records each lookup before it runs, so after a break it names the view the layout lacks.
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
      // The top bar's own children are resolved inside ClockTopBarBinding.bind, not here.
      ClockTopBarBinding binding_topBar = ClockTopBarBinding.bind(topBar);

      return new FragmentWorldClockBinding((ConstraintLayout) rootView, list, binding_topBar);
    }
    // Converts the missing id to its resource name, e.g. a message ending in id/list when the list
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
