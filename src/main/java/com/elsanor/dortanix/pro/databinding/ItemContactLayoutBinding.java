/*
 * Holds typed references to the five required children of R.layout.item_contact_layout: avatar,
 * call, contact_name, divider and sms under a ConstraintLayout root. inflate creates the layout
 * detached, optionally adds it to the given parent, and passes the root to bind. bind resolves the
 * ids in that order and returns a binding only if all five are found; otherwise it throws naming
 * the first absent id.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class ItemContactLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView call;

  @NonNull
  public final TextViewCustomFont contactName;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView sms;

  private ItemContactLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView call, @NonNull TextViewCustomFont contactName, @NonNull View divider,
      @NonNull ImageView sms) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.call = call;
    this.contactName = contactName;
    this.divider = divider;
    this.sms = sms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned root as the layout itself so bind can cast it. When
    // attachToParent is true, the following addView needs a non-null parent or throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the last id tried names the missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.call;
      ImageView call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextViewCustomFont contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is typed as plain View, so any view with this id passes the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.sms;
      ImageView sms = ViewBindings.findChildViewById(rootView, id);
      if (sms == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fails with ClassCastException if bind is given some other
      // root.
      return new ItemContactLayoutBinding((ConstraintLayout) rootView, avatar, call, contactName,
          divider, sms);
    }
    // For example, if sms is the only id absent, the four earlier lookups succeed, id holds
    // R.id.sms, and the message names sms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
