/*
 * Gives typed access to a RelativeLayout holding a MaterialCardView, two ImageViews and a
 * TextViewCustomFont. inflate builds the tree from R.layout.Y and hands its root to bind. bind
 * looks up the four children by id and either returns a binding or throws naming the first id not
 * found.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.elsanor.common.ai_lib.R;
import com.google.android.material.card.MaterialCardView;

public final class MaterialCardItemBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final TextViewCustomFont labelText;

  @NonNull
  private final RelativeLayout rootView;

  private MaterialCardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView imageEnd,
      @NonNull ImageView imageStart, @NonNull TextViewCustomFont labelText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageEnd = imageEnd;
    this.imageStart = imageStart;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is always told not to attach, so parent only lends layout parameters. The root is
   * then added by hand when attachToParent is true, which requires a non-null parent. bind runs on
   * the inflated root, not on parent.
   */
  @NonNull
  public static MaterialCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.Y, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * imageStart is looked up before imageEnd, but the constructor takes imageEnd first. Both are
   * ImageView, so swapping them compiles and binds each field to the other view. A child with the
   * right id but a different view type fails with ClassCastException at its assignment, not with
   * the missing-view error.
   */
  @NonNull
  public static MaterialCardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.U;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.Z0;
      ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = R.id.k1;
      ImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      id = R.id.V3;
      TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new MaterialCardItemBinding((RelativeLayout) rootView, cardView, imageEnd, imageStart,
          labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
