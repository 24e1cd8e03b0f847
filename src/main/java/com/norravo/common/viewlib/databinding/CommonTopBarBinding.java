/*
 * Binds the common_top_bar layout, giving callers typed access to its action text, back icon, back
 * text and title over a ConstraintLayout root. The inflate overloads build the views and delegate
 * to bind. bind resolves the four children in order and either returns a fully populated instance
 * or throws naming the first absent ID. bind can also be called on an already inflated view whose
 * root is a ConstraintLayout containing these IDs.
 */
package com.norravo.common.viewlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.R;

public final class CommonTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView topBarTitle;

  private CommonTopBarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionText,
      @NonNull ImageView backButton, @NonNull TextView backText, @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.backButton = backButton;
    this.backText = backText;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_*
    // attributes are dropped and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTopBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Checks run action_text, back_button, back_text, top_bar_title; a failure at back_text, say,
    // leaves id set to R.id.back_text for the message below.
    missingId: {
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

      id = R.id.top_bar_title;
      TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null; the cast requires the root to be a
      // ConstraintLayout.
      return new CommonTopBarBinding((ConstraintLayout) rootView, actionText, backButton, backText,
          topBarTitle);
    }
    // The method throws rather than returning null, so callers never need to null-check the
    // returned binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
