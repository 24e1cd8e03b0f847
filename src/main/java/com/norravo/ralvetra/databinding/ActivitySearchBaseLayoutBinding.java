/*
 * Binds the search layout: inflate loads R.layout.activity_search_base_layout and bind looks up
 * ten ids, from edt_search to tvSuggestionSearch, in a fixed order. Eight of them are stored as
 * typed views; no_item_view and progress_item are wrapped into LayoutNoItemWallpaperBinding and
 * ThemeLoadingLayoutBinding, the same nested binding types ActivityMyWallpaperBinding uses. The
 * private constructor receives all results only when every lookup succeeded; otherwise bind throws
 * with the resource name of the first id that was missing.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ActivitySearchBaseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as EditText, so the edt_search element must be an EditText or a subclass, or the
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final TextViewCustomFont emptyText;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final FrameLayout noItemContainer;

  /**
   * Nested binding built from no_item_view; its inner views are reached through it, not through
   * this class.
   */
  @NonNull
  public final LayoutNoItemWallpaperBinding noItemView;

  @NonNull
  public final ThemeLoadingLayoutBinding progressItem;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewCustomFont tvSuggestionSearch;

  private ActivitySearchBaseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtSearch, @NonNull TextViewCustomFont emptyText, @NonNull ImageView ivClose,
      @NonNull ImageView ivSearch, @NonNull LinearLayout llSearch,
      @NonNull FrameLayout noItemContainer, @NonNull LayoutNoItemWallpaperBinding noItemView,
      @NonNull ThemeLoadingLayoutBinding progressItem, @NonNull RecyclerView recyclerView,
      @NonNull TextViewCustomFont tvSuggestionSearch) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.emptyText = emptyText;
    this.ivClose = ivClose;
    this.ivSearch = ivSearch;
    this.llSearch = llSearch;
    this.noItemContainer = noItemContainer;
    this.noItemView = noItemView;
    this.progressItem = progressItem;
    this.recyclerView = recyclerView;
    this.tvSuggestionSearch = tvSuggestionSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes wait until it is attached
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value as the root itself, which is what bind must receive;
    // addView below performs the attach when requested.
    View root = inflater.inflate(R.layout.activity_search_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBaseLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, break skips the return at the end of this block and falls through to
    // the throw, with id naming the failing view.
    missingId: {
      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextViewCustomFont emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // ivClose, ivSearch and tvSuggestionSearch are camel-case resource ids, unlike the
      // snake-case ones here, and the R.id names used must match the layout XML exactly.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.no_item_container;
      FrameLayout noItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (noItemContainer == null) {
        break missingId;
      }

      id = R.id.no_item_view;
      // Looked up as a plain View because only the nested binding made from it is stored.
      View noItemView = ViewBindings.findChildViewById(rootView, id);
      if (noItemView == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind is never passed null.
      LayoutNoItemWallpaperBinding binding_noItemView = LayoutNoItemWallpaperBinding.bind(noItemView
          );

      id = R.id.progress_item;
      View progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }
      // Wraps progress_item into its nested loading binding in the same check-then-wrap order as
      // no_item_view.
      ThemeLoadingLayoutBinding binding_progressItem = ThemeLoadingLayoutBinding.bind(progressItem);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvSuggestionSearch;
      TextViewCustomFont tvSuggestionSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionSearch == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order; several share
      // a type, such as ivClose and ivSearch, so a swap would still compile. The cast needs a
      // ConstraintLayout root.
      return new ActivitySearchBaseLayoutBinding((ConstraintLayout) rootView, edtSearch, emptyText,
          ivClose, ivSearch, llSearch, noItemContainer, binding_noItemView, binding_progressItem,
          recyclerView, tvSuggestionSearch);
    }
    // id still holds the first id in the lookup order that was absent, and getResourceName turns
    // it into its "package:id/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
