/*
 * Binds a two-card layout: a ConstraintLayout root with two CardViews, two ImageViews and two
 * custom-font text views. inflate creates the tree from R.layout.G without attaching it, adds it
 * to the parent if asked, then hands it to bind. bind looks up the six children in a fixed order.
 * It either returns a complete binding or throws a NullPointerException that names the first id it
 * could not find. The six ids are the same as the first six lookups in GalleryPreviewBinding.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.iosgallery.lib.R;

public final class CardPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardSecond;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final TextViewCustomFont textFirst;

  @NonNull
  public final TextViewCustomFont textSecond;

  /**
   * Private; instances come only from bind, after all six lookups have returned a view.
   */
  private CardPairBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardFirst,
      @NonNull CardView cardSecond, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull TextViewCustomFont textFirst,
      @NonNull TextViewCustomFont textSecond) {
    this.rootView = rootView;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout's own root, which is what
    // bind expects to cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.G, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPairBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in order: cards, then images, then texts. The message therefore names the
    // earliest absent id. For example, if both R.id.G and R.id.v0 are absent, the block breaks at
    // R.id.G and R.id.v0 is never searched.
    missingId: {
      id = R.id.F;
      CardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.G;
      CardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.u0;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.v0;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.V1;
      TextViewCustomFont textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.W1;
      TextViewCustomFont textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new CardPairBinding((ConstraintLayout) rootView, cardFirst, cardSecond, imageFirst,
          imageSecond, textFirst, textSecond);
    }
    // getResourceName turns the int id into its full resource name for the message; this runs only
    // on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
