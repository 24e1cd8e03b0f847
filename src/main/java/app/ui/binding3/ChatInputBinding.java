/*
 * Binds the chat_input layout, whose root is a FrameLayout, to typed references for its buttons,
 * text field, borders, containers, lists and three included sub-layouts. inflate builds the tree,
 * optionally adds it to the parent and passes it to bind. bind runs the lookups in a fixed order
 * and records each ID before searching it. The first view not found ends the search and is
 * reported by resource name. Included layouts are found as plain views and bound through their own
 * binding classes the moment they are found. Several fields take views whose IDs differ from the
 * field names, and the constructor maps each parameter to a field.
 */
package app.ui.binding3;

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
import com.elsanor.common.ai_lib.customView.GradientBorderView;
import com.elsanor.common.ai_lib.ui.views.RootConstraintLayout;

public final class ChatInputBinding implements ViewBinding {
  /**
   * Root of the bound tree; frameContainer refers to this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the include under header_include, built by BlurFourLabelBinding.bind.
   */
  @NonNull
  public final BlurFourLabelBinding headerInclude;

  /**
   * Nested binding for the include under input_include, built by AiInputBinding.bind.
   */
  @NonNull
  public final AiInputBinding inputInclude;

  /**
   * Filled from the send_button ID.
   */
  @NonNull
  public final ImageButton btnSend;

  /**
   * Filled from the attach_icon ID.
   */
  @NonNull
  public final ImageView btnAdd;

  /**
   * Filled from the mic_icon ID.
   */
  @NonNull
  public final ImageView btnMic;

  /**
   * Filled from the emoji_icon ID.
   */
  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final CardView cardViewEditContent;

  /**
   * Not looked up by ID: bind sets it to the root view itself, so it and getRoot return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final EditText inputText;

  /**
   * Filled from the first_border_view ID; secondBorderView comes from second_border_view.
   */
  @NonNull
  public final GradientBorderView gradientBorder;

  @NonNull
  public final GradientBorderView secondBorderView;

  @NonNull
  public final LinearLayout linearContainer;

  /**
   * Filled from the root_constraint ID; despite that ID it is a child of the root, found by
   * lookup.
   */
  @NonNull
  public final RootConstraintLayout mainContent;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout bottomConstraint;

  /**
   * Nested binding for the include under list_include, built by CardImageBinding.bind.
   */
  @NonNull
  public final CardImageBinding listInclude;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final RecyclerView suggestionList;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter names follow the lookup IDs and field names do not, so the assignments below map
   * sendButton to btnSend, attachIcon to btnAdd, micIcon to btnMic, emojiIcon to btnExpand,
   * cardView to cardViewEditContent, firstBorderView to gradientBorder and rootConstraint to
   * mainContent.
   */
  private ChatInputBinding(@NonNull FrameLayout rootView, @NonNull BlurFourLabelBinding headerInclude,
      @NonNull AiInputBinding inputInclude, @NonNull ImageButton sendButton,
      @NonNull ImageView attachIcon, @NonNull ImageView micIcon, @NonNull ImageView emojiIcon,
      @NonNull CardView cardView, @NonNull FrameLayout frameContainer,
      @NonNull ConstraintLayout constraintContainer, @NonNull EditText inputText,
      @NonNull GradientBorderView firstBorderView, @NonNull GradientBorderView secondBorderView,
      @NonNull LinearLayout linearContainer, @NonNull RootConstraintLayout rootConstraint,
      @NonNull View dividerView, @NonNull ConstraintLayout bottomConstraint,
      @NonNull CardImageBinding listInclude, @NonNull RecyclerView messageList,
      @NonNull RecyclerView suggestionList, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.inputInclude = inputInclude;
    this.btnSend = sendButton;
    this.btnAdd = attachIcon;
    this.btnMic = micIcon;
    this.btnExpand = emojiIcon;
    this.cardViewEditContent = cardView;
    this.frameContainer = frameContainer;
    this.constraintContainer = constraintContainer;
    this.inputText = inputText;
    this.gradientBorder = firstBorderView;
    this.secondBorderView = secondBorderView;
    this.linearContainer = linearContainer;
    this.mainContent = rootConstraint;
    this.dividerView = dividerView;
    this.bottomConstraint = bottomConstraint;
    this.listInclude = listInclude;
    this.messageList = messageList;
    this.suggestionList = suggestionList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent's layout parameters can apply without adding the view;
    // the addView below does the adding only when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInputBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so a break leaves id naming the first ID whose view is missing. For
    // example, if mic_icon is absent, id holds mic_icon and none of the later lookups run.
    missingId: {
      id = R.id.header_include;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Binding the include right after it is found means a view missing inside it throws from
      // BlurFourLabelBinding.bind before the later lookups here run.
      BlurFourLabelBinding binding_headerInclude = BlurFourLabelBinding.bind(headerInclude);

      id = R.id.input_include;
      View inputInclude = ViewBindings.findChildViewById(rootView, id);
      if (inputInclude == null) {
        break missingId;
      }
      AiInputBinding binding_inputInclude = AiInputBinding.bind(inputInclude);

      id = R.id.send_button;
      ImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.attach_icon;
      ImageView attachIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachIcon == null) {
        break missingId;
      }

      id = R.id.mic_icon;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.emoji_icon;
      ImageView emojiIcon = ViewBindings.findChildViewById(rootView, id);
      if (emojiIcon == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root itself is used, not searched for, so no ID is checked or recorded at this step,
      // and a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = R.id.input_constraint;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.input_text;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      // Two border views of the same type are found under separate IDs and kept in separate
      // fields.
      id = R.id.first_border_view;
      GradientBorderView firstBorderView = ViewBindings.findChildViewById(rootView, id);
      if (firstBorderView == null) {
        break missingId;
      }

      id = R.id.second_border_view;
      GradientBorderView secondBorderView = ViewBindings.findChildViewById(rootView, id);
      if (secondBorderView == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.root_constraint;
      RootConstraintLayout rootConstraint = ViewBindings.findChildViewById(rootView, id);
      if (rootConstraint == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // Looked up as a plain View, so any view type under divider_view is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.bottom_constraint;
      ConstraintLayout bottomConstraint = ViewBindings.findChildViewById(rootView, id);
      if (bottomConstraint == null) {
        break missingId;
      }

      id = R.id.list_include;
      View listInclude = ViewBindings.findChildViewById(rootView, id);
      if (listInclude == null) {
        break missingId;
      }
      // Same pattern as the other includes: the include root is found first, then
      // CardImageBinding.bind binds its children.
      CardImageBinding binding_listInclude = CardImageBinding.bind(listInclude);

      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.suggestion_list;
      RecyclerView suggestionList = ViewBindings.findChildViewById(rootView, id);
      if (suggestionList == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the three nested bindings are passed in
      // place of their include views.
      return new ChatInputBinding((FrameLayout) rootView, binding_headerInclude,
          binding_inputInclude, sendButton, attachIcon, micIcon, emojiIcon, cardView, frameContainer,
          constraintContainer, inputText, firstBorderView, secondBorderView, linearContainer,
          rootConstraint, dividerView, bottomConstraint, binding_listInclude, messageList,
          suggestionList, titleText);
    }
    // Only a break reaches this line; getResourceName gives the package:id/entry form of the
    // recorded ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
