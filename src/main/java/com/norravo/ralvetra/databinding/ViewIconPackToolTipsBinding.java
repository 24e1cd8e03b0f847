/*
 * Wraps the tool-tip layout, keeping direct references to its FrameLayout root and six child views
 * so callers need no repeated lookups. Both inflate overloads load the layout and pass the root to
 * bind. bind finds each child by ID and builds the instance through the private constructor. bind
 * can also be called on a view tree inflated elsewhere.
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

import com.norravo.ralvetra.R;

public final class ViewIconPackToolTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView iconBrush;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout toolTipsContainer;

  @NonNull
  public final ImageView toolTipsRail;

  private ViewIconPackToolTipsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cancelButton, @NonNull TextView content, @NonNull ImageView iconBrush,
      @NonNull TextView title, @NonNull LinearLayout toolTipsContainer,
      @NonNull ImageView toolTipsRail) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.content = content;
    this.iconBrush = iconBrush;
    this.title = title;
    this.toolTipsContainer = toolTipsContainer;
    this.toolTipsRail = toolTipsRail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIconPackToolTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIconPackToolTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches afterwards with addView, so a true
    // attachToParent needs a non-null parent. The parent is still passed so the root's layout
    // params are computed against it.
    View root = inflater.inflate(R.layout.view_icon_pack_tool_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIconPackToolTipsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labelled block
    // leaves id naming the first child that was not found, and later children are not searched.
    missingId: {
      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon_brush;
      ImageView iconBrush = ViewBindings.findChildViewById(rootView, id);
      if (iconBrush == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tool_tips_container;
      LinearLayout toolTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolTipsContainer == null) {
        break missingId;
      }

      id = R.id.tool_tips_rail;
      ImageView toolTipsRail = ViewBindings.findChildViewById(rootView, id);
      if (toolTipsRail == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type passed to bind raises
      // ClassCastException here.
      return new ViewIconPackToolTipsBinding((FrameLayout) rootView, cancelButton, content,
          iconBrush, title, toolTipsContainer, toolTipsRail);
    }
    // Reached only when a child is missing; the resource name turns the numeric ID into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
