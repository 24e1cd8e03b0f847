/*
 * Binds the activity_weather layout to a holder with its ConstraintLayout root and the
 * content_page FrameLayout, built through inflate or directly through bind on an existing tree.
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

public final class ActivityWeatherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentPage;

  private ActivityWeatherBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById returns null rather than throwing when no view under the root has this
      // id, so the check below turns that into the error path.
      FrameLayout contentPage = ViewBindings.findChildViewById(rootView, R.id.content_page);
      if (contentPage == null) {
        id = R.id.content_page;
        break missingId;
      }

      return new ActivityWeatherBinding((ConstraintLayout) rootView, contentPage);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message,
    // and bind therefore never returns a holder with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
