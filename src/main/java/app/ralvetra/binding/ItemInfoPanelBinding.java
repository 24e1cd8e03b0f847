/*
 * Binds a ConstraintLayout-rooted layout from R.layout.D to five required children: an ImageView,
 * two TextViews and two LinearLayouts, interleaved in lookup order. inflate produces the tree and
 * delegates to bind. bind verifies each id under the root and only then calls the private
 * constructor, which stores the references.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;

public final class ItemInfoPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout secondLayout;

  private ItemInfoPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView firstText, @NonNull LinearLayout firstLayout,
      @NonNull TextView secondText, @NonNull LinearLayout secondLayout) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.firstText = firstText;
    this.firstLayout = firstLayout;
    this.secondText = secondText;
    this.secondLayout = secondLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches by itself; the addView that follows needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static ItemInfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.D, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order is R.id.T0, U0, Q3, V3, p5. Example: with T0 and U0 found but Q3 missing, the block
   * exits with id equal to R.id.Q3. The two later lookups are skipped and the exception names Q3's
   * entry.
   */
  @NonNull
  public static ItemInfoPanelBinding bind(@NonNull View rootView) {
    // Jumps out of the block with the id of the first missing child view
    int id;
    missingId: {
      id = R.id.T0;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.U0;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.Q3;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.V3;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.p5;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      // Reached with all five views non-null; the root cast throws ClassCastException for any
      // other root type.
      return new ItemInfoPanelBinding((ConstraintLayout) rootView, iconImage, firstText,
          firstLayout, secondText, secondLayout);
    }
    // Translating the id to its resource name lets the message identify the missing view by name
    // rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
