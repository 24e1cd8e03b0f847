/*
 * Wraps widgets_full_sheet_content, a GlassFrameLayout root holding the widget list screen: a
 * cancel button, a top bar, divider, a search field with icon and hint, two WidgetsRecyclerView
 * lists and a fast scroller with its popup. The inflate methods create the layout and hand the
 * root to bind. bind resolves twelve children by id in a fixed order, each lookup updating the id
 * first, and builds the holder only when all twelve are found; the first missing one ends the
 * search and its resource name goes into the exception. The container field is not looked up but
 * is the root itself.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.BlurExtendedEditText;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.DampingTopRoundCornerView;
import com.android.launcher3.views.GlassFrameLayout;
import com.android.launcher3.views.RecyclerViewFastScroller;
import com.android.launcher3.widget.WidgetsRecyclerView;
import com.elsanor.dortanix.pro.R;

/**
 * Every field is final and set once by the private constructor, so a holder can only come from
 * bind with all views present.
 */
public final class WidgetsFullSheetContentBinding implements ViewBinding {
  @NonNull
  private final GlassFrameLayout rootView;

  @NonNull
  public final TextViewCustomFont btnCancel;

  /**
   * Holds the same GlassFrameLayout object as rootView, since bind fills it by casting the root
   * rather than by a child lookup.
   */
  @NonNull
  public final GlassFrameLayout container;

  @NonNull
  public final DampingTopRoundCornerView damping;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerViewFastScroller fastScroller;

  @NonNull
  public final TextView fastScrollerPopup;

  @NonNull
  public final LinearLayout hintWrapper;

  @NonNull
  public final ImageView imgIcSearch;

  @NonNull
  public final BlurExtendedEditText searchContainerAllApps;

  /**
   * Two separate list views are bound, one under search_widgets_list_view and one under
   * widgets_list_view; both must exist for bind to succeed.
   */
  @NonNull
  public final WidgetsRecyclerView searchWidgetsListView;

  @NonNull
  public final View topBar;

  @NonNull
  public final TextViewCustomFont txtHint;

  @NonNull
  public final WidgetsRecyclerView widgetsListView;

  private WidgetsFullSheetContentBinding(@NonNull GlassFrameLayout rootView,
      @NonNull TextViewCustomFont btnCancel, @NonNull GlassFrameLayout container,
      @NonNull DampingTopRoundCornerView damping, @NonNull View divider,
      @NonNull RecyclerViewFastScroller fastScroller, @NonNull TextView fastScrollerPopup,
      @NonNull LinearLayout hintWrapper, @NonNull ImageView imgIcSearch,
      @NonNull BlurExtendedEditText searchContainerAllApps,
      @NonNull WidgetsRecyclerView searchWidgetsListView, @NonNull View topBar,
      @NonNull TextViewCustomFont txtHint, @NonNull WidgetsRecyclerView widgetsListView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.container = container;
    this.damping = damping;
    this.divider = divider;
    this.fastScroller = fastScroller;
    this.fastScrollerPopup = fastScrollerPopup;
    this.hintWrapper = hintWrapper;
    this.imgIcSearch = imgIcSearch;
    this.searchContainerAllApps = searchContainerAllApps;
    this.searchWidgetsListView = searchWidgetsListView;
    this.topBar = topBar;
    this.txtHint = txtHint;
    this.widgetsListView = widgetsListView;
  }

  @Override
  @NonNull
  public GlassFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsFullSheetContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetsFullSheetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the GlassFrameLayout root because attachToParent is false here; when
    // the caller asks to attach, addView runs on the parent, which then must be non-null.
    View root = inflater.inflate(R.layout.widgets_full_sheet_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetsFullSheetContentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // btn_cancel is checked first, so if it is missing the root is never cast and a wrong root
      // type goes unnoticed until a later call.
      id = R.id.btn_cancel;
      TextViewCustomFont btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // This cast happens after the first lookup and needs no id, so a root that is not a
      // GlassFrameLayout throws ClassCastException here rather than the missing-view error.
      GlassFrameLayout container = (GlassFrameLayout) rootView;

      id = R.id.damping;
      DampingTopRoundCornerView damping = ViewBindings.findChildViewById(rootView, id);
      if (damping == null) {
        break missingId;
      }

      // divider and top_bar are bound as plain View, so any view type under those ids passes the
      // lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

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

      id = R.id.search_container_all_apps;
      BlurExtendedEditText searchContainerAllApps = ViewBindings.findChildViewById(rootView, id);
      if (searchContainerAllApps == null) {
        break missingId;
      }

      id = R.id.search_widgets_list_view;
      WidgetsRecyclerView searchWidgetsListView = ViewBindings.findChildViewById(rootView, id);
      if (searchWidgetsListView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.txt_hint;
      TextViewCustomFont txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      id = R.id.widgets_list_view;
      WidgetsRecyclerView widgetsListView = ViewBindings.findChildViewById(rootView, id);
      if (widgetsListView == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field, giving the same object as container.
      return new WidgetsFullSheetContentBinding((GlassFrameLayout) rootView, btnCancel, container,
          damping, divider, fastScroller, fastScrollerPopup, hintWrapper, imgIcSearch,
          searchContainerAllApps, searchWidgetsListView, topBar, txtHint, widgetsListView);
    }
    // Reached only through a break, so id always holds the id of the first lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
