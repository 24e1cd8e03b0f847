/*
 * Binds the all_apps_divider layout, a lone ImageView root with no children to resolve; the
 * inflate overloads feed bind, which only null-checks and casts.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elsanor.dortanix.pro.R;

public final class AllAppsDividerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private AllAppsDividerBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AllAppsDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllAppsDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the ImageView root is what bind receives; parent, if given, only
    // supplies layout params until it is attached by hand.
    View root = inflater.inflate(R.layout.all_apps_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllAppsDividerBinding bind(@NonNull View rootView) {
    // Rejects null with the parameter name as message; a root of another view type fails on the
    // cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AllAppsDividerBinding((ImageView) rootView);
  }
}
