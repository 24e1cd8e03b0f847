/*
 * Binds the photo details screen: a ViewPager2, bottom action buttons, a favorite icon, restore
 * and delete-completely labels, a success view, and a nested top-bar binding. inflate creates the
 * layout detached, optionally adds it to a parent, and passes its root to bind. bind resolves
 * thirteen entries in a fixed order, builds the top-bar binding from the view it finds, and either
 * returns all of them or throws naming the first absent id.
 */
package com.elsanor.iosgallery.lib.databinding;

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

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.SelectListView;
import com.elsanor.iosgallery.lib.R;

public final class ActivityPhotoDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so its lookup checks only presence, not the view's class.
   */
  @NonNull
  public final View bottomBackground;

  @NonNull
  public final SelectListView bottomList;

  @NonNull
  public final FrameLayout deleteButton;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final FrameLayout favoriteButton;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final FrameLayout infoButton;

  @NonNull
  public final FrameLayout shareButton;

  @NonNull
  public final LinearLayout successView;

  /**
   * Holds a nested binding built from the view found under top_bar, not that view itself.
   */
  @NonNull
  public final GalleryDetailsTopBarBinding topBar;

  @NonNull
  public final TextViewCustomFont txtDeleteCompletely;

  @NonNull
  public final TextViewCustomFont txtRestore;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so every instance comes from bind after all thirteen lookups succeeded.
   */
  private ActivityPhotoDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBackground, @NonNull SelectListView bottomList,
      @NonNull FrameLayout deleteButton, @NonNull View dividerBottom,
      @NonNull FrameLayout favoriteButton, @NonNull ImageView favoriteIcon,
      @NonNull FrameLayout infoButton, @NonNull FrameLayout shareButton,
      @NonNull LinearLayout successView, @NonNull GalleryDetailsTopBarBinding topBar,
      @NonNull TextViewCustomFont txtDeleteCompletely, @NonNull TextViewCustomFont txtRestore,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.bottomList = bottomList;
    this.deleteButton = deleteButton;
    this.dividerBottom = dividerBottom;
    this.favoriteButton = favoriteButton;
    this.favoriteIcon = favoriteIcon;
    this.infoButton = infoButton;
    this.shareButton = shareButton;
    this.successView = successView;
    this.topBar = topBar;
    this.txtDeleteCompletely = txtDeleteCompletely;
    this.txtRestore = txtRestore;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root comes back and goes to bind even when it is
    // attached afterwards.
    View root = inflater.inflate(R.layout.activity_photo_details, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoDetailsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each id is assigned before its lookup, so breaking out on a null result leaves id naming the
    // first missing view for the code after this block.
    missingId: {
      id = R.id.bottom_background;
      // findChildViewById is generic; each local's declared type is the expected class, and an
      // incompatible view under an id throws ClassCastException at the assignment instead of
      // counting as missing.
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.bottom_list;
      SelectListView bottomList = ViewBindings.findChildViewById(rootView, id);
      if (bottomList == null) {
        break missingId;
      }

      id = R.id.delete_button;
      FrameLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      FrameLayout favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.info_button;
      FrameLayout infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      FrameLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.success_view;
      LinearLayout successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Kept as a plain View only long enough to pass it to GalleryDetailsTopBarBinding.bind; the
      // field stores that binding.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Runs before txt_delete_completely and the later ids are looked up, so it acts on the view
      // found here as soon as it exists.
      GalleryDetailsTopBarBinding bindingTopBar = GalleryDetailsTopBarBinding.bind(topBar);

      id = R.id.txt_delete_completely;
      TextViewCustomFont txtDeleteCompletely = ViewBindings.findChildViewById(rootView, id);
      if (txtDeleteCompletely == null) {
        break missingId;
      }

      id = R.id.txt_restore;
      TextViewCustomFont txtRestore = ViewBindings.findChildViewById(rootView, id);
      if (txtRestore == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // Last in the order, so a missing view_pager is reported only when every earlier entry was
      // found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; otherwise ClassCastException is
      // thrown here, after every child lookup passed.
      return new ActivityPhotoDetailsBinding((ConstraintLayout) rootView, bottomBackground,
          bottomList, deleteButton, dividerBottom, favoriteButton, favoriteIcon, infoButton,
          shareButton, successView, bindingTopBar, txtDeleteCompletely, txtRestore, viewPager);
    }
    // id still holds the failing lookup, so a layout lacking only favorite_icon yields a message
    // ending in :id/favorite_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
