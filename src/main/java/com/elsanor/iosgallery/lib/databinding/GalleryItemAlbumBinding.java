/*
 * Holds typed references to the views of one gallery_item_album layout: a name text, an image and
 * a photo count text. bind takes an already inflated root and checks album_name, image and
 * photos_count in that order. It returns a binding only if all three are present; otherwise the
 * first absent id is named in a NullPointerException.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class GalleryItemAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont albumName;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextViewCustomFont photosCount;

  private GalleryItemAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont albumName, @NonNull ImageView image,
      @NonNull TextViewCustomFont photosCount) {
    this.rootView = rootView;
    this.albumName = albumName;
    this.image = image;
    this.photosCount = photosCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no parent layout params. The three-argument form with a
   * parent and false suits views that a container attaches later.
   */
  @NonNull
  public static GalleryItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on a view inflated elsewhere, as long as its root is a ConstraintLayout holding
   * the three ids.
   */
  @NonNull
  public static GalleryItemAlbumBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.album_name;
      TextViewCustomFont albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.photos_count;
      TextViewCustomFont photosCount = ViewBindings.findChildViewById(rootView, id);
      if (photosCount == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, after the three child lookups.
      return new GalleryItemAlbumBinding((ConstraintLayout) rootView, albumName, image, photosCount);
    }
    // With image missing, album_name passes and id holds image at the break, so image is the
    // reported name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
