/*
 * Binds item_gallery_day to typed fields: a FrameLayout cell with an image, checkbox, favourite
 * mark, selection overlay, title, more text and video duration. inflate builds the cell and passes
 * it to bind, which looks up the seven children in a fixed order and constructs the binding only
 * if all exist. Callers read the public fields to fill a cell, and getRoot gives the FrameLayout
 * itself.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class ItemGalleryDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView favoriteMark;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextViewCustomFont moreText;

  @NonNull
  public final View selectionOverlay;

  @NonNull
  public final TextViewCustomFont title;

  @NonNull
  public final TextViewCustomFont videoDuration;

  private ItemGalleryDayBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkbox,
      @NonNull ImageView favoriteMark, @NonNull ImageView image,
      @NonNull TextViewCustomFont moreText, @NonNull View selectionOverlay,
      @NonNull TextViewCustomFont title, @NonNull TextViewCustomFont videoDuration) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.favoriteMark = favoriteMark;
    this.image = image;
    this.moreText = moreText;
    this.selectionOverlay = selectionOverlay;
    this.title = title;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only yields layout params for the root. addView
    // below attaches when asked and fails on a null parent.
    View root = inflater.inflate(R.layout.item_gallery_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryDayBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // id is reassigned before each search, so after a break it holds the first id not found. For
    // example, if checkbox, favorite_mark and image exist but more_text does not, the error names
    // more_text, and title and video_duration are not searched.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.favorite_mark;
      ImageView favoriteMark = ViewBindings.findChildViewById(rootView, id);
      if (favoriteMark == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextViewCustomFont moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.selection_overlay;
      // Typed as a plain View, so any view class with this id passes the lookup.
      View selectionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (selectionOverlay == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextViewCustomFont videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      // The FrameLayout cast comes after every lookup, so a wrong root type surfaces as
      // ClassCastException only when all children exist.
      return new ItemGalleryDayBinding((FrameLayout) rootView, checkbox, favoriteMark, image,
          moreText, selectionOverlay, title, videoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
