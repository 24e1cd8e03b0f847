/*
 * Binds the fragment_image_history layout: a toolbar with back button and title, a loading
 * container, a history RecyclerView and a nested empty-state layout. Callers obtain an instance
 * through inflate, which builds the tree and calls bind, or by calling bind on an existing root.
 * bind resolves the seven views by id in declaration order, wraps the empty-state view in
 * ItemNoHistoryBinding, and constructs the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first missing id, so no field is ever null.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elsanor.common.ai_lib.R;

public final class FragmentImageHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * Binding for the included layout at R.id.no_item_history; its children are reached through this
   * object, not directly.
   */
  @NonNull
  public final ItemNoHistoryBinding noItemHistory;

  @NonNull
  public final RecyclerView rvHistory;

  /**
   * Found by id like the other views, not taken from the root, even though it shares the root's
   * ConstraintLayout type.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextViewCustomFont toolbarTitle;

  private FragmentImageHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView ivBack, @NonNull LinearLayout loadingView,
      @NonNull ItemNoHistoryBinding noItemHistory, @NonNull RecyclerView rvHistory,
      @NonNull ConstraintLayout toolbar, @NonNull TextViewCustomFont toolbarTitle) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.ivBack = ivBack;
    this.loadingView = loadingView;
    this.noItemHistory = noItemHistory;
    this.rvHistory = rvHistory;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout_ attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so LayoutParams match the parent; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_image_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that could not be found.
    int id;
    missingId: {
      // The first lookup; later views are not examined once any lookup comes back null.
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.no_item_history;
      View noItemHistory = ViewBindings.findChildViewById(rootView, id);
      if (noItemHistory == null) {
        break missingId;
      }
      // Nested bind runs before rvHistory is checked, so a missing child inside the empty-state
      // layout is reported first.
      ItemNoHistoryBinding binding_noItemHistory = ItemNoHistoryBinding.bind(noItemHistory);

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextViewCustomFont toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentImageHistoryBinding((ConstraintLayout) rootView, frameLayout, ivBack,
          loadingView, binding_noItemHistory, rvHistory, toolbar, toolbarTitle);
    }
    // Converts the numeric id into its package:type/entry resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
