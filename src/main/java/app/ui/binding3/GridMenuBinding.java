/*
 * Gives typed access to a GridLayout and its four LinearLayout children. bind finds each child
 * under the given root and throws with the resource name of the first one that is absent.
 * Otherwise it passes all five views to the private constructor.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.common.ai_lib.R;

public final class GridMenuBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final LinearLayout itemFour;

  @NonNull
  public final LinearLayout itemOne;

  @NonNull
  public final LinearLayout itemThree;

  @NonNull
  public final LinearLayout itemTwo;

  private GridMenuBinding(@NonNull GridLayout rootView, @NonNull LinearLayout itemFour,
      @NonNull LinearLayout itemOne, @NonNull LinearLayout itemThree,
      @NonNull LinearLayout itemTwo) {
    this.rootView = rootView;
    this.itemFour = itemFour;
    this.itemOne = itemOne;
    this.itemThree = itemThree;
    this.itemTwo = itemTwo;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run one, two, three, four, but the constructor takes four, one, three, two. All four
   * are LinearLayout, so a swapped argument would still compile.
   */
  @NonNull
  public static GridMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.M;
      LinearLayout itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.x0;
      LinearLayout itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = R.id.g2;
      LinearLayout itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.n4;
      LinearLayout itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      return new GridMenuBinding((GridLayout) rootView, itemFour, itemOne, itemThree, itemTwo);
    }
    // Reached only by a break, so id holds the lookup that returned null. For example, if R.id.M
    // and R.id.x0 resolve but R.id.g2 does not, the message names R.id.g2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
