/*
 * Wraps the inflated activity_smart_suggestion layout so callers reach its ten views through typed
 * final fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind can also be called directly on a tree inflated elsewhere. It resolves
 * each required child by ID and returns a filled instance. A missing child aborts bind with a
 * NullPointerException naming the absent ID, so no instance ever holds a null view, and nothing
 * changes after construction.
 */
package com.norravo.common.startpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ActivitySmartSuggestionBinding implements ViewBinding {
  /**
   * The top-level view of the layout. getRoot exposes it as a ConstraintLayout, and it is the same
   * object as the public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adsFrame;

  @NonNull
  public final TextViewCustomFont btnAllowUsage;

  @NonNull
  public final TextViewCustomFont btnNotNow;

  @NonNull
  public final TextViewCustomFont btnPolicy;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ImageView progressItem;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout suggestionContainer;

  @NonNull
  public final ScrollView suggestionScroller;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been found
   * and checked against null.
   */
  private ActivitySmartSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adsFrame, @NonNull TextViewCustomFont btnAllowUsage,
      @NonNull TextViewCustomFont btnNotNow, @NonNull TextViewCustomFont btnPolicy,
      @NonNull View divider, @NonNull FrameLayout loadingView, @NonNull ImageView progressItem,
      @NonNull ConstraintLayout root, @NonNull LinearLayout suggestionContainer,
      @NonNull ScrollView suggestionScroller) {
    this.rootView = rootView;
    this.adsFrame = adsFrame;
    this.btnAllowUsage = btnAllowUsage;
    this.btnNotNow = btnNotNow;
    this.btnPolicy = btnPolicy;
    this.divider = divider;
    this.loadingView = loadingView;
    this.progressItem = progressItem;
    this.root = root;
    this.suggestionContainer = suggestionContainer;
    this.suggestionScroller = suggestionScroller;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater take layout params from
    // parent without adding the view; the attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_smart_suggestion, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. The one-argument inflate always passes false and avoids this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartSuggestionBinding bind(@NonNull View rootView) {

    // id always holds the ID of the lookup in progress, so after a break it names the first view
    // that was not found. For example, if ads_frame is present but btn_allow_usage is not, the
    // message reports btn_allow_usage and the later IDs are never checked.
    int id;
    missingId: {
      id = R.id.ads_frame;
      FrameLayout adsFrame = ViewBindings.findChildViewById(rootView, id);
      if (adsFrame == null) {
        break missingId;
      }

      id = R.id.btn_allow_usage;
      TextViewCustomFont btnAllowUsage = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowUsage == null) {
        break missingId;
      }

      id = R.id.btn_not_now;
      TextViewCustomFont btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.btn_policy;
      TextViewCustomFont btnPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPolicy == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progress_item;
      ImageView progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }

      // root is rootView cast, not a child lookup, so it needs no null check. If the top-level
      // view is not a ConstraintLayout, the cast throws a ClassCastException, and only after the
      // seven lookups above have succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.suggestion_container;
      LinearLayout suggestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestionContainer == null) {
        break missingId;
      }

      id = R.id.suggestion_scroller;
      ScrollView suggestionScroller = ViewBindings.findChildViewById(rootView, id);
      if (suggestionScroller == null) {
        break missingId;
      }

      return new ActivitySmartSuggestionBinding((ConstraintLayout) rootView, adsFrame,
          btnAllowUsage, btnNotNow, btnPolicy, divider, loadingView, progressItem, root,
          suggestionContainer, suggestionScroller);
    }
    // Reached only by a break out of the labeled block, since successful binding returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
