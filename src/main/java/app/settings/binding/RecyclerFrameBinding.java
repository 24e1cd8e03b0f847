/*
 * Gives typed access to the views of layout R.layout.E. bind finds the toolbar, container and list
 * by id, wraps the toolbar in a HeaderBinding, and throws a NullPointerException naming the first
 * id it cannot find. The one-argument inflate creates a detached tree with no parent.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.settings.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerFrameBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final HeaderBinding toolbar;

  public final FrameLayout container;

  public final RecyclerView recyclerView;

  /**
   * Set by bind to the root view itself, so it is the same object that getRoot returns.
   */
  public final ConstraintLayout contentLayout;

  private RecyclerFrameBinding(ConstraintLayout rootView, HeaderBinding toolbar,
      FrameLayout container, RecyclerView recyclerView,
      ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.container = container;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecyclerFrameBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no parent layout params to apply, and attachToParent
    // false keeps addView from being called on null.
    return inflate(inflater, null, false);
  }

  public static RecyclerFrameBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.E, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerFrameBinding bind(View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that a break leaves it naming the view that was
      // missing.
      id = R.id.d;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      HeaderBinding binding_toolbar = HeaderBinding.bind(toolbar);

      id = R.id.z;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.H2;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new RecyclerFrameBinding((ConstraintLayout) rootView, binding_toolbar, container,
          recyclerView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
