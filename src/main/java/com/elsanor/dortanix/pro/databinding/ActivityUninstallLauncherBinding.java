/*
 * Binds the activity_uninstall_launcher layout to a typed holder that exposes its ConstraintLayout
 * root and the FrameLayout with id content_page. Either inflate overload builds the view tree and
 * hands it to bind. bind checks that the child exists and throws a NullPointerException naming the
 * missing id if it does not. bind can also wrap a tree that was inflated elsewhere.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class ActivityUninstallLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentPage;

  private ActivityUninstallLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentPage) {
    this.rootView = rootView;
    this.contentPage = contentPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUninstallLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUninstallLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent while
    // still returning the inflated root rather than the parent. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_uninstall_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUninstallLauncherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      FrameLayout contentPage = ViewBindings.findChildViewById(rootView, R.id.content_page);
      if (contentPage == null) {
        id = R.id.content_page;
        break missingId;
      }

      return new ActivityUninstallLauncherBinding((ConstraintLayout) rootView, contentPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
