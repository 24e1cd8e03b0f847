/*
 * Binds the list_with_header layout: a RecyclerView and a header row under a ConstraintLayout
 * root, with the row wrapped in its own IconTextRowBinding. Its lookups match CompactListBinding
 * and ListWithRowBinding id for id, and only the inflated layout differs. inflate always ends in
 * bind, so the checks run the same way whether the view was just inflated or passed in from
 * elsewhere.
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

public final class ListWithHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final IconTextRowBinding rowHeader;

  private ListWithHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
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
  public static ListWithHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater size the root with parent's layout parameters without
    // attaching it. Attachment, when asked for, is a separate addView call.
    View root = inflater.inflate(R.layout.list_with_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithHeaderBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.P;
      // The list is checked first. If both the list and the header are missing, the message names
      // R.id.P.
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.x0;
      // The header is fetched as a plain View because it is only handed on to
      // IconTextRowBinding.bind, which does its own casting of the row's root and children.
      View rowHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowHeader == null) {
        break missingId;
      }
      // Binding the header goes one level deeper. IconTextRowBinding.bind searches the header for
      // its icon and two texts, and throws with one of its own ids if any is missing.
      IconTextRowBinding binding_rowHeader = IconTextRowBinding.bind(rowHeader);

      // The root cast runs only after both lookups succeed, so a root of the wrong type shows up
      // as ClassCastException, not as a missing view.
      return new ListWithHeaderBinding((ConstraintLayout) rootView, list, binding_rowHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
