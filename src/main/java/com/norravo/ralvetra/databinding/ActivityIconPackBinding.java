/*
 * Gives typed access to the activity_icon_pack layout: a ConstraintLayout root, a top bar with its
 * title, back and action texts, a back image, a fragment container and an IOSTabView tab menu. The
 * inflate overloads create the tree from XML and delegate to bind. bind resolves each child by id
 * in declaration order and builds the binding only when all seven are present, otherwise it throws
 * a NullPointerException naming the missing id.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.view.IOSTabView;

@SuppressWarnings("all")
public final class ActivityIconPackBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView backText;

  @NonNull
  public final FrameLayout fragmentContainerView;

  @NonNull
  public final IOSTabView tabMenu;

  /**
   * topBar is held as a plain ConstraintLayout here, so its own children are reached through the
   * other fields, not through a nested binding.
   */
  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView topBarTitle;

  /**
   * Reached only from bind after every lookup succeeded, which is what keeps each public field
   * non-null.
   */
  private ActivityIconPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionText, @NonNull ImageView backButton, @NonNull TextView backText,
      @NonNull FrameLayout fragmentContainerView, @NonNull IOSTabView tabMenu,
      @NonNull ConstraintLayout topBar, @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.backButton = backButton;
    this.backText = backText;
    this.fragmentContainerView = fragmentContainerView;
    this.tabMenu = tabMenu;
    this.topBar = topBar;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a root that is not placed in any container; the caller must add getRoot
   * to a view hierarchy or set it as content.
   */
  @NonNull
  public static ActivityIconPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIconPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent provide layout params, and
    // the result is always the layout's root, which bind expects.
    View root = inflater.inflate(R.layout.activity_icon_pack, parent, false);
    if (attachToParent) {
      // Adding the view before bind means that, when a lookup fails, the view has already been
      // added to the parent even though the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIconPackBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run top to bottom, so the first absent id in this sequence is the one reported.
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_text;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FrameLayout fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.tab_menu;
      // findChildViewById returns whatever view carries this id; it is taken as an IOSTabView.
      IOSTabView tabMenu = ViewBindings.findChildViewById(rootView, id);
      if (tabMenu == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      return new ActivityIconPackBinding((ConstraintLayout) rootView, actionText, backButton,
          backText, fragmentContainerView, tabMenu, topBar, topBarTitle);
    }
    // Converts the numeric id left in id into its resource name, so the message shows something
    // like package:id/tab_menu instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
