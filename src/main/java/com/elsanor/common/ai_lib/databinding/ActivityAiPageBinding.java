/*
 * Holds typed references to the views of the activity_ai_page layout, whose root is a
 * DrawerLayout, so callers need no lookups of their own. Both inflate overloads inflate the layout
 * and hand the root to bind. bind looks up each required child by id in a fixed order and wraps
 * four included sub-layouts (heading, side bar, attachment preview, top bar) in their own binding
 * classes. It builds the instance only after every lookup succeeds. A missing view makes bind
 * throw with that view's resource name, so every public field of a returned instance is non-null.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.elsanor.common.ai_lib.ui.views.RootConstraintLayout;
import com.google.android.material.navigation.NavigationView;

/**
 * All fields are final and are set once by the private constructor, which only bind calls. An
 * instance therefore cannot be rebound to different views, and a new layout root needs a new bind
 * call.
 */
public final class ActivityAiPageBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it, and drawerLayout refers to the same object.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * A nested binding built by AiHeadingBinding.bind on the view found under ai_heading. The
   * heading's child views are reached through its fields, not through this class.
   */
  @NonNull
  public final AiHeadingBinding aiHeading;

  @NonNull
  public final AiAppSideBarBinding appSideBar;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageView btnClearImagePicked;

  @NonNull
  public final ImageView btnMic;

  /**
   * Here btnNewChat is a TextViewCustomFont, while the field of the same name in
   * ActivityAiNewPageBinding is a LinearLayout. Code shared by both pages can therefore treat it
   * only as a View.
   */
  @NonNull
  public final TextViewCustomFont btnNewChat;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final LinearLayout btnSetting;

  @NonNull
  public final TextViewCustomFont creditInfo;

  @NonNull
  public final View divider;

  /**
   * Never looked up by id: bind sets it to the root cast to DrawerLayout, so it is always
   * identical to rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ConstraintLayout editContentLayout;

  @NonNull
  public final EditText edtMessage;

  @NonNull
  public final View emptyDivider;

  @NonNull
  public final View historyDivider;

  @NonNull
  public final ImageView imagePicked;

  @NonNull
  public final CardView imagePickedWrap;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RootConstraintLayout mainContent;

  @NonNull
  public final View messageDivider;

  @NonNull
  public final ConstraintLayout messageEditLayout;

  @NonNull
  public final NavigationView navView;

  /**
   * Typed ItemAttachmentBinding rather than a view, because bind wraps the view found under
   * pdf_picked_wrap with ItemAttachmentBinding.bind.
   */
  @NonNull
  public final ItemAttachmentBinding pdfPickedWrap;

  @NonNull
  public final View promptDivider;

  @NonNull
  public final LinearLayout promptLayout;

  @NonNull
  public final RecyclerView rcvChat;

  @NonNull
  public final RecyclerView rcvHistory;

  @NonNull
  public final RecyclerView rcvPrompt;

  @NonNull
  public final RecyclerView rcvPromptGroup;

  /**
   * Typed AiPageTopBarBinding, unlike the AiPageTopBarNewBinding used by the new page, so the two
   * top bars are not interchangeable in code.
   */
  @NonNull
  public final AiPageTopBarBinding topBar;

  @NonNull
  public final TextViewCustomFont txtClearHistory;

  @NonNull
  public final TextViewCustomFont txtEditHistory;

  @NonNull
  public final TextViewCustomFont txtHistory;

  /**
   * Stores the references without checks; bind has already verified that each one is non-null.
   */
  private ActivityAiPageBinding(@NonNull DrawerLayout rootView, @NonNull AiHeadingBinding aiHeading,
      @NonNull AiAppSideBarBinding appSideBar, @NonNull ImageButton btnAdd,
      @NonNull ImageView btnClearImagePicked, @NonNull ImageView btnMic,
      @NonNull TextViewCustomFont btnNewChat, @NonNull ImageView btnSend,
      @NonNull LinearLayout btnSetting, @NonNull TextViewCustomFont creditInfo,
      @NonNull View divider, @NonNull DrawerLayout drawerLayout,
      @NonNull ConstraintLayout editContentLayout, @NonNull EditText edtMessage,
      @NonNull View emptyDivider, @NonNull View historyDivider, @NonNull ImageView imagePicked,
      @NonNull CardView imagePickedWrap, @NonNull ImageView ivAvatar,
      @NonNull RootConstraintLayout mainContent, @NonNull View messageDivider,
      @NonNull ConstraintLayout messageEditLayout, @NonNull NavigationView navView,
      @NonNull ItemAttachmentBinding pdfPickedWrap, @NonNull View promptDivider,
      @NonNull LinearLayout promptLayout, @NonNull RecyclerView rcvChat,
      @NonNull RecyclerView rcvHistory, @NonNull RecyclerView rcvPrompt,
      @NonNull RecyclerView rcvPromptGroup, @NonNull AiPageTopBarBinding topBar,
      @NonNull TextViewCustomFont txtClearHistory, @NonNull TextViewCustomFont txtEditHistory,
      @NonNull TextViewCustomFont txtHistory) {
    this.rootView = rootView;
    this.aiHeading = aiHeading;
    this.appSideBar = appSideBar;
    this.btnAdd = btnAdd;
    this.btnClearImagePicked = btnClearImagePicked;
    this.btnMic = btnMic;
    this.btnNewChat = btnNewChat;
    this.btnSend = btnSend;
    this.btnSetting = btnSetting;
    this.creditInfo = creditInfo;
    this.divider = divider;
    this.drawerLayout = drawerLayout;
    this.editContentLayout = editContentLayout;
    this.edtMessage = edtMessage;
    this.emptyDivider = emptyDivider;
    this.historyDivider = historyDivider;
    this.imagePicked = imagePicked;
    this.imagePickedWrap = imagePickedWrap;
    this.ivAvatar = ivAvatar;
    this.mainContent = mainContent;
    this.messageDivider = messageDivider;
    this.messageEditLayout = messageEditLayout;
    this.navView = navView;
    this.pdfPickedWrap = pdfPickedWrap;
    this.promptDivider = promptDivider;
    this.promptLayout = promptLayout;
    this.rcvChat = rcvChat;
    this.rcvHistory = rcvHistory;
    this.rcvPrompt = rcvPrompt;
    this.rcvPromptGroup = rcvPromptGroup;
    this.topBar = topBar;
    this.txtClearHistory = txtClearHistory;
    this.txtEditHistory = txtEditHistory;
    this.txtHistory = txtHistory;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params, and the addView below does the
    // attaching. attachToParent may be true only with a non-null parent, because addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.activity_ai_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups are relative to root, so attaching it first does not change which views bind finds.
    return bind(root);
  }

  @NonNull
  public static ActivityAiPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is overwritten before every lookup, so the reported id is the first missing view in this
    // order. For example, if both btn_mic and rcv_chat are absent, only btn_mic is reported,
    // because its check comes earlier.
    missingId: {
      id = R.id.ai_heading;
      View aiHeading = ViewBindings.findChildViewById(rootView, id);
      if (aiHeading == null) {
        break missingId;
      }
      // AiHeadingBinding.bind checks the heading's own children, so a view missing inside the
      // heading fails there, before any later view of this layout is examined.
      AiHeadingBinding binding_aiHeading = AiHeadingBinding.bind(aiHeading);

      id = R.id.app_side_bar;
      View appSideBar = ViewBindings.findChildViewById(rootView, id);
      if (appSideBar == null) {
        break missingId;
      }
      AiAppSideBarBinding binding_appSideBar = AiAppSideBarBinding.bind(appSideBar);

      id = R.id.btn_add;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_clear_image_picked;
      ImageView btnClearImagePicked = ViewBindings.findChildViewById(rootView, id);
      if (btnClearImagePicked == null) {
        break missingId;
      }

      id = R.id.btn_mic;
      ImageView btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btn_new_chat;
      TextViewCustomFont btnNewChat = ViewBindings.findChildViewById(rootView, id);
      if (btnNewChat == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      LinearLayout btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.credit_info;
      TextViewCustomFont creditInfo = ViewBindings.findChildViewById(rootView, id);
      if (creditInfo == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // If the root is not a DrawerLayout, this cast throws ClassCastException, not the
      // NullPointerException below. The nine lookups above it have already run by then.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.edit_content_layout;
      ConstraintLayout editContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (editContentLayout == null) {
        break missingId;
      }

      id = R.id.edt_message;
      EditText edtMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.empty_divider;
      View emptyDivider = ViewBindings.findChildViewById(rootView, id);
      if (emptyDivider == null) {
        break missingId;
      }

      id = R.id.history_divider;
      View historyDivider = ViewBindings.findChildViewById(rootView, id);
      if (historyDivider == null) {
        break missingId;
      }

      id = R.id.image_picked;
      ImageView imagePicked = ViewBindings.findChildViewById(rootView, id);
      if (imagePicked == null) {
        break missingId;
      }

      id = R.id.image_picked_wrap;
      CardView imagePickedWrap = ViewBindings.findChildViewById(rootView, id);
      if (imagePickedWrap == null) {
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

      id = R.id.message_divider;
      View messageDivider = ViewBindings.findChildViewById(rootView, id);
      if (messageDivider == null) {
        break missingId;
      }

      id = R.id.message_edit_layout;
      ConstraintLayout messageEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageEditLayout == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.pdf_picked_wrap;
      // Kept only as a plain View, because the class stores just the binding built from it on the
      // next line.
      View pdfPickedWrap = ViewBindings.findChildViewById(rootView, id);
      if (pdfPickedWrap == null) {
        break missingId;
      }
      ItemAttachmentBinding binding_pdfPickedWrap = ItemAttachmentBinding.bind(pdfPickedWrap);

      id = R.id.prompt_divider;
      View promptDivider = ViewBindings.findChildViewById(rootView, id);
      if (promptDivider == null) {
        break missingId;
      }

      id = R.id.prompt_layout;
      LinearLayout promptLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptLayout == null) {
        break missingId;
      }

      id = R.id.rcv_chat;
      RecyclerView rcvChat = ViewBindings.findChildViewById(rootView, id);
      if (rcvChat == null) {
        break missingId;
      }

      id = R.id.rcv_history;
      RecyclerView rcvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rcvHistory == null) {
        break missingId;
      }

      // These two ids are written in camel case, unlike most ids here, so they must be referenced
      // as R.id.rcvPrompt and R.id.rcvPromptGroup exactly.
      id = R.id.rcvPrompt;
      RecyclerView rcvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (rcvPrompt == null) {
        break missingId;
      }

      id = R.id.rcvPromptGroup;
      RecyclerView rcvPromptGroup = ViewBindings.findChildViewById(rootView, id);
      if (rcvPromptGroup == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Like the other nested binds, this checks the top bar's own children first and may throw
      // before the three text views after it are looked up.
      AiPageTopBarBinding binding_topBar = AiPageTopBarBinding.bind(topBar);

      id = R.id.txt_clear_history;
      TextViewCustomFont txtClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (txtClearHistory == null) {
        break missingId;
      }

      id = R.id.txt_edit_history;
      TextViewCustomFont txtEditHistory = ViewBindings.findChildViewById(rootView, id);
      if (txtEditHistory == null) {
        break missingId;
      }

      id = R.id.txt_history;
      TextViewCustomFont txtHistory = ViewBindings.findChildViewById(rootView, id);
      if (txtHistory == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root is cast again here for the
      // rootView field, which yields the same object as drawerLayout.
      return new ActivityAiPageBinding((DrawerLayout) rootView, binding_aiHeading,
          binding_appSideBar, btnAdd, btnClearImagePicked, btnMic, btnNewChat, btnSend, btnSetting,
          creditInfo, divider, drawerLayout, editContentLayout, edtMessage, emptyDivider,
          historyDivider, imagePicked, imagePickedWrap, ivAvatar, mainContent, messageDivider,
          messageEditLayout, navView, binding_pdfPickedWrap, promptDivider, promptLayout, rcvChat,
          rcvHistory, rcvPrompt, rcvPromptGroup, binding_topBar, txtClearHistory, txtEditHistory,
          txtHistory);
    }
    // getResourceName maps the numeric id to its package:type/entry name. For example, a missing
    // edt_message gives a message ending in id/edt_message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, so a caller that wants to handle a layout
    // without a required view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
