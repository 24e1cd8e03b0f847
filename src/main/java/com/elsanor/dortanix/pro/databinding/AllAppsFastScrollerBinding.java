/*
 * Binds the all_apps_fast_scroller layout, whose views are inflated directly into a
 * caller-supplied parent instead of under a root of their own. The single inflate overload
 * requires a parent, attaches the layout to it and then binds that parent. getRoot() therefore
 * returns the parent, and the fast scroller and its popup are found among the parent's
 * descendants.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.views.RecyclerViewFastScroller;
import com.elsanor.dortanix.pro.R;

public final class AllAppsFastScrollerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerViewFastScroller fastScroller;

  @NonNull
  public final TextView fastScrollerPopup;

  private AllAppsFastScrollerBinding(@NonNull View rootView,
      @NonNull RecyclerViewFastScroller fastScroller, @NonNull TextView fastScrollerPopup) {
    this.rootView = rootView;
    this.fastScroller = fastScroller;
    this.fastScrollerPopup = fastScrollerPopup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AllAppsFastScrollerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // No parent-less overload exists because the views need a container; null is rejected before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so its return value is parent and is not
    // needed.
    inflater.inflate(R.layout.all_apps_fast_scroller, parent);
    return bind(parent);
  }

  @NonNull
  public static AllAppsFastScrollerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fast_scroller;
      RecyclerViewFastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.fast_scroller_popup;
      TextView fastScrollerPopup = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollerPopup == null) {
        break missingId;
      }

      // rootView is kept as a plain View without a cast, so any container type works as root.
      return new AllAppsFastScrollerBinding(rootView, fastScroller, fastScrollerPopup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
