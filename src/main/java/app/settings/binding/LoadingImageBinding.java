/*
 * Gives typed access to the views of layout R.layout.loading_image. bind checks seven required
 * children by id, wrapping the toolbar child in a HeaderBinding, and throws a NullPointerException
 * that names the first id not found, so a built binding has no null field. inflate only creates
 * the view tree, optionally attaches it and delegates to bind.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.settings.R;
import com.android.launcher3.settings.common.LoadingView;
import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingImageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout container;

  public final ImageView imageView;

  public final LoadingView loadingView;

  public final RecyclerView recyclerView;

  public final TextViewCustomFont titleText;

  public final HeaderBinding toolbar;

  /**
   * Unlike in the font and frame bindings, this is a separate child found under R.id.S4, not the
   * root itself.
   */
  public final ConstraintLayout contentLayout;

  private LoadingImageBinding(ConstraintLayout rootView, FrameLayout container,
      ImageView imageView, LoadingView loadingView,
      RecyclerView recyclerView, TextViewCustomFont titleText,
      HeaderBinding toolbar, ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoadingImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only borrows parent's layout params; the explicit
    // addView below is the only attach step.
    View root = inflater.inflate(R.layout.loading_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingImageBinding bind(View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup, so after break missingId it still names the view
      // that failed.
      id = R.id.z;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.W1;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.J2;
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.A3;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.u4;
      TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.D4;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound as a nested HeaderBinding before the content layout is checked.
      HeaderBinding binding_toolbar = HeaderBinding.bind(toolbar);

      id = R.id.S4;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new LoadingImageBinding((ConstraintLayout) rootView, container, imageView, loadingView,
          recyclerView, titleText, binding_toolbar, contentLayout);
    }
    // getResourceName turns the failing id into its resource name, which becomes the message of
    // the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
