/*
 * Holds the views of the bottom_sheet_emoji layout: a category container, close and delete
 * buttons, two text views and a recycler list. Both inflate overloads end in bind, which resolves
 * the six child ids in turn and builds the binding only once all six are found. The references are
 * final and set once by the private constructor, so a binding always points at the same tree it
 * was made from.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class BottomSheetEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextViewCustomFont emojiCount;

  @NonNull
  public final RecyclerView emojiList;

  @NonNull
  public final TextViewCustomFont emojiText;

  private BottomSheetEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout categoryContainer, @NonNull ImageView closeButton,
      @NonNull ImageView deleteButton, @NonNull TextViewCustomFont emojiCount,
      @NonNull RecyclerView emojiList, @NonNull TextViewCustomFont emojiText) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.closeButton = closeButton;
    this.deleteButton = deleteButton;
    this.emojiCount = emojiCount;
    this.emojiList = emojiList;
    this.emojiText = emojiText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so the root is attached at most once, by
    // the explicit addView below; parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEmojiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block replaces a chain of nested ifs: a null lookup jumps straight to the
    // exception code after the block, skipping every later lookup and the constructor call.
    missingId: {
      id = R.id.category_container;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.emoji_count;
      TextViewCustomFont emojiCount = ViewBindings.findChildViewById(rootView, id);
      if (emojiCount == null) {
        break missingId;
      }

      id = R.id.emoji_list;
      RecyclerView emojiList = ViewBindings.findChildViewById(rootView, id);
      if (emojiList == null) {
        break missingId;
      }

      id = R.id.emoji_text;
      TextViewCustomFont emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views; the root itself is cast, and a
      // root that is not a ConstraintLayout throws ClassCastException instead of the missing-view
      // exception.
      return new BottomSheetEmojiBinding((ConstraintLayout) rootView, categoryContainer,
          closeButton, deleteButton, emojiCount, emojiList, emojiText);
    }
    // id still holds the last value assigned in the block, which is the one whose lookup failed,
    // so the message names the missing view and not the final id in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
