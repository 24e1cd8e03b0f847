/*
 * Wraps the views of R.layout.ios_edittext_dialog so callers reach its children through typed
 * public fields instead of repeated findViewById calls. Either inflate overload creates the layout
 * and hands its root to bind. bind looks up the eight required children in a fixed order and
 * either returns a fully populated instance or throws. bind can also be called directly on a view
 * inflated elsewhere. Every field is final and set once in the private constructor, so a returned
 * instance never holds a missing child.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class IosEdittextDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextViewCustomFont txtMessage;

  @NonNull
  public final TextViewCustomFont txtTitle;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private IosEdittextDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull EditText edtContent, @NonNull Guideline guideline,
      @NonNull TextViewCustomFont txtMessage, @NonNull TextViewCustomFont txtTitle,
      @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.edtContent = edtContent;
    this.guideline = guideline;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IosEdittextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a container's layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IosEdittextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root rather than the
    // parent, which bind needs. A given parent still supplies layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.ios_edittext_dialog, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IosEdittextDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the last id tried names the missing view.
    int id;
    missingId: {
      id = R.id.btn_negative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.edt_content;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextViewCustomFont txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextViewCustomFont txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; a view of another type
      // passed to bind throws ClassCastException here.
      return new IosEdittextDialogBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          edtContent, guideline, txtMessage, txtTitle, view, view2);
    }
    // Reached only by a break. For example, with btn_negative found and btn_positive absent, id
    // holds R.id.btn_positive, the message names it, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
