/*
 * Binds the compact_list layout, whose ConstraintLayout root holds a RecyclerView and a header
 * row. The header row's own icon and two texts are wrapped in an IconTextRowBinding. inflate
 * builds the tree and always hands its root to bind. bind looks up each child by id and either
 * returns a binding holding all of them or throws, naming the first id it could not find. The
 * fields are final and set once, so a binding reflects the tree as it was when bind ran.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elsanor.clockios.lib.R;

public final class CompactListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final IconTextRowBinding rowHeader;

  private CompactListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull IconTextRowBinding rowHeader) {
    this.rootView = rootView;
    this.list = list;
    this.rowHeader = rowHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompactListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters from parent without
    // attaching the view. The explicit addView then attaches it only when asked, and the value
    // returned is always the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.compact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompactListBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.P;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.x0;
      View rowHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowHeader == null) {
        break missingId;
      }
      // The header view is checked a second time by IconTextRowBinding.bind. If its icon or either
      // text is missing, that call throws with the inner id, not R.id.x0.
      IconTextRowBinding binding_rowHeader = IconTextRowBinding.bind(rowHeader);

      // The root is cast only here, so a root that is not a ConstraintLayout passes both lookups
      // and then fails with ClassCastException instead of the missing-view message.
      return new CompactListBinding((ConstraintLayout) rootView, list, binding_rowHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
