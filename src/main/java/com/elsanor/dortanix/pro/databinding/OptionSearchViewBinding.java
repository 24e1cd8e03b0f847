/*
 * Binds the option_search_view layout, a ConstraintLayout root with three icon-and-label pairs for
 * map, store and web, to typed fields. The inflate overloads lead into bind, which looks up the
 * six children in a fixed order. It then either builds the holder or throws, naming the first id
 * not found, and getRoot hands back the root for the caller to place.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class OptionSearchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconMap;

  @NonNull
  public final ImageView iconStore;

  @NonNull
  public final ImageView iconWeb;

  @NonNull
  public final TextView textMap;

  @NonNull
  public final TextView textStore;

  @NonNull
  public final TextView textWeb;

  /**
   * Private, so instances come only from bind, with all six views already checked non-null.
   */
  private OptionSearchViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconMap,
      @NonNull ImageView iconStore, @NonNull ImageView iconWeb, @NonNull TextView textMap,
      @NonNull TextView textStore, @NonNull TextView textWeb) {
    this.rootView = rootView;
    this.iconMap = iconMap;
    this.iconStore = iconStore;
    this.iconWeb = iconWeb;
    this.textMap = textMap;
    this.textStore = textStore;
    this.textWeb = textWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches; attachment is the
    // explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.option_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionSearchViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups check the three icons first, then the texts, and id tracks the current one. If
    // text_map is missing after all three icons were found, the message names text_map, and
    // text_store and text_web are never looked up.
    missingId: {
      id = R.id.icon_map;
      ImageView iconMap = ViewBindings.findChildViewById(rootView, id);
      if (iconMap == null) {
        break missingId;
      }

      id = R.id.icon_store;
      ImageView iconStore = ViewBindings.findChildViewById(rootView, id);
      if (iconStore == null) {
        break missingId;
      }

      id = R.id.icon_web;
      ImageView iconWeb = ViewBindings.findChildViewById(rootView, id);
      if (iconWeb == null) {
        break missingId;
      }

      id = R.id.text_map;
      TextView textMap = ViewBindings.findChildViewById(rootView, id);
      if (textMap == null) {
        break missingId;
      }

      id = R.id.text_store;
      TextView textStore = ViewBindings.findChildViewById(rootView, id);
      if (textStore == null) {
        break missingId;
      }

      id = R.id.text_web;
      TextView textWeb = ViewBindings.findChildViewById(rootView, id);
      if (textWeb == null) {
        break missingId;
      }

      return new OptionSearchViewBinding((ConstraintLayout) rootView, iconMap, iconStore, iconWeb,
          textMap, textStore, textWeb);
    }
    // Runs only after a break; it converts the remembered numeric id to its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
