/*
 * Binds R.layout.item_contact_result_layout, a ConstraintLayout whose eleven required children
 * include ImageView, TextViewCustomFont, plain View and nested ConstraintLayout views, to public
 * final fields. Both inflate overloads inflate the layout detached, attach it only on request, and
 * pass the root to bind. bind looks the ids up in field declaration order, from avatar to sms. It
 * leaves the labeled block at the first null and turns that id into a resource name for the
 * NullPointerException. Only bind calls the private constructor, so every field of a returned
 * binding is non-null.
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

public final class ItemContactResultLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView call;

  @NonNull
  public final TextViewCustomFont contactName;

  @NonNull
  public final TextViewCustomFont des;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icAction;

  @NonNull
  public final ImageView icGalleryPer;

  /**
   * layoutGrantPerContact and layoutItemContact are ConstraintLayouts nested inside the root and
   * are distinct from rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutGrantPerContact;

  @NonNull
  public final ConstraintLayout layoutItemContact;

  @NonNull
  public final TextViewCustomFont phoneNumber;

  @NonNull
  public final ImageView sms;

  private ItemContactResultLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull ImageView call, @NonNull TextViewCustomFont contactName,
      @NonNull TextViewCustomFont des, @NonNull View divider, @NonNull ImageView icAction,
      @NonNull ImageView icGalleryPer, @NonNull ConstraintLayout layoutGrantPerContact,
      @NonNull ConstraintLayout layoutItemContact, @NonNull TextViewCustomFont phoneNumber,
      @NonNull ImageView sms) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.call = call;
    this.contactName = contactName;
    this.des = des;
    this.divider = divider;
    this.icAction = icAction;
    this.icGalleryPer = icGalleryPer;
    this.layoutGrantPerContact = layoutGrantPerContact;
    this.layoutItemContact = layoutItemContact;
    this.phoneNumber = phoneNumber;
    this.sms = sms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the view is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which bind needs for its cast.
    // Attaching afterwards with addView keeps that root as the binding's root.
    View root = inflater.inflate(R.layout.item_contact_result_layout, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactResultLayoutBinding bind(@NonNull View rootView) {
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

      id = R.id.des;
      TextViewCustomFont des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ic_action;
      ImageView icAction = ViewBindings.findChildViewById(rootView, id);
      if (icAction == null) {
        break missingId;
      }

      id = R.id.ic_gallery_per;
      ImageView icGalleryPer = ViewBindings.findChildViewById(rootView, id);
      if (icGalleryPer == null) {
        break missingId;
      }

      id = R.id.layout_grant_per_contact;
      // If a view with this id exists but is not a ConstraintLayout, this assignment throws
      // ClassCastException instead of taking the missing-view path.
      ConstraintLayout layoutGrantPerContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutGrantPerContact == null) {
        break missingId;
      }

      id = R.id.layout_item_contact;
      ConstraintLayout layoutItemContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemContact == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextViewCustomFont phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.sms;
      ImageView sms = ViewBindings.findChildViewById(rootView, id);
      if (sms == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind receives a view that is not a
      // ConstraintLayout.
      return new ItemContactResultLayoutBinding((ConstraintLayout) rootView, avatar, call,
          contactName, des, divider, icAction, icGalleryPer, layoutGrantPerContact,
          layoutItemContact, phoneNumber, sms);
    }
    // For example, if avatar through ic_gallery_per are found but layout_grant_per_contact is
    // absent, seven lookups succeed and id still holds R.id.layout_grant_per_contact. The
    // remaining three ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
