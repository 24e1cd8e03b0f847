/*
 * Binds a side bar layout whose GridLayout root holds four LinearLayout entries, with ids clock,
 * icon_pack, photos and wallpaper. Both inflate overloads end in bind. bind finds those entries in
 * a fixed order and returns a binding holding all four, or throws a NullPointerException naming
 * the first id that was not found.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;

public final class AiAppSideBarBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final LinearLayout clock;

  @NonNull
  public final LinearLayout iconPack;

  @NonNull
  public final LinearLayout photos;

  @NonNull
  public final LinearLayout wallpaper;

  private AiAppSideBarBinding(@NonNull GridLayout rootView, @NonNull LinearLayout clock,
      @NonNull LinearLayout iconPack, @NonNull LinearLayout photos,
      @NonNull LinearLayout wallpaper) {
    this.rootView = rootView;
    this.clock = clock;
    this.iconPack = iconPack;
    this.photos = photos;
    this.wallpaper = wallpaper;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiAppSideBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiAppSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the parent supplies only layout params. It is then added
    // explicitly when attachToParent is true, which needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.ai_app_side_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiAppSideBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the same order as the fields. If several ids are missing, only the first in
      // this order is named in the exception; for example, clock is named even when wallpaper is
      // also absent.
      id = R.id.clock;
      LinearLayout clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.icon_pack;
      LinearLayout iconPack = ViewBindings.findChildViewById(rootView, id);
      if (iconPack == null) {
        break missingId;
      }

      id = R.id.photos;
      LinearLayout photos = ViewBindings.findChildViewById(rootView, id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.wallpaper;
      LinearLayout wallpaper = ViewBindings.findChildViewById(rootView, id);
      if (wallpaper == null) {
        break missingId;
      }

      // This line is reached only when all four lookups succeeded. The GridLayout cast throws
      // ClassCastException if rootView is of another type.
      return new AiAppSideBarBinding((GridLayout) rootView, clock, iconPack, photos, wallpaper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
