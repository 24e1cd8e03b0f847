/*
 * Gives typed access to the views of the activity_app_language layout, so callers don't look each
 * one up by id themselves. A caller either uses an inflate overload, which passes the new view to
 * bind, or hands an already inflated view straight to bind. bind looks up nine children by id in a
 * fixed order and builds the holder only if every one is found. Otherwise it throws with the name
 * of the first id that could not be found. The root FrameLayout is held twice: as the private
 * rootView that getRoot returns and as the public root field.
 */
package com.norravo.common.startpage.databinding;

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

import com.norravo.common.startpage.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ActivityAppLanguageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adsFrame;

  @NonNull
  public final TextViewCustomFont btnContinue;

  @NonNull
  public final CardView contentContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustomFont label;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final ConstraintLayout mainFrame;

  @NonNull
  public final ImageView progressItem;

  /**
   * Cast from the same view as rootView, so root and getRoot() always refer to one FrameLayout
   * instance.
   */
  @NonNull
  public final FrameLayout root;

  private ActivityAppLanguageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adsFrame,
      @NonNull TextViewCustomFont btnContinue, @NonNull CardView contentContainer,
      @NonNull View divider, @NonNull TextViewCustomFont label, @NonNull RecyclerView list,
      @NonNull FrameLayout loadingView, @NonNull ConstraintLayout mainFrame,
      @NonNull ImageView progressItem, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.adsFrame = adsFrame;
    this.btnContinue = btnContinue;
    this.contentContainer = contentContainer;
    this.divider = divider;
    this.label = label;
    this.list = list;
    this.loadingView = loadingView;
    this.mainFrame = mainFrame;
    this.progressItem = progressItem;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the inflated root is returned detached and its layout
    // params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, so the result is the layout root
    // itself rather than the parent, which is what bind needs. Passing attachToParent true
    // requires a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.activity_app_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLanguageBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below. The block can
    // only end normally through the return, so reaching the code after it always means an id was
    // missing.
    missingId: {
      id = R.id.ads_frame;
      FrameLayout adsFrame = ViewBindings.findChildViewById(rootView, id);
      if (adsFrame == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextViewCustomFont btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.content_container;
      CardView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewCustomFont label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.main_frame;
      ConstraintLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.progress_item;
      ImageView progressItem = ViewBindings.findChildViewById(rootView, id);
      if (progressItem == null) {
        break missingId;
      }

      FrameLayout root = (FrameLayout) rootView;

      return new ActivityAppLanguageBinding((FrameLayout) rootView, adsFrame, btnContinue,
          contentContainer, divider, label, list, loadingView, mainFrame, progressItem, root);
    }
    // For example, if the label lookup returns null, id is still R.id.label. getResourceName then
    // gives its full name in package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
