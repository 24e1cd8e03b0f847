/*
 * Holds typed references to the fragment_chat_ai layout, whose FrameLayout root also serves as the
 * drawerLayout field and contains the main content, the message input area, two lists and two
 * included layouts. inflate creates the tree and passes its root to bind. bind resolves twenty
 * child ids in a fixed order and wraps each included view in its own nested binding
 * (AiAppSideBarBinding, ItemAttachmentBinding) as soon as that view is found. The root itself is
 * never looked up. It is cast and fills both rootView and drawerLayout. The constructor runs only
 * after every lookup succeeds, so every public field is non-null.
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

public final class FragmentChatAiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding for the included side bar layout rather than a raw View; the views inside
   * that include are reached through its own fields.
   */
  @NonNull
  public final AiAppSideBarBinding appSideBar;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final ImageView btnMic;

  @NonNull
  public final ImageButton btnScrollToBottom;

  @NonNull
  public final ImageButton btnScrollToTop;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final CardView cardViewEditContent;

  /**
   * The same object as rootView, because bind assigns the cast root to both, so getRoot() and
   * drawerLayout are interchangeable.
   */
  @NonNull
  public final FrameLayout drawerLayout;

  @NonNull
  public final ConstraintLayout editContentLayout;

  @NonNull
  public final EditText edtMessage;

  /**
   * Two fields share the GradientBorderView type but are found under separate ids, gradientBorder
   * and gradientBorderInPut.
   */
  @NonNull
  public final GradientBorderView gradientBorder;

  @NonNull
  public final GradientBorderView gradientBorderInPut;

  @NonNull
  public final LinearLayout llMess;

  /**
   * Typed as the custom RootConstraintLayout, so the view with id main_content must be that class
   * or a subclass of it.
   */
  @NonNull
  public final RootConstraintLayout mainContent;

  @NonNull
  public final View messageDivider;

  @NonNull
  public final ConstraintLayout messageEditLayout;

  /**
   * A nested ItemAttachmentBinding built from the view with id pdf_picked_wrap rather than the raw
   * view.
   */
  @NonNull
  public final ItemAttachmentBinding pdfPickedWrap;

  @NonNull
  public final RecyclerView rcvChat;

  @NonNull
  public final RecyclerView recyclerPickedFiles;

  @NonNull
  public final TextView tvCharactersLimit;

  /**
   * Private; only bind calls it, and only once all twenty lookups and both nested binds have
   * succeeded.
   */
  private FragmentChatAiBinding(@NonNull FrameLayout rootView,
      @NonNull AiAppSideBarBinding appSideBar, @NonNull ImageButton btnAdd,
      @NonNull ImageView btnExpand, @NonNull ImageView btnMic,
      @NonNull ImageButton btnScrollToBottom, @NonNull ImageButton btnScrollToTop,
      @NonNull ImageView btnSend, @NonNull CardView cardViewEditContent,
      @NonNull FrameLayout drawerLayout, @NonNull ConstraintLayout editContentLayout,
      @NonNull EditText edtMessage, @NonNull GradientBorderView gradientBorder,
      @NonNull GradientBorderView gradientBorderInPut, @NonNull LinearLayout llMess,
      @NonNull RootConstraintLayout mainContent, @NonNull View messageDivider,
      @NonNull ConstraintLayout messageEditLayout, @NonNull ItemAttachmentBinding pdfPickedWrap,
      @NonNull RecyclerView rcvChat, @NonNull RecyclerView recyclerPickedFiles,
      @NonNull TextView tvCharactersLimit) {
    this.rootView = rootView;
    this.appSideBar = appSideBar;
    this.btnAdd = btnAdd;
    this.btnExpand = btnExpand;
    this.btnMic = btnMic;
    this.btnScrollToBottom = btnScrollToBottom;
    this.btnScrollToTop = btnScrollToTop;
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
    this.rcvChat = rcvChat;
    this.recyclerPickedFiles = recyclerPickedFiles;
    this.tvCharactersLimit = tvCharactersLimit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatAiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root stays detached and gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself, which bind needs.
    // Attachment happens below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatAiBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step sets id and then searches, and a null result breaks out with id still naming the
    // missing view. Nothing after that step runs, including the nested binds that come later.
    missingId: {
      id = R.id.app_side_bar;
      View appSideBar = ViewBindings.findChildViewById(rootView, id);
      if (appSideBar == null) {
        break missingId;
      }
      // Built right after app_side_bar is found, so the lookups of AiAppSideBarBinding.bind run
      // before btn_add is searched.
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

      id = R.id.btn_scroll_to_bottom;
      ImageButton btnScrollToBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnScrollToBottom == null) {
        break missingId;
      }

      id = R.id.btn_scroll_to_top;
      ImageButton btnScrollToTop = ViewBindings.findChildViewById(rootView, id);
      if (btnScrollToTop == null) {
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

      // No lookup here: the root is cast directly, so id keeps card_view_edit_content and this
      // step cannot break. A root that is not a FrameLayout throws ClassCastException instead.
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
      // findChildViewById is generic, so the check against RootConstraintLayout happens at this
      // assignment. A view of another class under main_content throws ClassCastException, not the
      // missing-view NullPointerException.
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
      // Same pattern as the side bar: the included view is found by its include id, then bound as
      // ItemAttachmentBinding before rcv_chat is searched.
      ItemAttachmentBinding binding_pdfPickedWrap = ItemAttachmentBinding.bind(pdfPickedWrap);

      id = R.id.rcv_chat;
      RecyclerView rcvChat = ViewBindings.findChildViewById(rootView, id);
      if (rcvChat == null) {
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

      // rootView is cast again even though drawerLayout already holds the same value, so both
      // fields point at one FrameLayout.
      return new FragmentChatAiBinding((FrameLayout) rootView, binding_appSideBar, btnAdd, btnExpand,
          btnMic, btnScrollToBottom, btnScrollToTop, btnSend, cardViewEditContent, drawerLayout,
          editContentLayout, edtMessage, gradientBorder, gradientBorderInPut, llMess, mainContent,
          messageDivider, messageEditLayout, binding_pdfPickedWrap, rcvChat, recyclerPickedFiles,
          tvCharactersLimit);
    }
    // For example, if only tvCharactersLimit is absent, all nineteen earlier lookups and both
    // nested binds have already run. id then holds R.id.tvCharactersLimit, and the resource name
    // in the message ends in id/tvCharactersLimit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
