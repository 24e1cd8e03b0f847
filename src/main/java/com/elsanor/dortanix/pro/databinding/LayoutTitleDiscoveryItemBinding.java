/*
 * Binds the single-view discovery title layout: bind looks up one TextViewCustomFont inside a
 * ConstraintLayout root and wraps both. Either inflate overload inflates the layout and hands the
 * root to bind.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class LayoutTitleDiscoveryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleDiscovery;

  /**
   * Only reached from bind, after the title view has been found, so both fields are non-null.
   */
  private LayoutTitleDiscoveryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleDiscovery) {
    this.rootView = rootView;
    this.titleDiscovery = titleDiscovery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleDiscoveryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleDiscoveryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root for it without attaching. Attaching then
    // happens by hand, so bind always receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.layout_title_discovery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleDiscoveryItemBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.title_discovery;
      TextViewCustomFont titleDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (titleDiscovery == null) {
        break missingId;
      }

      return new LayoutTitleDiscoveryItemBinding((ConstraintLayout) rootView, titleDiscovery);
    }
    // With one lookup, id can only be R.id.title_discovery here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
