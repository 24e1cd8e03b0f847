/*
 * Binds the wallpaper-set success dialog layout, a ConstraintLayout holding a continue text, an
 * ImageView and a message text. The inflate overloads and bind form one chain: inflate the layout,
 * optionally attach it, then resolve the three children by id. Construction is private, so
 * instances come only out of bind, with every field filled.
 */
package com.norravo.ralvetra.databinding;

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
import com.norravo.ralvetra.R;

public final class SetWallpaperSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnContinue;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextViewCustomFont textViewCustomFont;

  private SetWallpaperSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnContinue, @NonNull ImageView imageView2,
      @NonNull TextViewCustomFont textViewCustomFont) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.imageView2 = imageView2;
    this.textViewCustomFont = textViewCustomFont;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetWallpaperSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetWallpaperSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.set_wallpaper_success_dialog, parent, false);
    // attachToParent true requires a non-null parent; addView places the root after any existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetWallpaperSuccessDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the shared throw with id unchanged; the order is btn_continue,
    // imageView2, textViewCustomFont, so a layout lacking the last two reports imageView2.
    missingId: {
      id = R.id.btn_continue;
      TextViewCustomFont btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textViewCustomFont;
      TextViewCustomFont textViewCustomFont = ViewBindings.findChildViewById(rootView, id);
      if (textViewCustomFont == null) {
        break missingId;
      }

      // The ConstraintLayout cast ties bind to roots of that type; any other root raises
      // ClassCastException.
      return new SetWallpaperSuccessDialogBinding((ConstraintLayout) rootView, btnContinue,
          imageView2, textViewCustomFont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
