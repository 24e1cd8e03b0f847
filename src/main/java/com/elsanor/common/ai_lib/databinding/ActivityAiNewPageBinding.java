/*
 * Holds typed references to the views of the activity_ai_new_page layout, whose root is a
 * DrawerLayout, so callers need no lookups of their own. Both inflate overloads inflate that
 * layout and pass the root to bind. bind looks up each required child by id in a fixed order,
 * wraps the two included sub-layouts (side bar and top bar) in their own binding classes, and only
 * then calls the private constructor. If any view is missing, bind throws instead of returning a
 * partial binding, so every public field of a returned instance is non-null.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.common.viewlib.view.BottomNavView;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;
import com.elsanor.common.ai_lib.ui.views.RootConstraintLayout;
import com.google.android.material.navigation.NavigationView;

/**
 * All fields are final and set once by the private constructor, and only bind calls that
 * constructor.
 */
public final class ActivityAiNewPageBinding implements ViewBinding {
  /**
   * The root of the inflated layout; drawerLayout points to this same object.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * A nested binding rather than a view: bind passes the view found under app_side_bar to
   * AiAppSideBarBinding.bind, and that sub-layout's views are reached through this object.
   */
  @NonNull
  public final AiAppSideBarBinding appSideBar;

  @NonNull
  public final BottomNavView bottomNav;

  @NonNull
  public final LinearLayout btnNewChat;

  @NonNull
  public final LinearLayout btnSetting;

  @NonNull
  public final OneShotBlurConstraintLayout containerBlur;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final OneShotBlurConstraintLayout contrani;

  @NonNull
  public final View divider;

  /**
   * Never looked up by id: bind sets it to the root cast to DrawerLayout, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final View historyDivider;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RootConstraintLayout mainContent;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RecyclerView rcvHistory;

  /**
   * Typed AiPageTopBarNewBinding, which differs from the AiPageTopBarBinding used by
   * ActivityAiPageBinding, so code written against one top bar binding does not accept the other.
   */
  @NonNull
  public final AiPageTopBarNewBinding topBar;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextViewCustomFont txtClearHistory;

  @NonNull
  public final TextViewCustomFont txtHistory;

  /**
   * Stores the references without checks, because bind has already confirmed that each one is
   * non-null.
   */
  private ActivityAiNewPageBinding(@NonNull DrawerLayout rootView, @NonNull AiAppSideBarBinding appSideBar,
      @NonNull BottomNavView bottomNav, @NonNull LinearLayout btnNewChat,
      @NonNull LinearLayout btnSetting, @NonNull OneShotBlurConstraintLayout containerBlur,
      @NonNull ConstraintLayout content, @NonNull OneShotBlurConstraintLayout contrani,
      @NonNull View divider, @NonNull DrawerLayout drawerLayout, @NonNull View historyDivider,
      @NonNull ImageView ivAvatar, @NonNull RootConstraintLayout mainContent,
      @NonNull FrameLayout mainFrame, @NonNull NavigationView navView,
      @NonNull RecyclerView rcvHistory, @NonNull AiPageTopBarNewBinding topBar,
      @NonNull ImageView tvClose, @NonNull TextViewCustomFont txtClearHistory,
      @NonNull TextViewCustomFont txtHistory) {
    this.rootView = rootView;
    this.appSideBar = appSideBar;
    this.bottomNav = bottomNav;
    this.btnNewChat = btnNewChat;
    this.btnSetting = btnSetting;
    this.containerBlur = containerBlur;
    this.content = content;
    this.contrani = contrani;
    this.divider = divider;
    this.drawerLayout = drawerLayout;
    this.historyDivider = historyDivider;
    this.ivAvatar = ivAvatar;
    this.mainContent = mainContent;
    this.mainFrame = mainFrame;
    this.navView = navView;
    this.rcvHistory = rcvHistory;
    this.topBar = topBar;
    this.tvClose = tvClose;
    this.txtClearHistory = txtClearHistory;
    this.txtHistory = txtHistory;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiNewPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiNewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout params and the addView below does
    // the attaching. attachToParent may be true only with a non-null parent, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.activity_ai_new_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiNewPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is written before each lookup, so after a break it holds the first missing view in this
    // order. For example, if app_side_bar is present but bottom_nav is absent, control leaves the
    // block with id equal to R.id.bottom_nav.
    missingId: {
      id = R.id.app_side_bar;
      // findChildViewById searches below the root. The found view then goes to the included
      // layout's own bind, which checks that sub-layout's children and can throw before the later
      // views here are checked.
      View appSideBar = ViewBindings.findChildViewById(rootView, id);
      if (appSideBar == null) {
        break missingId;
      }
      AiAppSideBarBinding binding_appSideBar = AiAppSideBarBinding.bind(appSideBar);

      id = R.id.bottom_nav;
      BottomNavView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btn_new_chat;
      LinearLayout btnNewChat = ViewBindings.findChildViewById(rootView, id);
      if (btnNewChat == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      LinearLayout btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.container_blur;
      OneShotBlurConstraintLayout containerBlur = ViewBindings.findChildViewById(rootView, id);
      if (containerBlur == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contrani;
      OneShotBlurConstraintLayout contrani = ViewBindings.findChildViewById(rootView, id);
      if (contrani == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // If the root is not a DrawerLayout, this cast throws ClassCastException rather than the
      // NullPointerException below. The eight lookups above it have already run by then.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.history_divider;
      View historyDivider = ViewBindings.findChildViewById(rootView, id);
      if (historyDivider == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.main_content;
      RootConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.main_frame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.rcv_history;
      RecyclerView rcvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rcvHistory == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      AiPageTopBarNewBinding binding_topBar = AiPageTopBarNewBinding.bind(topBar);

      id = R.id.tvClose;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.txt_clear_history;
      TextViewCustomFont txtClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (txtClearHistory == null) {
        break missingId;
      }

      id = R.id.txt_history;
      TextViewCustomFont txtHistory = ViewBindings.findChildViewById(rootView, id);
      if (txtHistory == null) {
        break missingId;
      }

      return new ActivityAiNewPageBinding((DrawerLayout) rootView, binding_appSideBar, bottomNav,
          btnNewChat, btnSetting, containerBlur, content, contrani, divider, drawerLayout,
          historyDivider, ivAvatar, mainContent, mainFrame, navView, rcvHistory, binding_topBar,
          tvClose, txtClearHistory, txtHistory);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // bottom_nav gives a message ending in id/bottom_nav.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
