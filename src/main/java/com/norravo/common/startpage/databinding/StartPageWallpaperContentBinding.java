/*
 * Binds start_page_wallpaper_content, a ConstraintLayout root holding a description text and a
 * ViewPager2. inflate creates the view tree and passes its root to bind; bind can also be called
 * on a view tree that is already inflated. bind looks up the two children in order and throws on
 * the first one missing, so a returned binding always holds both views.
 */
package com.norravo.common.startpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class StartPageWallpaperContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont description;

  @NonNull
  public final ViewPager2 viewPager;

  private StartPageWallpaperContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont description, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.description = description;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartPageWallpaperContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartPageWallpaperContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so inflate returns the layout root, not the parent, while a non-null
    // parent still supplies layout params. Attaching by hand below means attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.start_page_wallpaper_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartPageWallpaperContentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // id is set before each of the two lookups, so a break carries the missing one out of the
    // block. If description is absent, id stays R.id.description and view_pager is never searched
    // for.
    missingId: {
      id = R.id.description;
      TextViewCustomFont description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new StartPageWallpaperContentBinding((ConstraintLayout) rootView, description,
          viewPager);
    }
    // getResourceName turns the stored id into package:type/entry text so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
