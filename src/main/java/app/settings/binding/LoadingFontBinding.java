/*
 * Gives typed access to the views of layout R.layout.loading_font. bind looks up the toolbar,
 * container, list, loading view and title by id in that order and wraps the toolbar in a
 * HeaderBinding. It throws a NullPointerException naming the first id it cannot find; inflate
 * creates the tree and hands its root to bind.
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
import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingFontBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final HeaderBinding toolbar;

  public final FrameLayout container;

  public final RecyclerView recyclerView;

  public final LoadingView loadingView;

  public final TextViewCustomFont titleText;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it and getRoot return the same
   * object.
   */
  public final ConstraintLayout contentLayout;

  private LoadingFontBinding(ConstraintLayout rootView, HeaderBinding toolbar,
      FrameLayout container, RecyclerView recyclerView,
      LoadingView loadingView, TextViewCustomFont titleText,
      ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.container = container;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoadingFontBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, so the inflater never attaches; the root is
    // added to parent here when attachToParent is true.
    View root = inflater.inflate(R.layout.loading_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingFontBinding bind(View rootView) {
    int id;
    missingId: {
      // Each lookup assigns id first, so a break leaves id naming the missing view for the
      // exception message.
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

      id = R.id.J2;
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.q3;
      TextViewCustomFont titleText = (TextViewCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here and again below, so bind throws
      // ClassCastException if given a root of another type.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new LoadingFontBinding((ConstraintLayout) rootView, binding_toolbar, container,
          recyclerView, loadingView, titleText, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
