/*
 * Holds typed references to the views of the fragment_ai_share_view layout: a ConstraintLayout
 * root containing btnRetry, errorView and loadingView containers, a chat RecyclerView, a back
 * ImageView and a title. The inflate overloads create the tree and pass its root to bind, which
 * can also be used on a root inflated elsewhere. bind resolves the six child ids in order and
 * builds the binding only when all of them exist. Otherwise it throws a NullPointerException that
 * names the first missing id. The binding sets no visibility, so switching between the error,
 * loading and chat views is left to its caller.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;

public final class FragmentAiShareViewBinding implements ViewBinding {
  /**
   * Private root; getRoot returns this same ConstraintLayout instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnRetry;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final RecyclerView rcvChat;

  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final TextViewCustomFont tvTitle;

  private FragmentAiShareViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnRetry, @NonNull LinearLayout errorView,
      @NonNull LinearLayout loadingView, @NonNull RecyclerView rcvChat, @NonNull ImageView tvBack,
      @NonNull TextViewCustomFont tvTitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.rcvChat = rcvChat;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the returned root is detached, and its layout params are left for the
    // container that later receives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachment is wanted, then adds root itself,
    // because inflating with attachment would return the parent instead of the layout root that
    // bind expects. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_ai_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiShareViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookup order matters only for the error message. btn_retry is checked first, so a layout
    // missing both btn_retry and tv_title reports btn_retry.
    missingId: {
      id = R.id.btn_retry;
      TextViewCustomFont btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rcv_chat;
      RecyclerView rcvChat = ViewBindings.findChildViewById(rootView, id);
      if (rcvChat == null) {
        break missingId;
      }

      id = R.id.tv_back;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every local is non-null at this point, which matches the @NonNull fields. The cast makes a
      // root that is not a ConstraintLayout fail with ClassCastException.
      return new FragmentAiShareViewBinding((ConstraintLayout) rootView, btnRetry, errorView,
          loadingView, rcvChat, tvBack, tvTitle);
    }
    // Only a break reaches this line; id still holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
