/*
 * Connects a layout whose root is a CardView to typed references for its two required children, an
 * IndicatorStepCustom and a RecyclerView. inflate creates the tree from R.layout.z0 and passes the
 * root to bind. bind looks up both children by id and builds the instance only when both exist;
 * otherwise it throws before any binding is returned.
 */
package app.ralvetra.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.R;
import com.norravo.ralvetra.icon_studio.view.indicator.IndicatorStepCustom;

public final class IndicatorStepBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final IndicatorStepCustom indicator;

  @NonNull
  public final RecyclerView recyclerView;

  private IndicatorStepBinding(@NonNull CardView rootView,
      @NonNull IndicatorStepCustom indicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The parent, if any, supplies layout parameters during inflation, but attaching happens
   * afterwards via addView. Passing true with a null parent throws NullPointerException.
   */
  @NonNull
  public static IndicatorStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.z0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the indicator is found but R.id.Y3 is absent, id holds R.id.Y3 when the block
   * exits and the message names that entry.
   */
  @NonNull
  public static IndicatorStepBinding bind(@NonNull View rootView) {
    // Jumps out of the block with the id of the first missing child view
    int id;
    missingId: {
      id = R.id.f1;
      IndicatorStepCustom indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.Y3;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new IndicatorStepBinding((CardView) rootView, indicator, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
