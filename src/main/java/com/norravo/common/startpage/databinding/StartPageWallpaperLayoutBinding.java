/*
 * Holds direct references to the views of the start_page_wallpaper_layout resource, so callers
 * reach them through fields instead of repeated id lookups. Either inflate overload creates the
 * view tree and hands it to bind, which resolves each required child by id and then calls the
 * private constructor. Callers can also pass an already inflated tree straight to bind. A finished
 * binding has all fourteen child fields non-null, and the root is exposed through getRoot.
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

import com.norravo.common.startpage.R;
import com.norravo.common.startpage.startpage.StartPageWallpaperBackgroundImageView;
import com.norravo.common.startpage.startpage.StartPageWallpaperItemImageView;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class StartPageWallpaperLayoutBinding implements ViewBinding {
  /**
   * The top-level view of the layout is kept private and reached through getRoot; it must be a
   * ConstraintLayout because bind casts to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnSkip;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final StartPageWallpaperBackgroundImageView imgBackground;

  /**
   * The four item image views and the four FrameLayouts wallpaper1 to wallpaper4 come in numbered
   * sets, each looked up under its own id, so the layout must declare all eight views or bind
   * throws.
   */
  @NonNull
  public final StartPageWallpaperItemImageView imgWallpaper1;

  @NonNull
  public final StartPageWallpaperItemImageView imgWallpaper2;

  @NonNull
  public final StartPageWallpaperItemImageView imgWallpaper3;

  @NonNull
  public final StartPageWallpaperItemImageView imgWallpaper4;

  @NonNull
  public final LinearLayout listWallpaper;

  @NonNull
  public final ImageView startPageImageBackground;

  @NonNull
  public final TextViewCustomFont title;

  @NonNull
  public final FrameLayout wallpaper1;

  @NonNull
  public final FrameLayout wallpaper2;

  @NonNull
  public final FrameLayout wallpaper3;

  @NonNull
  public final FrameLayout wallpaper4;

  /**
   * Only stores the given references; every null check happens in bind before this runs, so none
   * of these arguments is null here.
   */
  private StartPageWallpaperLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnSkip, @NonNull FrameLayout imageContainer,
      @NonNull StartPageWallpaperBackgroundImageView imgBackground,
      @NonNull StartPageWallpaperItemImageView imgWallpaper1,
      @NonNull StartPageWallpaperItemImageView imgWallpaper2,
      @NonNull StartPageWallpaperItemImageView imgWallpaper3,
      @NonNull StartPageWallpaperItemImageView imgWallpaper4,
      @NonNull LinearLayout listWallpaper, @NonNull ImageView startPageImageBackground,
      @NonNull TextViewCustomFont title, @NonNull FrameLayout wallpaper1,
      @NonNull FrameLayout wallpaper2, @NonNull FrameLayout wallpaper3,
      @NonNull FrameLayout wallpaper4) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.imageContainer = imageContainer;
    this.imgBackground = imgBackground;
    this.imgWallpaper1 = imgWallpaper1;
    this.imgWallpaper2 = imgWallpaper2;
    this.imgWallpaper3 = imgWallpaper3;
    this.imgWallpaper4 = imgWallpaper4;
    this.listWallpaper = listWallpaper;
    this.startPageImageBackground = startPageImageBackground;
    this.title = title;
    this.wallpaper1 = wallpaper1;
    this.wallpaper2 = wallpaper2;
    this.wallpaper3 = wallpaper3;
    this.wallpaper4 = wallpaper4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartPageWallpaperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartPageWallpaperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that fit that
    // parent without adding the view. Attaching separately below means bind always receives the
    // layout's own root rather than the parent that the inflater would otherwise return.
    View root = inflater.inflate(R.layout.start_page_wallpaper_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartPageWallpaperLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; on the first missing one, the id is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just tried.
    // Reaching the return inside the block means every lookup succeeded.
    missingId: {
      id = R.id.btn_skip;
      TextViewCustomFont btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.img_background;
      StartPageWallpaperBackgroundImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.img_wallpaper_1;
      StartPageWallpaperItemImageView imgWallpaper1 = ViewBindings.findChildViewById(rootView, id);
      if (imgWallpaper1 == null) {
        break missingId;
      }

      id = R.id.img_wallpaper_2;
      StartPageWallpaperItemImageView imgWallpaper2 = ViewBindings.findChildViewById(rootView, id);
      if (imgWallpaper2 == null) {
        break missingId;
      }

      id = R.id.img_wallpaper_3;
      StartPageWallpaperItemImageView imgWallpaper3 = ViewBindings.findChildViewById(rootView, id);
      if (imgWallpaper3 == null) {
        break missingId;
      }

      id = R.id.img_wallpaper_4;
      StartPageWallpaperItemImageView imgWallpaper4 = ViewBindings.findChildViewById(rootView, id);
      if (imgWallpaper4 == null) {
        break missingId;
      }

      id = R.id.list_wallpaper;
      LinearLayout listWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (listWallpaper == null) {
        break missingId;
      }

      id = R.id.start_page_image_background;
      ImageView startPageImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (startPageImageBackground == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wallpaper_1;
      FrameLayout wallpaper1 = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper1 == null) {
        break missingId;
      }

      id = R.id.wallpaper_2;
      FrameLayout wallpaper2 = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper2 == null) {
        break missingId;
      }

      id = R.id.wallpaper_3;
      FrameLayout wallpaper3 = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper3 == null) {
        break missingId;
      }

      id = R.id.wallpaper_4;
      FrameLayout wallpaper4 = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper4 == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ConstraintLayout; a tree with another root type
      // fails here with ClassCastException, even when every child was found.
      return new StartPageWallpaperLayoutBinding((ConstraintLayout) rootView, btnSkip,
          imageContainer, imgBackground, imgWallpaper1, imgWallpaper2, imgWallpaper3, imgWallpaper4,
          listWallpaper, startPageImageBackground, title, wallpaper1, wallpaper2, wallpaper3,
          wallpaper4);
    }
    // Turns the numeric id into its resource name, so a missing title view, for example, produces
    // a message ending in the resource name of R.id.title rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
