/*
 * Binds the views of the activity_theme_pack layout to typed fields. inflate builds the view tree
 * and passes its root to bind. bind looks up five child views by id: the bottom navigation, the
 * search button, the label, the main frame and the coin text. It then passes them with the root to
 * the private constructor. bind either returns a binding with every field set or throws, so a
 * built instance never holds a null view. The root stays private and is reachable only through
 * getRoot.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.BottomNavView;
import com.norravo.ralvetra.R;

public final class ActivityRalveTraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavView bottomNav;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final TextViewCustomFont label;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final TextViewCustomFont ownerCoin;

  /**
   * Private, so instances come only from bind and only after every lookup has succeeded.
   */
  private ActivityRalveTraBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavView bottomNav, @NonNull ImageView btnSearch,
      @NonNull TextViewCustomFont label, @NonNull FrameLayout mainFrame,
      @NonNull TextViewCustomFont ownerCoin) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.btnSearch = btnSearch;
    this.label = label;
    this.mainFrame = mainFrame;
    this.ownerCoin = ownerCoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRalveTraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRalveTraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build the root's layout params
    // from it. The attach itself is left to the explicit addView below. A true attachToParent with
    // a null parent fails at that addView.
    View root = inflater.inflate(R.layout.activity_theme_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRalveTraBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom_nav;
      // Lookups run in field order. If several views are missing, only the first missing id in
      // this order is reported.
      BottomNavView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.owner_coin;
      TextViewCustomFont ownerCoin = ViewBindings.findChildViewById(rootView, id);
      if (ownerCoin == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityRalveTraBinding((ConstraintLayout) rootView, bottomNav, btnSearch, label,
          mainFrame, ownerCoin);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // that number into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
