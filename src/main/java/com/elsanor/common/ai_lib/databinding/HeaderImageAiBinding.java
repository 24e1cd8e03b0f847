/*
 * Binds the header_image_ai layout, whose root is a MaterialCardView, to typed fields for a
 * generate button, an image and two text views. inflate creates the view tree and passes it to
 * bind, or bind is called directly on an inflated root. bind checks each required child by ID in a
 * fixed order and throws a NullPointerException naming the first one it cannot find. The root is
 * exposed twice, through getRoot and through cardGenerate.
 */
package com.elsanor.common.ai_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;
import com.google.android.material.card.MaterialCardView;

public final class HeaderImageAiBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout btnGenerate;

  /**
   * This field is the root view itself, not a separate child, so changes made through cardGenerate
   * and through getRoot() affect the same card.
   */
  @NonNull
  public final MaterialCardView cardGenerate;

  @NonNull
  public final ImageView imgPolaroid;

  @NonNull
  public final LinearLayout layoutGenerateText;

  @NonNull
  public final TextView tvGenerateDescription;

  @NonNull
  public final TextView tvGenerateTitle;

  private HeaderImageAiBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout btnGenerate,
      @NonNull MaterialCardView cardGenerate, @NonNull ImageView imgPolaroid,
      @NonNull LinearLayout layoutGenerateText, @NonNull TextView tvGenerateDescription,
      @NonNull TextView tvGenerateTitle) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.cardGenerate = cardGenerate;
    this.imgPolaroid = imgPolaroid;
    this.layoutGenerateText = layoutGenerateText;
    this.tvGenerateDescription = tvGenerateDescription;
    this.tvGenerateTitle = tvGenerateTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderImageAiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderImageAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.header_image_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderImageAiBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, and id then holds the ID that
    // was missing.
    missingId: {
      id = R.id.btn_generate;
      LinearLayout btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      // No lookup is needed here because the card is the root itself. The cast throws a
      // ClassCastException if the root is another type.
      MaterialCardView cardGenerate = (MaterialCardView) rootView;

      id = R.id.img_polaroid;
      ImageView imgPolaroid = ViewBindings.findChildViewById(rootView, id);
      if (imgPolaroid == null) {
        break missingId;
      }

      id = R.id.layout_generate_text;
      LinearLayout layoutGenerateText = ViewBindings.findChildViewById(rootView, id);
      if (layoutGenerateText == null) {
        break missingId;
      }

      id = R.id.tv_generate_description;
      TextView tvGenerateDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateDescription == null) {
        break missingId;
      }

      id = R.id.tv_generate_title;
      TextView tvGenerateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateTitle == null) {
        break missingId;
      }

      return new HeaderImageAiBinding((MaterialCardView) rootView, btnGenerate, cardGenerate,
          imgPolaroid, layoutGenerateText, tvGenerateDescription, tvGenerateTitle);
    }
    // Turns the numeric ID into a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
