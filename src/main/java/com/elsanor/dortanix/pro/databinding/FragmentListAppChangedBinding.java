/*
 * Collects the views of the changed-apps list layout into final typed fields, one of them a nested
 * toolbar binding. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * up eight ids in a fixed order, stops at the first one absent and throws with that id's resource
 * name. Only a fully resolved set of views produces an instance, so every public field is non-null
 * once the object exists.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.settings.common.LoadingView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.dortanix.pro.R;

public final class FragmentListAppChangedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerAdFrame;

  @NonNull
  public final CardView bgListApp;

  @NonNull
  public final ImageView iconWarning;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView rycListApp;

  @NonNull
  public final TextViewCustomFont textWarning;

  @NonNull
  public final LayoutToolBarIconPackBinding toolBar;

  /**
   * bind assigns the view found under txt_icon_pack_warning to a ConstraintLayout variable, so the
   * layout must give that id a ConstraintLayout or the lookup throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout txtIconPackWarning;

  private FragmentListAppChangedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerAdFrame, @NonNull CardView bgListApp,
      @NonNull ImageView iconWarning, @NonNull LoadingView loadingView,
      @NonNull RecyclerView rycListApp, @NonNull TextViewCustomFont textWarning,
      @NonNull LayoutToolBarIconPackBinding toolBar,
      @NonNull ConstraintLayout txtIconPackWarning) {
    this.rootView = rootView;
    this.bannerAdFrame = bannerAdFrame;
    this.bgListApp = bgListApp;
    this.iconWarning = iconWarning;
    this.loadingView = loadingView;
    this.rycListApp = rycListApp;
    this.textWarning = textWarning;
    this.toolBar = toolBar;
    this.txtIconPackWarning = txtIconPackWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListAppChangedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without layout
    // parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListAppChangedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added with parent.addView
    // below rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_list_app_changed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListAppChangedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.banner_ad_frame;
      FrameLayout bannerAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdFrame == null) {
        break missingId;
      }

      id = R.id.bg_list_app;
      CardView bgListApp = ViewBindings.findChildViewById(rootView, id);
      if (bgListApp == null) {
        break missingId;
      }

      id = R.id.icon_warning;
      ImageView iconWarning = ViewBindings.findChildViewById(rootView, id);
      if (iconWarning == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.ryc_list_app;
      RecyclerView rycListApp = ViewBindings.findChildViewById(rootView, id);
      if (rycListApp == null) {
        break missingId;
      }

      id = R.id.text_warning;
      TextViewCustomFont textWarning = ViewBindings.findChildViewById(rootView, id);
      if (textWarning == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and handed to the toolbar binding's own bind, which
      // resolves that layout's children. This happens before txt_icon_pack_warning is checked, so
      // the toolbar binding is built even when that later lookup fails.
      LayoutToolBarIconPackBinding binding_toolBar = LayoutToolBarIconPackBinding.bind(toolBar);

      id = R.id.txt_icon_pack_warning;
      ConstraintLayout txtIconPackWarning = ViewBindings.findChildViewById(rootView, id);
      if (txtIconPackWarning == null) {
        break missingId;
      }

      // The cast succeeds only when the inflated root is a ConstraintLayout, the type getRoot
      // returns.
      return new FragmentListAppChangedBinding((ConstraintLayout) rootView, bannerAdFrame,
          bgListApp, iconWarning, loadingView, rycListApp, textWarning, binding_toolBar,
          txtIconPackWarning);
    }
    // Reached only through a break. If loading_view and text_warning were both absent, id would
    // still hold loading_view, because the search stopped there and never reached text_warning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
