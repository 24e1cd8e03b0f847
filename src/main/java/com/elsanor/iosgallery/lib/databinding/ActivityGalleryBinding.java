/*
 * Collects the gallery screen's views, namely the all, day, month and year text views, bottom
 * navigation, tab view and main frame, plus a nested binding for the selection bar, into one
 * object. inflate builds the layout without attaching it, optionally adds it to a parent, and
 * hands its root to bind. bind resolves each required id in order, wraps the view found under
 * bottom_selection in its own binding, and throws naming the first missing id.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.BottomNavView;
import com.norravo.common.viewlib.view.GalleryTimeTabView;
import com.elsanor.iosgallery.lib.R;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont all;

  @NonNull
  public final BottomNavView bottomNav;

  /**
   * A nested binding rather than a view, built by GallerySelectModeBarBinding.bind from the view
   * found under bottom_selection.
   */
  @NonNull
  public final GallerySelectModeBarBinding bottomSelection;

  @NonNull
  public final TextViewCustomFont day;

  /**
   * Refers to the same ConstraintLayout object as rootView, not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout galleryRootView;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final TextViewCustomFont month;

  @NonNull
  public final GalleryTimeTabView tabView;

  @NonNull
  public final TextViewCustomFont year;

  private ActivityGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont all,
      @NonNull BottomNavView bottomNav, @NonNull GallerySelectModeBarBinding bottomSelection,
      @NonNull TextViewCustomFont day, @NonNull ConstraintLayout galleryRootView,
      @NonNull FrameLayout mainFrame, @NonNull TextViewCustomFont month,
      @NonNull GalleryTimeTabView tabView, @NonNull TextViewCustomFont year) {
    this.rootView = rootView;
    this.all = all;
    this.bottomNav = bottomNav;
    this.bottomSelection = bottomSelection;
    this.day = day;
    this.galleryRootView = galleryRootView;
    this.mainFrame = mainFrame;
    this.month = month;
    this.tabView = tabView;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root, which is what bind expects,
    // while parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this block with id still naming the view that failed, and the
    // lines after the block report it; lookups run in the order written.
    missingId: {
      id = R.id.all;
      TextViewCustomFont all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      BottomNavView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.bottom_selection;
      // Looked up as plain View, because the included layout's own binding class handles typing
      // its contents.
      View bottomSelection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSelection == null) {
        break missingId;
      }
      // Runs as soon as the view is found, before day and the later ids are looked up.
      GallerySelectModeBarBinding bindingBottomSelection = GallerySelectModeBarBinding.bind(bottomSelection);

      id = R.id.day;
      TextViewCustomFont day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      // There is no lookup here: this field is the root itself, so id is left unchanged, and a
      // wrong root type throws ClassCastException rather than the missing-view error.
      ConstraintLayout galleryRootView = (ConstraintLayout) rootView;

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.month;
      TextViewCustomFont month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.tab_view;
      GalleryTimeTabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.year;
      TextViewCustomFont year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // rootView is cast again, so galleryRootView and the root field end up as one object.
      return new ActivityGalleryBinding((ConstraintLayout) rootView, all, bottomNav,
          bindingBottomSelection, day, galleryRootView, mainFrame, month, tabView, year);
    }
    // id holds the first failing lookup, for example R.id.tab_view, which gives a message ending
    // in :id/tab_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
