/*
 * Binds the gallery_top_bar layout to typed fields: a ConstraintLayout with a back button made of
 * a LinearLayout, an icon and a text, plus a more button and a top action text. inflate builds the
 * tree and defers to bind. bind resolves the five children by id in turn, then either returns a
 * filled binding or throws, naming the first id it could not find.
 */
package com.elsanor.iosgallery.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class GalleryTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextViewCustomFont backText;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextViewCustomFont topAction;

  /**
   * Only bind calls this, after checking every view, so each public field is non-null for the life
   * of the binding.
   */
  private GalleryTopBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backButton, @NonNull ImageView backIcon,
      @NonNull TextViewCustomFont backText, @NonNull ImageView moreButton,
      @NonNull TextViewCustomFont topAction) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backIcon = backIcon;
    this.backText = backText;
    this.moreButton = moreButton;
    this.topAction = topAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent, when given, only shapes the root's layout params. The
    // manual addView below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.gallery_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryTopBarBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Lookups run back_button, back_icon, back_text, more_button, top_action. If back_text is
    // absent, the break happens with id still set to R.id.back_text, and the later two are never
    // searched.
    missingId: {
      id = R.id.back_button;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.back_text;
      TextViewCustomFont backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.top_action;
      TextViewCustomFont topAction = ViewBindings.findChildViewById(rootView, id);
      if (topAction == null) {
        break missingId;
      }

      return new GalleryTopBarBinding((ConstraintLayout) rootView, backButton, backIcon, backText,
          moreButton, topAction);
    }
    // Reached only through a break; getResourceName expands the id held in id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
