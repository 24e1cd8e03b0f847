/*
 * Binds the all_apps layout, whose root is an AllAppsContainerView, to twelve typed fields. These
 * are two AllAppsRecyclerViews, a GradientView, a cancel TextView, a hint row with its icon and
 * TextViewCustomFont text, a FrameLayout list container, a plain RecyclerView, a scroller view and
 * an AppsSearchContainerLayout, plus the root again as appsView. The inflate overloads build the
 * tree and pass it to bind. bind checks eleven child IDs in a fixed order and builds the binding
 * only if all are present; otherwise it reports the first missing ID by name.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.allapps.AllAppRecyclerViewScrollerView;
import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.allapps.AllAppsRecyclerView;
import com.android.launcher3.allapps.search.AppsSearchContainerLayout;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.GradientView;
import com.elsanor.dortanix.pro.R;

public final class AllAppsBinding implements ViewBinding {
  @NonNull
  private final AllAppsContainerView rootView;

  /**
   * Two fields share the AllAppsRecyclerView type; they differ only by the ID each was looked up
   * under, app_search_list_view versus apps_list_view.
   */
  @NonNull
  public final AllAppsRecyclerView appSearchListView;

  @NonNull
  public final AllAppsRecyclerView appsListView;

  /**
   * Same object as the private rootView and getRoot(); exposed as a field under its layout name.
   */
  @NonNull
  public final AllAppsContainerView appsView;

  @NonNull
  public final GradientView blurView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout hintWrapper;

  @NonNull
  public final ImageView imgIcSearch;

  @NonNull
  public final FrameLayout listAppContainer;

  @NonNull
  public final RecyclerView rcvAppList;

  @NonNull
  public final AllAppRecyclerViewScrollerView scroller;

  @NonNull
  public final AppsSearchContainerLayout searchContainerAllApps;

  @NonNull
  public final TextViewCustomFont txtHint;

  private AllAppsBinding(@NonNull AllAppsContainerView rootView,
      @NonNull AllAppsRecyclerView appSearchListView, @NonNull AllAppsRecyclerView appsListView,
      @NonNull AllAppsContainerView appsView, @NonNull GradientView blurView,
      @NonNull TextView btnCancel, @NonNull LinearLayout hintWrapper, @NonNull ImageView imgIcSearch,
      @NonNull FrameLayout listAppContainer, @NonNull RecyclerView rcvAppList,
      @NonNull AllAppRecyclerViewScrollerView scroller,
      @NonNull AppsSearchContainerLayout searchContainerAllApps,
      @NonNull TextViewCustomFont txtHint) {
    this.rootView = rootView;
    this.appSearchListView = appSearchListView;
    this.appsListView = appsListView;
    this.appsView = appsView;
    this.blurView = blurView;
    this.btnCancel = btnCancel;
    this.hintWrapper = hintWrapper;
    this.imgIcSearch = imgIcSearch;
    this.listAppContainer = listAppContainer;
    this.rcvAppList = rcvAppList;
    this.scroller = scroller;
    this.searchContainerAllApps = searchContainerAllApps;
    this.txtHint = txtHint;
  }

  @Override
  @NonNull
  public AllAppsContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AllAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the AllAppsContainerView root for bind;
    // parent only lends layout params until it is added by hand below.
    View root = inflater.inflate(R.layout.all_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllAppsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the ID whose lookup returned null.
    missingId: {
      id = R.id.app_search_list_view;
      AllAppsRecyclerView appSearchListView = ViewBindings.findChildViewById(rootView, id);
      if (appSearchListView == null) {
        break missingId;
      }

      id = R.id.apps_list_view;
      AllAppsRecyclerView appsListView = ViewBindings.findChildViewById(rootView, id);
      if (appsListView == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, because it is rootView itself; the cast throws
      // ClassCastException for a root of another type, before blur_view is checked.
      AllAppsContainerView appsView = (AllAppsContainerView) rootView;

      id = R.id.blur_view;
      GradientView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.hint_wrapper;
      LinearLayout hintWrapper = ViewBindings.findChildViewById(rootView, id);
      if (hintWrapper == null) {
        break missingId;
      }

      id = R.id.img_ic_search;
      ImageView imgIcSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgIcSearch == null) {
        break missingId;
      }

      id = R.id.list_app_container;
      FrameLayout listAppContainer = ViewBindings.findChildViewById(rootView, id);
      if (listAppContainer == null) {
        break missingId;
      }

      id = R.id.rcv_app_list;
      RecyclerView rcvAppList = ViewBindings.findChildViewById(rootView, id);
      if (rcvAppList == null) {
        break missingId;
      }

      // Lookups still run in order, so with both scroller and txt_hint absent the message names
      // only scroller.
      id = R.id.scroller;
      AllAppRecyclerViewScrollerView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.search_container_all_apps;
      AppsSearchContainerLayout searchContainerAllApps = ViewBindings.findChildViewById(rootView, id);
      if (searchContainerAllApps == null) {
        break missingId;
      }

      id = R.id.txt_hint;
      TextViewCustomFont txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as appsView; this cast repeats the
      // earlier one and cannot fail once that succeeded.
      return new AllAppsBinding((AllAppsContainerView) rootView, appSearchListView, appsListView,
          appsView, blurView, btnCancel, hintWrapper, imgIcSearch, listAppContainer, rcvAppList,
          scroller, searchContainerAllApps, txtHint);
    }
    // Resolving the name needs the root's Resources; the NullPointerException carries it, so a
    // layout missing txt_hint fails with a message ending in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
