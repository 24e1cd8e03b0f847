/*
 * Binds the manage_library layout, whose LinearLayout root holds an action bar label, a done
 * action, a FrameLayout and a RecyclerView list. The inflate overloads build the view tree and
 * pass it to bind. bind looks up each child by id in a fixed order and creates the binding only
 * when all four are present. The root is exposed twice, through getRoot and through the public
 * rootView field, and both refer to the same LinearLayout.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ManageLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextViewCustomFont actionBarLabel;

  @NonNull
  public final TextViewCustomFont actionDone;

  @NonNull
  public final FrameLayout constraintLayout;

  @NonNull
  public final RecyclerView listItem;

  /**
   * Holds the same object as root, so callers can reach the layout's top view as a field without
   * calling getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  private ManageLibraryBinding(@NonNull LinearLayout root,
      @NonNull TextViewCustomFont actionBarLabel, @NonNull TextViewCustomFont actionDone,
      @NonNull FrameLayout constraintLayout, @NonNull RecyclerView listItem,
      @NonNull LinearLayout rootView) {
    this.root = root;
    this.actionBarLabel = actionBarLabel;
    this.actionDone = actionDone;
    this.constraintLayout = constraintLayout;
    this.listItem = listItem;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ManageLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout's own root even when a parent is
    // given; the parent then only supplies layout parameters. If attachToParent is true and parent
    // is null, the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.manage_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageLibraryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, after a break, it still names the view that
      // was not found. For example, if action_done is absent, the block exits with id equal to
      // R.id.action_done, and list_item is never searched.
      id = R.id.action_bar_label;
      TextViewCustomFont actionBarLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLabel == null) {
        break missingId;
      }

      id = R.id.action_done;
      TextViewCustomFont actionDone = ViewBindings.findChildViewById(rootView, id);
      if (actionDone == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      FrameLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.list_item;
      RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root that is not a LinearLayout fails
      // with ClassCastException instead of the missing-view error.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new ManageLibraryBinding((LinearLayout) rootView, actionBarLabel, actionDone,
          constraintLayout, listItem, rootView_);
    }
    // This point is reached only through a break. getResourceName turns the numeric id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
