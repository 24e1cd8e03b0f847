/*
 * Binds R.layout.u0, a ConstraintLayout root holding an image, a LinearLayout, a label text, a
 * MaterialCardView and a second image, as final typed fields. inflate builds the tree unattached
 * and delegates to bind. bind resolves the five children by id in a fixed order and throws on the
 * first one not found. The ids match ThemeTileBinding's, with R.id.a2 for the card checked between
 * the label and the last image.
 */
package app.ralvetra.binding;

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
import com.norravo.ralvetra.R;
import com.google.android.material.card.MaterialCardView;

public final class WallpaperItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextViewCustomFont labelText;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView badgeImage;

  private WallpaperItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout container, @NonNull TextViewCustomFont labelText,
      @NonNull MaterialCardView cardView, @NonNull ImageView badgeImage) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.container = container;
    this.labelText = labelText;
    this.cardView = cardView;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. A true attachToParent adds the root
    // afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.u0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperItemBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every search means a break leaves it naming the view that was missing.
    missingId: {
      id = R.id.g0;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.I0;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.K0;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The view with this id is assigned as a MaterialCardView, so a view of another class fails
      // with ClassCastException rather than being reported as missing.
      id = R.id.a2;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.x5;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // Only reached when all five children were found. The root must itself be a ConstraintLayout
      // for the cast.
      return new WallpaperItemBinding((ConstraintLayout) rootView, imageView, container, labelText,
          cardView, badgeImage);
    }
    // The thrown NullPointerException carries the resource name, not the raw id number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
