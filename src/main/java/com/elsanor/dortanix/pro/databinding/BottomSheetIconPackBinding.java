/*
 * Binds the bottom_sheet_icon_pack layout to typed references for its title, description, empty
 * text, page indicator dots and view pager. inflate produces the tree and calls bind; bind
 * searches the tree for five child ids in order and throws on the first one missing. The container
 * field is not looked up at all: it is the root view itself, so container and getRoot return the
 * same object.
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
import androidx.viewpager2.widget.ViewPager2;

import com.android.launcher3.pageindicators.PageIndicatorDots;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class BottomSheetIconPackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextViewCustomFont description;

  @NonNull
  public final TextViewCustomFont emptyText;

  @NonNull
  public final PageIndicatorDots pageIndicator;

  @NonNull
  public final TextViewCustomFont title;

  @NonNull
  public final ViewPager2 viewPager;

  private BottomSheetIconPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextViewCustomFont description,
      @NonNull TextViewCustomFont emptyText, @NonNull PageIndicatorDots pageIndicator,
      @NonNull TextViewCustomFont title, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.emptyText = emptyText;
    this.pageIndicator = pageIndicator;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetIconPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetIconPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; when attachToParent is true it is added by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_icon_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetIconPackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // container is just the root cast to ConstraintLayout, so it can never be missing; a root of
      // another class throws ClassCastException here, before any child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.description;
      TextViewCustomFont description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextViewCustomFont emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      PageIndicatorDots pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView and container refer to one view, so changing either through this binding changes
      // both.
      return new BottomSheetIconPackBinding((ConstraintLayout) rootView, container, description,
          emptyText, pageIndicator, title, viewPager);
    }
    // Only a failed child lookup reaches this line, and id then holds that child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
