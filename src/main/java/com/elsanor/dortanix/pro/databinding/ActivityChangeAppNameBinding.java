/*
 * Gives typed access to the activity_change_app_name layout: a ConstraintLayout root and one
 * required FrameLayout with ID content_page. bind throws if that frame is absent, and inflate
 * always goes through bind.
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

public final class ActivityChangeAppNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentPage;

  private ActivityChangeAppNameBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityChangeAppNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAppNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent without being attached, and it is added separately
    // only when asked. A null parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_app_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAppNameBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, id can only be content_page when the break fires, so the
    // exception message always names that ID.
    missingId: {
      id = R.id.content_page;
      FrameLayout contentPage = ViewBindings.findChildViewById(rootView, id);
      if (contentPage == null) {
        break missingId;
      }

      return new ActivityChangeAppNameBinding((ConstraintLayout) rootView, contentPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
