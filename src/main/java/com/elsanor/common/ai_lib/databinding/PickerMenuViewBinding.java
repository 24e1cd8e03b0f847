/*
 * Binds the picker_menu_view layout: a FrameLayout root with a OneShotBlurConstraintLayout and the
 * three TextViewCustomFont views tvCamera, tvFile and tvImage. inflate turns the layout into a
 * view tree and hands its root to bind, which finds the four children by id in order. bind returns
 * a binding only when all four exist. Otherwise the first missing id is reported in a
 * NullPointerException.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

public final class PickerMenuViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by R.id.blur_menu_chat, the same id that PopupMenuChatBinding and PopupMenuImageBinding
   * look up. findChildViewById searches only under the given root, so the shared id does not pull
   * in a view from another layout.
   */
  @NonNull
  public final OneShotBlurConstraintLayout blurMenuChat;

  @NonNull
  public final TextViewCustomFont tvCamera;

  @NonNull
  public final TextViewCustomFont tvFile;

  @NonNull
  public final TextViewCustomFont tvImage;

  /**
   * Private, so the only way to get an instance is through bind, which has found all four views.
   */
  private PickerMenuViewBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurMenuChat, @NonNull TextViewCustomFont tvCamera,
      @NonNull TextViewCustomFont tvFile, @NonNull TextViewCustomFont tvImage) {
    this.rootView = rootView;
    this.blurMenuChat = blurMenuChat;
    this.tvCamera = tvCamera;
    this.tvFile = tvFile;
    this.tvImage = tvImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent is used for layout params; the caller adds getRoot() where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.picker_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerMenuViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The order is blur_menu_chat, tvCamera, tvFile, tvImage. If only tvImage is absent, the first
    // three lookups succeed and id is R.id.tvImage when the block is left.
    missingId: {
      id = R.id.blur_menu_chat;
      OneShotBlurConstraintLayout blurMenuChat = ViewBindings.findChildViewById(rootView, id);
      if (blurMenuChat == null) {
        break missingId;
      }

      id = R.id.tvCamera;
      TextViewCustomFont tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tvFile;
      TextViewCustomFont tvFile = ViewBindings.findChildViewById(rootView, id);
      if (tvFile == null) {
        break missingId;
      }

      id = R.id.tvImage;
      TextViewCustomFont tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new PickerMenuViewBinding((FrameLayout) rootView, blurMenuChat, tvCamera, tvFile,
          tvImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
