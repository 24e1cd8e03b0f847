/*
 * Gives typed access to the views of layout R.layout.C. bind finds five required children by id in
 * a fixed order and wraps the last of them, the toolbar, in a HeaderBinding. It throws a
 * NullPointerException naming the first id that is missing; inflate creates the tree and passes
 * its root to bind.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.settings.R;
import com.android.launcher3.settings.common.LoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A child view found by R.id.H0, separate from rootView even though both are ConstraintLayouts.
   */
  public final ConstraintLayout contentLayout;

  public final LoadingView loadingView;

  public final FrameLayout container;

  public final RecyclerView recyclerView;

  public final HeaderBinding toolbar;

  private LoadingListBinding(ConstraintLayout rootView,
      ConstraintLayout contentLayout, LoadingView loadingView,
      FrameLayout container, RecyclerView recyclerView,
      HeaderBinding toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoadingListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params but is not attached by the inflater; addView attaches
    // it only when attachToParent is true.
    View root = inflater.inflate(R.layout.C, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingListBinding bind(View rootView) {
    int id;
    missingId: {
      // id is written before each lookup, so a break leaves it on the missing view, which the
      // exception message names.
      id = R.id.H0;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.J2;
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.N2;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.y3;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.D4;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      HeaderBinding binding_toolbar = HeaderBinding.bind(toolbar);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LoadingListBinding((ConstraintLayout) rootView, contentLayout, loadingView,
          container, recyclerView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
