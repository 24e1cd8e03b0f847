/*
 * Wraps the inflated fragment_home_chat layout and keeps a typed reference to each required view,
 * so callers use fields instead of repeated id lookups. The inflate overloads build the view tree
 * and hand its root to bind. bind finds every view by id, wraps the three nested layouts in their
 * own binding objects, and passes everything to the private constructor. It stops at the first
 * absent view and throws, so a returned binding never holds a null field, and every field is final
 * and assigned once.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;
import com.norravo.common.ads.adapter.billing.ui.common.GradientBorderView;
import com.elsanor.common.ai_lib.ui.views.RootConstraintLayout;

public final class FragmentHomeChatBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout; getRoot returns it, and drawerLayout refers to
   * the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding for the nested layout found at R.id.ai_heading; views inside that layout are reached
   * through it, not through fields of this class.
   */
  @NonNull
  public final AiHeadingBinding aiHeading;

  @NonNull
  public final AiAppSideBarBinding appSideBar;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final ImageView btnMic;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final CardView cardViewEditContent;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout drawerLayout;

  @NonNull
  public final ConstraintLayout editContentLayout;

  @NonNull
  public final EditText edtMessage;

  @NonNull
  public final GradientBorderView gradientBorder;

  @NonNull
  public final GradientBorderView gradientBorderInPut;

  @NonNull
  public final LinearLayout llMess;

  @NonNull
  public final RootConstraintLayout mainContent;

  @NonNull
  public final View messageDivider;

  @NonNull
  public final ConstraintLayout messageEditLayout;

  /**
   * Wraps the view at R.id.pdf_picked_wrap in an ItemAttachmentBinding, which holds that view's
   * own children.
   */
  @NonNull
  public final ItemAttachmentBinding pdfPickedWrap;

  @NonNull
  public final RecyclerView rcvPromptGroup;

  @NonNull
  public final RecyclerView recyclerPickedFiles;

  @NonNull
  public final TextView tvCharactersLimit;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentHomeChatBinding(@NonNull FrameLayout rootView, @NonNull AiHeadingBinding aiHeading,
      @NonNull AiAppSideBarBinding appSideBar, @NonNull ImageButton btnAdd,
      @NonNull ImageView btnExpand, @NonNull ImageView btnMic, @NonNull ImageView btnSend,
      @NonNull CardView cardViewEditContent, @NonNull FrameLayout drawerLayout,
      @NonNull ConstraintLayout editContentLayout, @NonNull EditText edtMessage,
      @NonNull GradientBorderView gradientBorder, @NonNull GradientBorderView gradientBorderInPut,
      @NonNull LinearLayout llMess, @NonNull RootConstraintLayout mainContent,
      @NonNull View messageDivider, @NonNull ConstraintLayout messageEditLayout,
      @NonNull ItemAttachmentBinding pdfPickedWrap, @NonNull RecyclerView rcvPromptGroup,
      @NonNull RecyclerView recyclerPickedFiles, @NonNull TextView tvCharactersLimit) {
    this.rootView = rootView;
    this.aiHeading = aiHeading;
    this.appSideBar = appSideBar;
    this.btnAdd = btnAdd;
    this.btnExpand = btnExpand;
    this.btnMic = btnMic;
    this.btnSend = btnSend;
    this.cardViewEditContent = cardViewEditContent;
    this.drawerLayout = drawerLayout;
    this.editContentLayout = editContentLayout;
    this.edtMessage = edtMessage;
    this.gradientBorder = gradientBorder;
    this.gradientBorderInPut = gradientBorderInPut;
    this.llMess = llMess;
    this.mainContent = mainContent;
    this.messageDivider = messageDivider;
    this.messageEditLayout = messageEditLayout;
    this.pdfPickedWrap = pdfPickedWrap;
    this.rcvPromptGroup = rcvPromptGroup;
    this.recyclerPickedFiles = recyclerPickedFiles;
    this.tvCharactersLimit = tvCharactersLimit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container and the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while refusing to attach lets the inflater build LayoutParams suited to that
    // parent; any attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_home_chat, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeChatBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that could not be found.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if several views are missing, only the earliest one is
      // reported.
      id = R.id.ai_heading;
      View aiHeading = ViewBindings.findChildViewById(rootView, id);
      if (aiHeading == null) {
        break missingId;
      }
      // Binding the nested layout checks that layout's own children and can throw before the
      // remaining lookups here run.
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

      id = R.id.btn_expand;
      ImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_mic;
      ImageView btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.card_view_edit_content;
      CardView cardViewEditContent = ViewBindings.findChildViewById(rootView, id);
      if (cardViewEditContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout; that happens before
      // any of the lookups below are tried.
      FrameLayout drawerLayout = (FrameLayout) rootView;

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

      id = R.id.gradientBorder;
      GradientBorderView gradientBorder = ViewBindings.findChildViewById(rootView, id);
      if (gradientBorder == null) {
        break missingId;
      }

      id = R.id.gradientBorderInPut;
      GradientBorderView gradientBorderInPut = ViewBindings.findChildViewById(rootView, id);
      if (gradientBorderInPut == null) {
        break missingId;
      }

      id = R.id.ll_mess;
      LinearLayout llMess = ViewBindings.findChildViewById(rootView, id);
      if (llMess == null) {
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

      id = R.id.pdf_picked_wrap;
      View pdfPickedWrap = ViewBindings.findChildViewById(rootView, id);
      if (pdfPickedWrap == null) {
        break missingId;
      }
      // Only the nested binding is kept; the raw pdfPickedWrap view is not stored, though it stays
      // reachable through that binding's root.
      ItemAttachmentBinding binding_pdfPickedWrap = ItemAttachmentBinding.bind(pdfPickedWrap);

      id = R.id.rcvPromptGroup;
      RecyclerView rcvPromptGroup = ViewBindings.findChildViewById(rootView, id);
      if (rcvPromptGroup == null) {
        break missingId;
      }

      id = R.id.recyclerPickedFiles;
      RecyclerView recyclerPickedFiles = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPickedFiles == null) {
        break missingId;
      }

      id = R.id.tvCharactersLimit;
      TextView tvCharactersLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvCharactersLimit == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is cast again for the
      // private rootView field.
      return new FragmentHomeChatBinding((FrameLayout) rootView, binding_aiHeading,
          binding_appSideBar, btnAdd, btnExpand, btnMic, btnSend, cardViewEditContent, drawerLayout,
          editContentLayout, edtMessage, gradientBorder, gradientBorderInPut, llMess, mainContent,
          messageDivider, messageEditLayout, binding_pdfPickedWrap, rcvPromptGroup,
          recyclerPickedFiles, tvCharactersLimit);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // resource entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, keeps a layout that lacks a required view from surfacing later
    // as a null field in calling code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
