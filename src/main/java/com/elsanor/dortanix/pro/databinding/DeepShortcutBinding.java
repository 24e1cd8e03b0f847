/*
 * Gives typed access to the deep_shortcut layout, whose root is a DeepShortcutView holding a
 * DeepShortcutTextView with id bubble_text and an ImageView with id icon. The inflate methods
 * create the tree without attaching it, optionally add it to the parent, and then call bind. Bind
 * checks both children and throws, naming the first absent one.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.shortcuts.DeepShortcutTextView;
import com.android.launcher3.shortcuts.DeepShortcutView;
import com.elsanor.dortanix.pro.R;

public final class DeepShortcutBinding implements ViewBinding {
  @NonNull
  private final DeepShortcutView rootView;

  @NonNull
  public final DeepShortcutTextView bubbleText;

  @NonNull
  public final ImageView icon;

  private DeepShortcutBinding(@NonNull DeepShortcutView rootView,
      @NonNull DeepShortcutTextView bubbleText, @NonNull ImageView icon) {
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
  public static DeepShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeepShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.deep_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeepShortcutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only two lookups, bubble_text before icon, so when both are missing the message names
    // bubble_text.
    missingId: {
      id = R.id.bubble_text;
      DeepShortcutTextView bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a DeepShortcutView; binding the root of
      // another layout throws ClassCastException once both ids are found.
      return new DeepShortcutBinding((DeepShortcutView) rootView, bubbleText, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
