/*
 * Wraps the wallpaper group layout: a ConstraintLayout root with two TextViewCustomFont children,
 * see_all and tv_title, and a RecyclerView, wallpaper_items. Callers inflate through either
 * inflate overload or bind an existing view; both paths end in bind, which looks up the three
 * children in order and throws NullPointerException naming the first one that is missing. Views
 * are exposed as public final fields, so the binding holds them for its whole life.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class WallpaperGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont seeAll;

  @NonNull
  public final TextViewCustomFont tvTitle;

  @NonNull
  public final RecyclerView wallpaperItems;

  private WallpaperGroupBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont seeAll,
      @NonNull TextViewCustomFont tvTitle, @NonNull RecyclerView wallpaperItems) {
    this.rootView = rootView;
    this.seeAll = seeAll;
    this.tvTitle = tvTitle;
    this.wallpaperItems = wallpaperItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching is done by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.wallpaper_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperGroupBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id first, so a break leaves id holding the failing view. For example, if
    // see_all and tv_title are found but wallpaper_items is not, id was last set to
    // R.id.wallpaper_items and the message names that resource.
    missingId: {
      id = R.id.see_all;
      TextViewCustomFont seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wallpaper_items;
      RecyclerView wallpaperItems = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperItems == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all three lookups succeed; any other
      // root type throws ClassCastException.
      return new WallpaperGroupBinding((ConstraintLayout) rootView, seeAll, tvTitle, wallpaperItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
