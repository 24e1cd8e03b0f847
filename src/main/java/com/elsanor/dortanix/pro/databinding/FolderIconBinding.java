/*
 * Collects the views of folder_icon: a FolderIcon root holding a blurred wallpaper background, a
 * badge TextView, an ImageView and a title in the viewlib TextViewCustomFont type. inflate builds
 * the tree and hands its root to bind, which finds the four children in order and fails on the
 * first that is absent.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.folder.FolderIcon;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.GlassBlurWallpaperView;
import com.elsanor.dortanix.pro.R;

public final class FolderIconBinding implements ViewBinding {
  @NonNull
  private final FolderIcon rootView;

  @NonNull
  public final GlassBlurWallpaperView folderBackground;

  @NonNull
  public final TextView folderBadge;

  @NonNull
  public final ImageView folderIcon;

  @NonNull
  public final TextViewCustomFont folderTitle;

  private FolderIconBinding(@NonNull FolderIcon rootView,
      @NonNull GlassBlurWallpaperView folderBackground, @NonNull TextView folderBadge,
      @NonNull ImageView folderIcon, @NonNull TextViewCustomFont folderTitle) {
    this.rootView = rootView;
    this.folderBackground = folderBackground;
    this.folderBadge = folderBadge;
    this.folderIcon = folderIcon;
    this.folderTitle = folderTitle;
  }

  @Override
  @NonNull
  public FolderIcon getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new FolderIcon, which bind casts; with
    // true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.folder_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderIconBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below names the missing one.
    int id;
    // Lookups run background, badge, icon, title; if the badge is missing, the exception names
    // folder_badge and the icon and title are never searched.
    missingId: {
      id = R.id.folder_background;
      GlassBlurWallpaperView folderBackground = ViewBindings.findChildViewById(rootView, id);
      if (folderBackground == null) {
        break missingId;
      }

      id = R.id.folder_badge;
      TextView folderBadge = ViewBindings.findChildViewById(rootView, id);
      if (folderBadge == null) {
        break missingId;
      }

      id = R.id.folder_icon;
      ImageView folderIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderIcon == null) {
        break missingId;
      }

      id = R.id.folder_title;
      TextViewCustomFont folderTitle = ViewBindings.findChildViewById(rootView, id);
      if (folderTitle == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a FolderIcon; any other root type
      // throws ClassCastException even after every child was found.
      return new FolderIconBinding((FolderIcon) rootView, folderBackground, folderBadge,
          folderIcon, folderTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing title yields a message
    // ending in id/folder_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
