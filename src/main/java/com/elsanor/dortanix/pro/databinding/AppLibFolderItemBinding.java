/*
 * Binds the views of the app_lib_folder_item layout, whose root is a SwipeMenuOverlapLayout, to
 * typed fields so callers skip repeated lookups. Both inflate overloads inflate the layout and
 * pass the root to bind. bind finds seven required children by id in a fixed order and throws on
 * the first one that is absent. Every field is final and set once in the private constructor, so
 * bind is the only way to build an instance.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.SwipeMenuOverlapLayout;
import com.elsanor.dortanix.pro.R;

public final class AppLibFolderItemBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuOverlapLayout rootView;

  @NonNull
  public final TextView actionArrange;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextViewCustomFont label;

  @NonNull
  public final LinearLayout right;

  @NonNull
  public final TextView txtDelete;

  @NonNull
  public final TextView txtRename;

  private AppLibFolderItemBinding(@NonNull SwipeMenuOverlapLayout rootView,
      @NonNull TextView actionArrange, @NonNull RelativeLayout container,
      @NonNull View dividerLine, @NonNull TextViewCustomFont label, @NonNull LinearLayout right,
      @NonNull TextView txtDelete, @NonNull TextView txtRename) {
    this.rootView = rootView;
    this.actionArrange = actionArrange;
    this.container = container;
    this.dividerLine = dividerLine;
    this.label = label;
    this.right = right;
    this.txtDelete = txtDelete;
    this.txtRename = txtRename;
  }

  @Override
  @NonNull
  public SwipeMenuOverlapLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLibFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLibFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater returns the inflated root rather than the parent.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.app_lib_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLibFolderItemBinding bind(@NonNull View rootView) {
    int id;
    // On a missing child, break jumps past this block with id still holding the id just looked up,
    // so the error below names that view. For example, if txt_delete is absent, the lookup of
    // txt_rename is never reached.
    missingId: {
      id = R.id.action_arrange;
      TextView actionArrange = ViewBindings.findChildViewById(rootView, id);
      if (actionArrange == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.right;
      LinearLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.txt_delete;
      TextView txtDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDelete == null) {
        break missingId;
      }

      id = R.id.txt_rename;
      TextView txtRename = ViewBindings.findChildViewById(rootView, id);
      if (txtRename == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed. A root of another type fails
      // here with ClassCastException rather than with the NullPointerException below.
      return new AppLibFolderItemBinding((SwipeMenuOverlapLayout) rootView, actionArrange,
          container, dividerLine, label, right, txtDelete, txtRename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
