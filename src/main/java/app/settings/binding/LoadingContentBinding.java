/*
 * Binds R.layout.n, a ConstraintLayout root with a LoadingView and a FrameLayout, to typed fields.
 * The static inflate overloads create the tree and call bind, which checks R.id.J2 and then
 * R.id.L2. It returns a binding only when both views are present; otherwise it throws a
 * NullPointerException naming whichever ID failed first.
 */
package app.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.settings.R;
import com.android.launcher3.settings.common.LoadingView;

public final class LoadingContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final FrameLayout contentFrame;

  private LoadingContentBinding(@NonNull ConstraintLayout root, @NonNull LoadingView loadingView,
      @NonNull FrameLayout contentFrame) {
    this.root = root;
    this.loadingView = loadingView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root gets no parent-derived layout params and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both views are missing the message names R.id.J2, not R.id.L2.
      id = R.id.J2;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.L2;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root cast requires R.layout.n to have a ConstraintLayout at its top; a different root
      // type throws ClassCastException here.
      return new LoadingContentBinding((ConstraintLayout) rootView, loadingView, contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
