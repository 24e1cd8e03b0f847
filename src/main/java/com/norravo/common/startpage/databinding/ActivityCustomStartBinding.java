/*
 * Gives typed access to the eight views of the activity_custom_start layout, with a FrameLayout as
 * the root. An inflate overload passes the inflated view to bind, or a caller can give an existing
 * view directly to bind. bind resolves the children one by one, stopping at the first id it cannot
 * find. It then throws a NullPointerException that carries that id's resource name. Unlike the
 * app-language holder, it keeps the root only in the private field that getRoot returns.
 */
package com.norravo.common.startpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ActivityCustomStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout actionContainer;

  @NonNull
  public final CardView cardSkip;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final TextViewCustomFont nextButton;

  @NonNull
  public final ImageView progressItem;

  @NonNull
  public final TextViewCustomFont skip;

  @NonNull
  public final TextViewCustomFont title;

  private ActivityCustomStartBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout actionContainer, @NonNull CardView cardSkip,
      @NonNull ConstraintLayout contentContainer, @NonNull FrameLayout loadingView,
      @NonNull TextViewCustomFont nextButton, @NonNull ImageView progressItem,
      @NonNull TextViewCustomFont skip, @NonNull TextViewCustomFont title) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.cardSkip = cardSkip;
    this.contentContainer = contentContainer;
    this.loadingView = loadingView;
    this.nextButton = nextButton;
    this.progressItem = progressItem;
    this.skip = skip;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: the view has no parent and is not added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds to parent only on request, so bind always receives the
    // layout root. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_custom_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomStartBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here with id set to that view's id, so the code after the block can
    // report which view is absent.
    missingId: {
      id = R.id.action_container;
      // findChildViewById searches the views under rootView. A null result means no view with this
      // id was found there.
      FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.card_skip;
      CardView cardSkip = ViewBindings.findChildViewById(rootView, id);
      if (cardSkip == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextViewCustomFont nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progress_item;
      ImageView progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }

      id = R.id.skip;
      TextViewCustomFont skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout. Any other root type throws
      // ClassCastException here, after all eight lookups have succeeded.
      return new ActivityCustomStartBinding((FrameLayout) rootView, actionContainer, cardSkip,
          contentContainer, loadingView, nextButton, progressItem, skip, title);
    }
    // Turns the numeric id left by the failed step into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
