/*
 * Binds the dialog_permissions_record_audio layout: a blur container, title and content text,
 * cancel and go-to-settings actions, and a watch_reward row. inflate creates the views and hands
 * the root to bind. bind looks up all six children in a fixed order and throws on the first one
 * missing, so a returned binding has all of its fields set. Only the root type is cast, and only
 * after every child has been found.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

public final class DialogPermissionsRecordAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OneShotBlurConstraintLayout blurView;

  @NonNull
  public final TextViewCustomFont cancel;

  /**
   * Declared as a plain TextView, unlike the other text fields, so only TextView methods are
   * available on it without a cast.
   */
  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextViewCustomFont dialogTitle;

  @NonNull
  public final TextViewCustomFont tvGoToSettings;

  @NonNull
  public final LinearLayout watchReward;

  private DialogPermissionsRecordAudioBinding(@NonNull FrameLayout rootView,
      @NonNull OneShotBlurConstraintLayout blurView, @NonNull TextViewCustomFont cancel,
      @NonNull TextView dialogContent, @NonNull TextViewCustomFont dialogTitle,
      @NonNull TextViewCustomFont tvGoToSettings, @NonNull LinearLayout watchReward) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.cancel = cancel;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.tvGoToSettings = tvGoToSettings;
    this.watchReward = watchReward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionsRecordAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes are dropped. Use the three-argument
    // overload when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionsRecordAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so the returned root is the inflated view, not the
    // parent. A null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.dialog_permissions_record_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionsRecordAudioBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.blur_view;
      OneShotBlurConstraintLayout blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextViewCustomFont cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      // The found view is cast to the declared local type, so a view with this id but of another
      // class fails with ClassCastException instead of the missing-view error.
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextViewCustomFont dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // tvGoToSettings is checked fifth, so it is reported only when the four earlier ids were all
      // found.
      id = R.id.tvGoToSettings;
      TextViewCustomFont tvGoToSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSettings == null) {
        break missingId;
      }

      id = R.id.watch_reward;
      LinearLayout watchReward = ViewBindings.findChildViewById(rootView, id);
      if (watchReward == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, after the six lookups, so a wrong root type surfaces
      // only once all children exist.
      return new DialogPermissionsRecordAudioBinding((FrameLayout) rootView, blurView, cancel,
          dialogContent, dialogTitle, tvGoToSettings, watchReward);
    }
    // id holds the lookup that failed. For example, a missing watch_reward gives "Missing required
    // view with ID: <package>:id/watch_reward".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
