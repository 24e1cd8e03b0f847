/*
 * Exposes the views of the default_launcher_dialog layout as typed fields: a title, content text,
 * a logo, a radio button with its not-show label, and two TextViewCustomFont views whose ids start
 * with btn. Bind is the single place that resolves them. It checks all seven ids in a fixed order
 * and fails on the first absent one, giving its resource name.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

/**
 * The root must be a ConstraintLayout because bind casts to it, and getRoot returns it with that
 * type.
 */
public final class DefaultLauncherDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont btnLater;

  @NonNull
  public final TextViewCustomFont btnSetDefault;

  @NonNull
  public final AppCompatImageView icLogoApp;

  /**
   * Declared as a RadioButton, so the layout's radio_btn_not_show view must be a RadioButton or a
   * subclass; otherwise the assignment in bind fails with ClassCastException, since
   * findChildViewById returns its result through an unchecked generic type.
   */
  @NonNull
  public final RadioButton radioBtnNotShow;

  @NonNull
  public final TextViewCustomFont tvContent;

  @NonNull
  public final TextViewCustomFont tvNotShow;

  @NonNull
  public final TextViewCustomFont tvTitle;

  private DefaultLauncherDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont btnLater, @NonNull TextViewCustomFont btnSetDefault,
      @NonNull AppCompatImageView icLogoApp, @NonNull RadioButton radioBtnNotShow,
      @NonNull TextViewCustomFont tvContent, @NonNull TextViewCustomFont tvNotShow,
      @NonNull TextViewCustomFont tvTitle) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnSetDefault = btnSetDefault;
    this.icLogoApp = icLogoApp;
    this.radioBtnNotShow = radioBtnNotShow;
    this.tvContent = tvContent;
    this.tvNotShow = tvNotShow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultLauncherDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultLauncherDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating so bind always gets the dialog's own root. With
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.default_launcher_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultLauncherDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For instance, if only tv_not_show is missing, the first five lookups succeed and id ends as
    // R.id.tv_not_show. The message then reads Missing required view with ID: followed by the name
    // ending in id/tv_not_show, and tv_title is never looked up.
    missingId: {
      id = R.id.btn_later;
      TextViewCustomFont btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_set_default;
      TextViewCustomFont btnSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDefault == null) {
        break missingId;
      }

      id = R.id.ic_logo_app;
      AppCompatImageView icLogoApp = ViewBindings.findChildViewById(rootView, id);
      if (icLogoApp == null) {
        break missingId;
      }

      id = R.id.radio_btn_not_show;
      RadioButton radioBtnNotShow = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnNotShow == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextViewCustomFont tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_not_show;
      TextViewCustomFont tvNotShow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotShow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextViewCustomFont tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DefaultLauncherDialogBinding((ConstraintLayout) rootView, btnLater, btnSetDefault,
          icLogoApp, radioBtnNotShow, tvContent, tvNotShow, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
