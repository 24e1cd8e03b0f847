/*
 * Binds a layout whose MaterialCardView root contains one image, found by the card_icon ID.
 * inflate creates the tree, optionally attaches it, and then defers to bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;
import com.bytedance.sdk.component.JG.pA.pA.Og.NKF.lOCFHXQg;
import com.google.android.material.card.MaterialCardView;

public final class IconCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView image;

  private IconCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IconCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_icon;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView; any other root type throws
      // ClassCastException even though the image was found.
      return new IconCardBinding((MaterialCardView) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is the string constant dCTtPInQaYyD followed by the missing view's
    // resource name. Since card_icon is the only lookup, that name is always card_icon's.
    throw new NullPointerException(lOCFHXQg.dCTtPInQaYyD.concat(missingId));
  }
}
