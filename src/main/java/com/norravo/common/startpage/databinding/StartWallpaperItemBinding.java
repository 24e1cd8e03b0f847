/*
 * Binds the start_wallpaper_item layout, a ConstraintLayout root holding a CardView container and
 * an ImageView. inflate builds the tree and passes it to bind, which checks both children in
 * order, container first. If either is absent, bind throws a NullPointerException naming that id;
 * otherwise it wraps the views in a new instance.
 */
package com.norravo.common.startpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.startpage.R;

public final class StartWallpaperItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView wallpaperContainer;

  @NonNull
  public final ImageView wallpaperImage;

  private StartWallpaperItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView wallpaperContainer, @NonNull ImageView wallpaperImage) {
    this.rootView = rootView;
    this.wallpaperContainer = wallpaperContainer;
    this.wallpaperImage = wallpaperImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartWallpaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartWallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. Attaching happens below, so the returned
    // binding is rooted at the item and not at parent.
    View root = inflater.inflate(R.layout.start_wallpaper_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartWallpaperItemBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; on the first missing one, the id is reported below.
    int id;
    missingId: {
      id = R.id.wallpaper_container;
      CardView wallpaperContainer = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperContainer == null) {
        break missingId;
      }

      id = R.id.wallpaper_image;
      ImageView wallpaperImage = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperImage == null) {
        break missingId;
      }

      // Both children are already verified non-null at this point; the cast still requires a
      // ConstraintLayout root.
      return new StartWallpaperItemBinding((ConstraintLayout) rootView, wallpaperContainer,
          wallpaperImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
