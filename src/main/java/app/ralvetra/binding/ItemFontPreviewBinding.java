/*
 * Binds a ConstraintLayout-rooted layout, inflated from R.layout.x0 or supplied ready made, to
 * typed references for two TextViewCustomFont views and two ImageViews. inflate only builds and
 * optionally attaches the tree. bind does the id lookups and is the single place that constructs
 * the binding, so a missing child surfaces as an exception rather than a null field.
 */
package app.ralvetra.binding;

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

public final class ItemFontPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextViewCustomFont subtitleText;

  private ItemFontPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont titleText, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull TextViewCustomFont subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, since the root is added with addView after
   * inflation rather than by the inflater.
   */
  @NonNull
  public static ItemFontPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.x0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches in the order titleText, firstImage, secondImage, subtitleText, and the first miss
   * ends the search. Example: a tree lacking both R.id.C5 and R.id.E5 reports only C5, because E5
   * is never looked up.
   */
  @NonNull
  public static ItemFontPreviewBinding bind(@NonNull View rootView) {
    // Jumps out of the block with the id of the first missing child view
    int id;
    missingId: {
      id = R.id.K0;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.z4;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.C5;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.E5;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast succeeds only for a ConstraintLayout root.
      return new ItemFontPreviewBinding((ConstraintLayout) rootView, titleText, firstImage,
          secondImage, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
