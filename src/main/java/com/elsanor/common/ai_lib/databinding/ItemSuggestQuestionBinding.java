/*
 * Holds the views of the item_suggest_question layout: a ConstraintLayout root with an ImageView
 * ivSend, a LinearLayout llQuestion and a TextViewCustomFont tvSuggestQue. The inflate overloads
 * create the layout and pass the root to bind. bind finds the three children in that order and
 * returns the holder, or throws naming the first child it could not find.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class ItemSuggestQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final LinearLayout llQuestion;

  @NonNull
  public final TextViewCustomFont tvSuggestQue;

  private ItemSuggestQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSend,
      @NonNull LinearLayout llQuestion, @NonNull TextViewCustomFont tvSuggestQue) {
    this.rootView = rootView;
    this.ivSend = ivSend;
    this.llQuestion = llQuestion;
    this.tvSuggestQue = tvSuggestQue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived layout params are built for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attachment happens only through addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_suggest_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestQuestionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // With ivSend found but ll_question missing, the break leaves id at R.id.ll_question and the
    // message ends with that resource's name; tvSuggestQue is never searched.
    missingId: {
      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ll_question;
      LinearLayout llQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llQuestion == null) {
        break missingId;
      }

      id = R.id.tvSuggestQue;
      TextViewCustomFont tvSuggestQue = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestQue == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, or the cast throws ClassCastException.
      return new ItemSuggestQuestionBinding((ConstraintLayout) rootView, ivSend, llQuestion,
          tvSuggestQue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
