/*
 * Typed holder for the item_list_collections layout: a ConstraintLayout root containing a
 * RecyclerView and two custom-font text views. The two inflate overloads build the views and pass
 * the root to bind, which finds each child by resource ID and either returns a fully populated
 * binding or throws with the name of the first missing ID.
 */
package com.norravo.ralvetra.databinding;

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
import com.norravo.ralvetra.R;

public final class ItemListCollectionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The RecyclerView is handed over as found; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView collectionList;

  @NonNull
  public final TextViewCustomFont seeAllButton;

  @NonNull
  public final TextViewCustomFont title;

  private ItemListCollectionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView collectionList, @NonNull TextViewCustomFont seeAllButton,
      @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.collectionList = collectionList;
    this.seeAllButton = seeAllButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards lets one code path serve
    // both the attached and the detached case.
    View root = inflater.inflate(R.layout.item_list_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListCollectionsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Labelled block: any break skips the constructor and falls through to the error path, while
    // full success returns from inside the block.
    missingId: {
      id = R.id.collection_list;
      RecyclerView collectionList = ViewBindings.findChildViewById(rootView, id);
      if (collectionList == null) {
        break missingId;
      }

      id = R.id.see_all_button;
      TextViewCustomFont seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemListCollectionsBinding((ConstraintLayout) rootView, collectionList,
          seeAllButton, title);
    }
    // For example, a layout lacking see_all_button makes this resolve a name ending in
    // :id/see_all_button, and the exception message carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
