/*
 * Wraps the views of the icon pack detail layout in one object with typed, final references, so
 * callers read fields instead of looking views up by id. Both inflate overloads end in bind. bind
 * finds each required child under the root and builds the nested toolbar binding from the toolbar
 * view. It then either returns a complete instance or throws, naming the first id it could not
 * find. The constructor is private, so an instance exists only after every lookup in bind has
 * succeeded.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class FragmentIconPackDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bgListApp;

  @NonNull
  public final AppCompatButton btnDownload;

  @NonNull
  public final ImageView defaultPreview;

  @NonNull
  public final RecyclerView rycListIcon;

  /**
   * Holds a binding of its own, built from the toolbar view by LayoutToolBarIconPackBinding.bind,
   * so the toolbar's children are reached through it rather than through this class.
   */
  @NonNull
  public final LayoutToolBarIconPackBinding toolBar;

  private FragmentIconPackDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bgListApp, @NonNull AppCompatButton btnDownload,
      @NonNull ImageView defaultPreview, @NonNull RecyclerView rycListIcon,
      @NonNull LayoutToolBarIconPackBinding toolBar) {
    this.rootView = rootView;
    this.bgListApp = bgListApp;
    this.btnDownload = btnDownload;
    this.defaultPreview = defaultPreview;
    this.rycListIcon = rycListIcon;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIconPackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and false, so the returned root is
    // detached and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIconPackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes can be resolved against it, and
    // the inflater never attaches. Attachment happens in the next step, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_icon_pack_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIconPackDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.bg_list_app;
      CardView bgListApp = ViewBindings.findChildViewById(rootView, id);
      if (bgListApp == null) {
        break missingId;
      }

      id = R.id.btn_download;
      AppCompatButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.default_preview;
      ImageView defaultPreview = ViewBindings.findChildViewById(rootView, id);
      if (defaultPreview == null) {
        break missingId;
      }

      id = R.id.ryc_list_icon;
      RecyclerView rycListIcon = ViewBindings.findChildViewById(rootView, id);
      if (rycListIcon == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      LayoutToolBarIconPackBinding binding_toolBar = LayoutToolBarIconPackBinding.bind(toolBar);

      // The cast requires the view given to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all lookups have succeeded.
      return new FragmentIconPackDetailBinding((ConstraintLayout) rootView, bgListApp, btnDownload,
          defaultPreview, rycListIcon, binding_toolBar);
    }
    // Runs only after a break, so id names the first view that was not found. With both
    // btn_download and ryc_list_icon absent, the message names btn_download because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
