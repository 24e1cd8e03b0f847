/*
 * Binds the activity_changed_app_icon layout: a ConstraintLayout root with a single required
 * FrameLayout, contentPage. Its fields and bind logic match ActivityChangeAppNameBinding, but it
 * inflates its own layout resource.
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

public final class ActivityChangedAppIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentPage;

  private ActivityChangedAppIconBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityChangedAppIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangedAppIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params during inflation. The root is attached afterwards
    // only when attachToParent is true, and in that case a null parent throws.
    View root = inflater.inflate(R.layout.activity_changed_app_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangedAppIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_page;
      FrameLayout contentPage = ViewBindings.findChildViewById(rootView, id);
      if (contentPage == null) {
        break missingId;
      }

      // This point is reached only once content_page has been found. The cast throws if bind was
      // handed a view that is not a ConstraintLayout.
      return new ActivityChangedAppIconBinding((ConstraintLayout) rootView, contentPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
