/*
 * Gives typed access to the nine child views of the activity_start_pages layout, among them a
 * ViewPager2 and a Material TabLayout. inflate creates the tree from the layout resource, and bind
 * resolves each child by ID and stores them in final fields set once by the private constructor. A
 * missing ID makes bind throw a NullPointerException that names it. Each instance is therefore
 * either complete or never created. Callers should keep the binding for as long as the view tree
 * is in use rather than calling bind again.
 */
package com.norravo.common.startpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.google.android.material.tabs.TabLayout;

public final class ActivityStartPagesBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to the public root field, which is the same view cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imArrow;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ConstraintLayout nativeViewContainer;

  @NonNull
  public final LinearLayout pageButton;

  @NonNull
  public final TextViewCustomFont pageButtonText;

  @NonNull
  public final TabLayout pageIndicator;

  @NonNull
  public final ImageView progressItem;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ViewPager2 startPager;

  /**
   * Reachable only through bind, so every field is guaranteed non-null and of its declared type.
   */
  private ActivityStartPagesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imArrow,
      @NonNull FrameLayout loadingView, @NonNull ConstraintLayout nativeViewContainer,
      @NonNull LinearLayout pageButton, @NonNull TextViewCustomFont pageButtonText,
      @NonNull TabLayout pageIndicator, @NonNull ImageView progressItem,
      @NonNull ConstraintLayout root, @NonNull ViewPager2 startPager) {
    this.rootView = rootView;
    this.imArrow = imArrow;
    this.loadingView = loadingView;
    this.nativeViewContainer = nativeViewContainer;
    this.pageButton = pageButton;
    this.pageButtonText = pageButtonText;
    this.pageIndicator = pageIndicator;
    this.progressItem = progressItem;
    this.root = root;
    this.startPager = startPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartPagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout params from a container until
    // someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that attaching happens only through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_start_pages, parent, false);
    // A null parent with attachToParent true throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartPagesBinding bind(@NonNull View rootView) {

    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if
    // native_view_container is absent, id holds that ID when the block is left, and page_button
    // through start_pager are never searched.
    missingId: {
      id = R.id.im_arrow;
      ImageView imArrow = ViewBindings.findChildViewById(rootView, id);
      if (imArrow == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.native_view_container;
      ConstraintLayout nativeViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeViewContainer == null) {
        break missingId;
      }

      id = R.id.page_button;
      LinearLayout pageButton = ViewBindings.findChildViewById(rootView, id);
      if (pageButton == null) {
        break missingId;
      }

      id = R.id.page_button_text;
      TextViewCustomFont pageButtonText = ViewBindings.findChildViewById(rootView, id);
      if (pageButtonText == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      TabLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.progress_item;
      ImageView progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }

      // Casting rootView instead of looking it up means root needs no null check. A
      // non-ConstraintLayout top-level view throws a ClassCastException, not the missing-view
      // error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.start_pager;
      ViewPager2 startPager = ViewBindings.findChildViewById(rootView, id);
      if (startPager == null) {
        break missingId;
      }

      return new ActivityStartPagesBinding((ConstraintLayout) rootView, imArrow, loadingView,
          nativeViewContainer, pageButton, pageButtonText, pageIndicator, progressItem, root,
          startPager);
    }
    // Resolves the numeric ID to its resource name so the exception reports a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
