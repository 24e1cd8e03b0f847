/*
 * Binds fragment_changed_icon: a ConstraintLayout root with a list background card, gallery and
 * reset buttons, a divider, the app's image and name, a frame for a native ad, an optional card
 * around the image and a toolbar. inflate hands the new root to bind, which checks the required
 * views in order and throws for the first absent one. The toolbar is exposed as its own
 * LayoutToolBarIconPackBinding rather than as a raw view, so callers reach its parts through
 * toolBar.
 */
package com.elsanor.dortanix.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.dortanix.pro.R;

public final class FragmentChangedIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bgListApp;

  @NonNull
  public final AppCompatButton btnChooseGallery;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView imageApp;

  /**
   * The only field that may be null: bind stores whatever the lookup returns for image_app_card
   * without checking it, so callers must test it before use.
   */
  @Nullable
  public final CardView imageAppCard;

  @NonNull
  public final AppCompatTextView nameApp;

  @NonNull
  public final FrameLayout nativeAdFrame;

  @NonNull
  public final AppCompatButton resetIconDefault;

  @NonNull
  public final LayoutToolBarIconPackBinding toolBar;

  private FragmentChangedIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bgListApp, @NonNull AppCompatButton btnChooseGallery,
      @NonNull View divider, @NonNull AppCompatImageView imageApp,
      @Nullable CardView imageAppCard, @NonNull AppCompatTextView nameApp,
      @NonNull FrameLayout nativeAdFrame, @NonNull AppCompatButton resetIconDefault,
      @NonNull LayoutToolBarIconPackBinding toolBar) {
    this.rootView = rootView;
    this.bgListApp = bgListApp;
    this.btnChooseGallery = btnChooseGallery;
    this.divider = divider;
    this.imageApp = imageApp;
    this.imageAppCard = imageAppCard;
    this.nameApp = nameApp;
    this.nativeAdFrame = nativeAdFrame;
    this.resetIconDefault = resetIconDefault;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangedIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangedIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_changed_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangedIconBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error below names the missing one.
    int id;
    missingId: {
      id = R.id.bg_list_app;
      CardView bgListApp = ViewBindings.findChildViewById(rootView, id);
      if (bgListApp == null) {
        break missingId;
      }

      id = R.id.btn_choose_gallery;
      AppCompatButton btnChooseGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseGallery == null) {
        break missingId;
      }

      id = R.id.divider;
      // Kept as a plain View, so any view type carrying the divider id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_app;
      AppCompatImageView imageApp = ViewBindings.findChildViewById(rootView, id);
      if (imageApp == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      id = R.id.image_app_card;
      // No null check follows; id is overwritten by the next lookup, so it never names this view
      // in an error.
      CardView imageAppCard = ViewBindings.findChildViewById(rootView, id);

      id = R.id.name_app;
      AppCompatTextView nameApp = ViewBindings.findChildViewById(rootView, id);
      if (nameApp == null) {
        break missingId;
      }

      id = R.id.native_ad_frame;
      FrameLayout nativeAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrame == null) {
        break missingId;
      }

      id = R.id.reset_icon_default;
      AppCompatButton resetIconDefault = ViewBindings.findChildViewById(rootView, id);
      if (resetIconDefault == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Fetched as a plain View; its type is left to LayoutToolBarIconPackBinding.bind below.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // Wraps the toolbar view in its own binding; the raw view is not kept, and only this wrapper
      // is passed to the constructor.
      LayoutToolBarIconPackBinding toolBarBinding = LayoutToolBarIconPackBinding.bind(toolBar);

      return new FragmentChangedIconBinding((ConstraintLayout) rootView, bgListApp,
          btnChooseGallery, divider, imageApp, imageAppCard, nameApp, nativeAdFrame,
          resetIconDefault, toolBarBinding);
    }
    // For example, a layout without native_ad_frame passes the earlier lookups and ends here with
    // id still set to native_ad_frame, giving a message that ends in id/native_ad_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
