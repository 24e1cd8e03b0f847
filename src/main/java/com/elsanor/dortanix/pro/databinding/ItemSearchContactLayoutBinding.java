/*
 * Wraps the item_search_contact_layout layout: a ConstraintLayout holding the allowPermission
 * LinearLayout, the contact_list RecyclerView and the text_warning text view. Either inflate
 * overload creates the view tree and passes its root to bind. bind looks up all three children in
 * a fixed order before building the object. The instance keeps these views for the caller and
 * offers the root through getRoot.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ItemSearchContactLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout allowPermission;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final TextViewCustomFont textWarning;

  private ItemSearchContactLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout allowPermission, @NonNull RecyclerView contactList,
      @NonNull TextViewCustomFont textWarning) {
    this.rootView = rootView;
    this.allowPermission = allowPermission;
    this.contactList = contactList;
    this.textWarning = textWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false, and it uses parent only
    // to create the root's layout params; the optional addView then attaches it, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_search_contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchContactLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Checks run allowPermission, contact_list, then text_warning; for example, if contact_list
      // and text_warning are both absent, the message names only contact_list, because the first
      // break ends the lookups.
      id = R.id.allowPermission;
      LinearLayout allowPermission = ViewBindings.findChildViewById(rootView, id);
      if (allowPermission == null) {
        break missingId;
      }

      id = R.id.contact_list;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.text_warning;
      TextViewCustomFont textWarning = ViewBindings.findChildViewById(rootView, id);
      if (textWarning == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new ItemSearchContactLayoutBinding((ConstraintLayout) rootView, allowPermission,
          contactList, textWarning);
    }
    // Only a break gets here, and id then holds the ID that just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
