/*
 * Binds the native_frame layout, whose ConstraintLayout root holds an ad FrameLayout and a
 * sponsored label. The inflate overloads create the tree and hand it to bind. bind resolves the
 * two children by id and stops at the first one that is absent. The nativeFrame field and getRoot
 * return the same root view.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class NativeFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final ConstraintLayout nativeFrame;

  @NonNull
  public final TextViewCustomFont sponsored;

  private NativeFrameBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adFrame,
      @NonNull ConstraintLayout nativeFrame, @NonNull TextViewCustomFont sponsored) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.nativeFrame = nativeFrame;
    this.sponsored = sponsored;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so root is always this layout's own view. A
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.native_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ad_frame;
      FrameLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      // nativeFrame is the root itself, not a child lookup, so it needs no id check and can never
      // trigger the missing-view error. The cast sits between the two lookups, so a wrong root
      // type throws ClassCastException only after ad_frame has been found.
      ConstraintLayout nativeFrame = (ConstraintLayout) rootView;

      id = R.id.sponsored;
      TextViewCustomFont sponsored = ViewBindings.findChildViewById(rootView, id);
      if (sponsored == null) {
        break missingId;
      }

      return new NativeFrameBinding((ConstraintLayout) rootView, adFrame, nativeFrame, sponsored);
    }
    // id still holds R.id.ad_frame or R.id.sponsored, whichever lookup returned null first. Its
    // resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
