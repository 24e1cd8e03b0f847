/*
 * Binds R.layout.q, a ConstraintLayout root with an included header, a FrameLayout, a RecyclerView
 * and a LoadingView. Unlike most bindings here it offers only the three-argument inflate, so
 * callers always state the parent and whether to attach. bind walks the four IDs in declaration
 * order and wraps the header in HeaderBinding. It throws a NullPointerException naming the first
 * absent ID.
 */
package app.settings.binding;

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

import com.norravo.common.settings.R;
import com.android.launcher3.settings.common.LoadingView;

public final class RecyclerLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final HeaderBinding toolbar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingView loadingView;

  private RecyclerLoadingBinding(@NonNull ConstraintLayout root, @NonNull HeaderBinding toolbar,
      @NonNull FrameLayout contentFrame, @NonNull RecyclerView recyclerView,
      @NonNull LoadingView loadingView) {
    this.root = root;
    this.toolbar = toolbar;
    this.contentFrame = contentFrame;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The parent only supplies layout params during inflation. Attaching, if requested, happens
   * afterwards and needs parent to be non-null.
   */
  @NonNull
  public static RecyclerLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ScrollSettingsBinding also looks up this header ID and R.id.z, and LoadingContentBinding
      // looks up R.id.J2, so these IDs recur across layouts.
      id = R.id.d;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      HeaderBinding binding_toolbar = HeaderBinding.bind(toolbar);

      id = R.id.z;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.H2;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.J2;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new RecyclerLoadingBinding((ConstraintLayout) rootView, binding_toolbar, contentFrame, recyclerView,
          loadingView);
    }
    // Reached only by a break, with id still set to the lookup that returned null; a successful
    // run returns before this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
