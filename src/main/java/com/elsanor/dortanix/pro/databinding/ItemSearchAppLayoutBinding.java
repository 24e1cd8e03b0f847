/*
 * Wraps the item_search_app_layout layout: a ConstraintLayout containing the app_list RecyclerView
 * and the app_warning text view. Inflating goes through bind, which checks for both children
 * before building the object. A layout lacking either child never yields an instance. Instead,
 * bind throws a NullPointerException whose message carries the resource name of the first child
 * not found.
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

public final class ItemSearchAppLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final TextViewCustomFont appWarning;

  private ItemSearchAppLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView appList, @NonNull TextViewCustomFont appWarning) {
    this.rootView = rootView;
    this.appList = appList;
    this.appWarning = appWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchAppLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no container layout params; the caller must add it to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchAppLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the returned view the layout root, not parent, while parent still supplies
    // layout params; addView below does the attaching only when asked.
    View root = inflater.inflate(R.layout.item_search_app_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchAppLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      // app_list is checked before app_warning, so if both are absent only app_list is named.
      id = R.id.app_list;
      RecyclerView appList = ViewBindings.findChildViewById(rootView, id);
      if (appList == null) {
        break missingId;
      }

      id = R.id.app_warning;
      TextViewCustomFont appWarning = ViewBindings.findChildViewById(rootView, id);
      if (appWarning == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails here with ClassCastException.
      return new ItemSearchAppLayoutBinding((ConstraintLayout) rootView, appList, appWarning);
    }
    // id is the value set just before the failed lookup, so the message names the exact child that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
