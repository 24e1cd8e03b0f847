/*
 * Binds the snackbar layout's four child views into final fields so callers can use them without
 * repeated lookups. inflate adds the layout's views straight into the given parent and then binds
 * that parent, so the parent itself becomes the view returned by getRoot. bind looks up each
 * required id in a fixed order and either returns a binding holding all four views or throws on
 * the first one missing, naming it by its resource name.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.norravo.common.viewlib.blur.OneShotBlurConstraintLayout;

public final class ViewCustomSnackbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView snackbarIcon;

  @NonNull
  public final OneShotBlurConstraintLayout snackbarRoot;

  @NonNull
  public final TextViewCustomFont snackbarText;

  @NonNull
  public final TextViewCustomFont tvBtn;

  private ViewCustomSnackbarBinding(@NonNull View rootView, @NonNull ImageView snackbarIcon,
      @NonNull OneShotBlurConstraintLayout snackbarRoot, @NonNull TextViewCustomFont snackbarText,
      @NonNull TextViewCustomFont tvBtn) {
    this.rootView = rootView;
    this.snackbarIcon = snackbarIcon;
    this.snackbarRoot = snackbarRoot;
    this.snackbarText = snackbarText;
    this.tvBtn = tvBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a clear NullPointerException despite the NonNull
    // annotation; this layout cannot be used without a parent, because its views are added
    // directly to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the inflated views to it, which is why
    // parent, rather than some separately held view, is handed to bind.
    inflater.inflate(R.layout.view_custom_snackbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomSnackbarBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each step stores its id before searching, and a missing view breaks out of the labelled
    // block with that id still set, so the code after the block reports exactly the first absent
    // view. For example, if snackbar_icon is found but snackbar_root is not, the block exits at
    // the second check and snackbar_text and tvBtn are never searched.
    missingId: {
      id = R.id.snackbar_icon;
      ImageView snackbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (snackbarIcon == null) {
        break missingId;
      }

      id = R.id.snackbar_root;
      OneShotBlurConstraintLayout snackbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (snackbarRoot == null) {
        break missingId;
      }

      id = R.id.snackbar_text;
      TextViewCustomFont snackbarText = ViewBindings.findChildViewById(rootView, id);
      if (snackbarText == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextViewCustomFont tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new ViewCustomSnackbarBinding(rootView, snackbarIcon, snackbarRoot, snackbarText,
          tvBtn);
    }
    // getResourceName returns the package:type/entry form, so the message ends with something like
    // :id/snackbar_root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
