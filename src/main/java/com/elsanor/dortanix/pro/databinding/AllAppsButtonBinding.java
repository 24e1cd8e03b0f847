/*
 * Binds the all_apps_button layout, whose root is a single TextView with no child views to look
 * up, so the binding holds only that root.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elsanor.dortanix.pro.R;

public final class AllAppsButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private AllAppsButtonBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AllAppsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllAppsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the TextView itself is returned; attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.all_apps_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllAppsButtonBinding bind(@NonNull View rootView) {
    // Explicit null check, since no ID lookups exist that would otherwise fail first; a root that
    // is not a TextView throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AllAppsButtonBinding((TextView) rootView);
  }
}
