/*
 * Binds item_gallery_grid to typed fields: a FrameLayout cell with an image, checkbox, favourite
 * mark, selection overlay and video duration. inflate creates the cell and hands it to bind, which
 * searches for the five children in order and builds the binding only when none is missing. It
 * holds the same views as ItemGalleryDayBinding, less the title and more text.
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

public final class ItemGalleryGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView favoriteMark;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View selectionOverlay;

  @NonNull
  public final TextViewCustomFont videoDuration;

  /**
   * Only bind calls this, with five non-null views.
   */
  private ItemGalleryGridBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkbox,
      @NonNull ImageView favoriteMark, @NonNull ImageView image, @NonNull View selectionOverlay,
      @NonNull TextViewCustomFont videoDuration) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.favoriteMark = favoriteMark;
    this.image = image;
    this.selectionOverlay = selectionOverlay;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent gives layout params only. With attachToParent true, a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_gallery_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryGridBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // If, say, checkbox is found but favorite_mark is not, the break leaves id as
    // R.id.favorite_mark and the message names it. Later ids are not searched.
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

      id = R.id.selection_overlay;
      View selectionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (selectionOverlay == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextViewCustomFont videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      return new ItemGalleryGridBinding((FrameLayout) rootView, checkbox, favoriteMark, image,
          selectionOverlay, videoDuration);
    }
    // Converts the id left by the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
