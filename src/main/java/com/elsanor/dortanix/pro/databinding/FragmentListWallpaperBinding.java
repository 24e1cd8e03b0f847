/*
 * Binds the wallpaper list layout, turning four child views found by id into final fields of one
 * object. inflate builds the view tree and defers to bind. bind checks the four ids in order and
 * throws with the resource name of the first one missing. An instance is returned only when all
 * four views exist and the root is a ConstraintLayout.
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

public final class FragmentListWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextViewCustomFont listLabel;

  @NonNull
  public final TextViewCustomFont textBack;

  private FragmentListWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionBack, @NonNull RecyclerView list,
      @NonNull TextViewCustomFont listLabel, @NonNull TextViewCustomFont textBack) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.list = list;
    this.listLabel = listLabel;
    this.textBack = textBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root stays detached and the caller is responsible for
    // attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attachment happens in the next step only when requested,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_list_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListWallpaperBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      // If action_back is found but list is not, the break leaves id at R.id.list and the
      // exception names that resource.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_label;
      TextViewCustomFont listLabel = ViewBindings.findChildViewById(rootView, id);
      if (listLabel == null) {
        break missingId;
      }

      id = R.id.text_back;
      TextViewCustomFont textBack = ViewBindings.findChildViewById(rootView, id);
      if (textBack == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. It is reached only after all
      // four lookups returned views.
      return new FragmentListWallpaperBinding((ConstraintLayout) rootView, actionBack, list,
          listLabel, textBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
