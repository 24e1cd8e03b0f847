/*
 * Wraps the system_shortcut layout, whose DeepShortcutView root holds a TextView and an ImageView,
 * and exposes those views as typed references. The inflate overloads create the tree and delegate
 * to bind. bind looks up bubble_text and then icon, and constructs the binding only when both are
 * present.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.shortcuts.DeepShortcutView;
import com.elsanor.dortanix.pro.R;

public final class SystemShortcutBinding implements ViewBinding {
  @NonNull
  private final DeepShortcutView rootView;

  @NonNull
  public final TextView bubbleText;

  @NonNull
  public final ImageView icon;

  private SystemShortcutBinding(@NonNull DeepShortcutView rootView, @NonNull TextView bubbleText,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.bubbleText = bubbleText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public DeepShortcutView getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. It must be non-null when attachToParent is true, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.system_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemShortcutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bubble_text;
      TextView bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a DeepShortcutView.
      return new SystemShortcutBinding((DeepShortcutView) rootView, bubbleText, icon);
    }
    // This is reached only through a break, and id still holds the lookup that failed. For a tree
    // with bubble_text but no icon, the message names icon's resource and not bubble_text's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
