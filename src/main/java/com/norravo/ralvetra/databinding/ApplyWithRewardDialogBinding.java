/*
 * Binds the views of the apply_with_reward_dialog layout, whose root is a FrameLayout, to typed
 * fields so callers reach the dialog's buttons, texts and images without repeated lookups. Callers
 * either inflate the layout through one of the inflate overloads or pass an already inflated root
 * to bind. Both paths end in bind, which looks up all seven children and builds the instance
 * through the private constructor. A missing child stops binding with an exception naming that id,
 * so a returned binding always holds non-null views.
 */
package com.norravo.ralvetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.R;

public final class ApplyWithRewardDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot with its concrete
   * FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustomFont cancel;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView imgCat;

  @NonNull
  public final ImageView imgReward;

  @NonNull
  public final TextViewCustomFont textApply;

  @NonNull
  public final LinearLayout watchReward;

  private ApplyWithRewardDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewCustomFont cancel, @NonNull TextView dialogContent,
      @NonNull TextView dialogTitle, @NonNull ImageView imgCat, @NonNull ImageView imgReward,
      @NonNull TextViewCustomFont textApply, @NonNull LinearLayout watchReward) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.imgCat = imgCat;
    this.imgReward = imgReward;
    this.textApply = textApply;
    this.watchReward = watchReward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyWithRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyWithRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies the
    // root's layout params; the add happens below, and bind then runs on that same root.
    View root = inflater.inflate(R.layout.apply_with_reward_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyWithRewardDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so breaking out leaves id at the first
    // view not found. Lookups run from cancel to watch_reward, so a later missing view is reported
    // only once all earlier ones exist.
    missingId: {
      id = R.id.cancel;
      TextViewCustomFont cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.img_cat;
      ImageView imgCat = ViewBindings.findChildViewById(rootView, id);
      if (imgCat == null) {
        break missingId;
      }

      id = R.id.img_reward;
      ImageView imgReward = ViewBindings.findChildViewById(rootView, id);
      if (imgReward == null) {
        break missingId;
      }

      id = R.id.text_apply;
      TextViewCustomFont textApply = ViewBindings.findChildViewById(rootView, id);
      if (textApply == null) {
        break missingId;
      }

      id = R.id.watch_reward;
      LinearLayout watchReward = ViewBindings.findChildViewById(rootView, id);
      if (watchReward == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new ApplyWithRewardDialogBinding((FrameLayout) rootView, cancel, dialogContent,
          dialogTitle, imgCat, imgReward, textApply, watchReward);
    }
    // Reached only through a break; turns the missing id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
