/*
 * Holds the views of the item_emoji_category layout, whose root is a LinearLayout. inflate builds
 * the tree and can attach it to a parent. bind finds the category container and category name
 * under the root and throws a NullPointerException that names the first id not found.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ItemEmojiCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final TextViewCustomFont categoryName;

  private ItemEmojiCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout categoryContainer, @NonNull TextViewCustomFont categoryName) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_emoji_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is read as a LinearLayout, so a view of another class under this id throws
      // ClassCastException at this assignment.
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, R.id.category_container);
      if (categoryContainer == null) {
        id = R.id.category_container;
        break missingId;
      }

      TextViewCustomFont categoryName = ViewBindings.findChildViewById(rootView, R.id.category_name);
      if (categoryName == null) {
        id = R.id.category_name;
        break missingId;
      }

      // rootView is cast to LinearLayout, so binding a view tree with another root class throws
      // ClassCastException here.
      return new ItemEmojiCategoryBinding((LinearLayout) rootView, categoryContainer, categoryName);
    }
    // This is reached only after a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
