/*
 * Binds the R.layout.e layout with the same two lookups as ListWithHeaderBinding: a RecyclerView
 * under R.id.P and a header row under R.id.x0, which is wrapped in an IconTextRowBinding. inflate
 * creates the tree, optionally attaches it, and delegates to bind. bind throws naming the first
 * missing id.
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

public final class ListWithRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final IconTextRowBinding rowHeader;

  private ListWithRowBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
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
  public static ListWithRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned whether or not it is attached, because inflate is told not to
    // attach and addView does it separately.
    View root = inflater.inflate(R.layout.e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithRowBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.P;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.x0;
      // A null here ends the block with id still holding R.id.x0, so the exception names the
      // header row rather than the list.
      View rowHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowHeader == null) {
        break missingId;
      }
      // Failures inside the header row surface from this call with the row's own ids. The label
      // block only covers the two outer lookups.
      IconTextRowBinding binding_rowHeader = IconTextRowBinding.bind(rowHeader);

      // The constructor takes the list before the header. Both types are distinct, so a swapped
      // order would not compile.
      return new ListWithRowBinding((ConstraintLayout) rootView, list, binding_rowHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
