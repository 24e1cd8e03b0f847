/*
 * Binds the list screen layout: a ConstraintLayout root holding an included header, a recycler
 * view and a title text. inflate creates the tree and defers to bind. bind looks up the three ids
 * in order, builds a nested binding for the header, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.ads.adapter.R;
import com.norravo.common.ads.adapter.billing.ui.view.OrientationTouchRecyclerView;

/**
 * Views of R.layout.ui_list_screen, found once in bind; every public field is non-null once an instance exists.
 */
public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdCompactBinding header;

  @NonNull
  public final OrientationTouchRecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView titleText;

  private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AdCompactBinding header,
      @NonNull OrientationTouchRecyclerView recyclerView,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is not found.
    missingId: {
      id = R.id.B0;
      // The header is found as a plain View because its typed access comes from AdCompactBinding.
      // It is checked for null here before being passed on.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is built at once, before the recycler view and title are checked. If
      // either of those is then missing, this binding is dropped when the exception is thrown.
      AdCompactBinding binding_header = AdCompactBinding.bind(header);

      id = R.id.w2;
      OrientationTouchRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.o3;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup has succeeded.
      return new ListScreenBinding((ConstraintLayout) rootView, binding_header, recyclerView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
