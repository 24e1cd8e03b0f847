/*
 * Binds the hotseat layout, whose root is a Hotseat, to its single required HotseatCellLayout
 * child with the ID layout. inflate builds the tree and defers to bind, which either returns both
 * views or throws naming the missing ID.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.Hotseat;
import com.android.launcher3.HotseatCellLayout;
import com.elsanor.dortanix.pro.R;

public final class HotseatBinding implements ViewBinding {
  @NonNull
  private final Hotseat rootView;

  @NonNull
  public final HotseatCellLayout layout;

  private HotseatBinding(@NonNull Hotseat rootView, @NonNull HotseatCellLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public Hotseat getRoot() {
    return rootView;
  }

  @NonNull
  public static HotseatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotseatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout params come from parent; addView below
    // does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hotseat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotseatBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception naming its ID.
    int id;
    missingId: {
      id = R.id.layout;
      HotseatCellLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Only the child is checked for presence; the root is cast, so a root that is not a Hotseat
      // fails with ClassCastException.
      return new HotseatBinding((Hotseat) rootView, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
