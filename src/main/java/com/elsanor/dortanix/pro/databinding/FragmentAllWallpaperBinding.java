/*
 * Gives typed access to the wallpaper list screen: a back ImageView, a back text, a list label and
 * a RecyclerView of wallpapers. inflate builds the view tree and passes its root to bind. bind
 * resolves the four children in a fixed order and throws for the first missing one, so a returned
 * binding never holds a null field.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

/**
 * Binds fragment_all_wallpaper under a ConstraintLayout root. Its TextViewCustomFont fields use
 * the viewlib class, the one the layout names.
 */
public final class FragmentAllWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final TextViewCustomFont listLabel;

  @NonNull
  public final TextViewCustomFont textBack;

  @NonNull
  public final RecyclerView wallpaperList;

  private FragmentAllWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionBack, @NonNull TextViewCustomFont listLabel,
      @NonNull TextViewCustomFont textBack, @NonNull RecyclerView wallpaperList) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.listLabel = listLabel;
    this.textBack = textBack;
    this.wallpaperList = wallpaperList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root, which bind needs; attaching is then
    // done by addView, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_all_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllWallpaperBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below names the missing one.
    int id;
    // The order is action_back, list_label, text_back, wallpaper_list; when text_back is absent
    // the error names it and wallpaper_list is not searched.
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.list_label;
      // A view with the list_label id that is not a TextViewCustomFont throws ClassCastException
      // here, since the type is inferred from this variable.
      TextViewCustomFont listLabel = ViewBindings.findChildViewById(rootView, id);
      if (listLabel == null) {
        break missingId;
      }

      id = R.id.text_back;
      TextViewCustomFont textBack = ViewBindings.findChildViewById(rootView, id);
      if (textBack == null) {
        break missingId;
      }

      id = R.id.wallpaper_list;
      RecyclerView wallpaperList = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperList == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after the children are checked, so a wrong root type
      // surfaces as ClassCastException only once all four are present.
      return new FragmentAllWallpaperBinding((ConstraintLayout) rootView, actionBack, listLabel,
          textBack, wallpaperList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
